/*
 * Checks that findSavedStateOwner on a child finds the owner that setSavedStateOwner put on its
 * parent. It gives null before that owner is set and after it is cleared with null.
 */
package savedstate.view

import android.view.View
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SavedStateViewTest {
    @Test
    fun ownerSetOnAViewIsFoundFromItsChild() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The owner just forwards the activity's lifecycle and registry; assertSame below checks
        // identity, not equality.
        val owner = object : SavedStateOwner {
            override val lifecycle get() = activity.lifecycle
            override val savedStateRegistry get() = activity.savedStateRegistry
        }
        val parent = FrameLayout(activity)
        val child = View(activity).also { parent.addView(it) }
        assertNull(child.findSavedStateOwner())
        parent.setSavedStateOwner(owner)
        assertSame(owner, child.findSavedStateOwner())
        parent.setSavedStateOwner(null)
        assertNull(child.findSavedStateOwner())
    }
}
