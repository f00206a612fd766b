package savedstate.view

import androidx.lifecycle.p_2

/**
 * Owner of a SavedStateRegistry that can be attached to a view tree.
 */
interface SavedStateOwner : p_2 {

    val savedStateRegistry: SavedStateRegistry
}
