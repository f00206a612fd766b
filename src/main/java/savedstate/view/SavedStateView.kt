package savedstate.view

import android.view.View
import com.tordazo.whatstickers.R

/**
 * Find a [SavedStateOwner] that has been associated with the [View] using the [setSavedStateOwner]
 * method.
 */
fun View.findSavedStateOwner(): SavedStateOwner? = generateSequence(this, ParentFinder).mapNotNull(TagFinder).firstOrNull()

/**
 * Set the owner for [SavedStateRegistry] which will be returned by the [findSavedStateOwner]
 * method.
 */
fun View.setSavedStateOwner(owner: SavedStateOwner?) {
    // A null owner removes the tag, so lookups from this view continue to its ancestors.
    setTag(ViewTags.savedStateOwner, owner)
}

private object ParentFinder : Function1<View, View?> {

    /**
     * The walk ends at the root, whose parent is null or not a View.
     */
    override fun invoke(view: View): View? = view.parent as? View
}

private object TagFinder : Function1<View, SavedStateOwner?> {

    /**
     * A tag of any other type counts as absent instead of failing the cast.
     */
    override fun invoke(view: View): SavedStateOwner? = view.getTag(ViewTags.savedStateOwner) as? SavedStateOwner
}

/** The key of the view tag that holds a view's [SavedStateOwner]. */
private object ViewTags {
    val savedStateOwner = R.id.saved_state_owner
}
