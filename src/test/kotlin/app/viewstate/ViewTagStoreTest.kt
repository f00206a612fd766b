/*
 * Checks that ViewTagStore gives a view a single attach-state listener, returning the same object
 * on repeat calls, and that the listener follows the view being added to a window.
 */
package app.viewstate

import android.app.Activity
import android.view.View
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ViewTagStoreTest {
    @Test
    fun aViewKeepsOneListenerThatFollowsItsAttachState() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = View(activity)
        val listener = ViewTagStore.getOrAttachListener(view)
        assertSame(listener, ViewTagStore.getOrAttachListener(view))
        assertFalse(listener.isAttached)
        // setContentView attaches the view to the window, which flips isAttached.
        activity.setContentView(view)
        assertTrue(listener.isAttached)
    }
}
