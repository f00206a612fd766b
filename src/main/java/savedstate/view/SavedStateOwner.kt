/*
 * A lifecycle owner that also exposes a saved-state registry, attached to views through view tags.
 */
package savedstate.view

import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.SavedStateRegistry

interface SavedStateOwner : LifecycleOwner {

    val savedStateRegistry: SavedStateRegistry
}
