/*
 * Checks AppUpdateController's start-up check and UpdatePromptDialog's buttons. The controller's
 * progress is read from messages logged under the InAppUpdates tag. The calls run in the order
 * attach, then resume, and the looper is idled so the config fetch completes before the logs are
 * read.
 */
package app.update

import android.app.Activity
import android.util.Log
import android.widget.Button
import com.tordazo.whatstickers.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class AppUpdateControllerTest {
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Messages only, in logging order.
     */
    private fun logs() = ShadowLog.getLogsForTag("InAppUpdates").map { it.msg }

    @Test
    fun updateTypeComesFromTheRemoteConfigDefaultsAndNoUpdateIsFound() {
        val controller = AppUpdateController()
        controller.attach(activity)
        controller.resume()
        shadowOf(Looper.getMainLooper()).idle()
        // The whole log list is the failure message, so a miss shows everything that was logged.
        assertTrue(logs().toString(), "Config params: flexible" in logs())
        assertFalse("Config params invalid" in logs())
        // The real Play update library runs; with no Play Store here it finds no update.
        assertTrue("checkForFlexibleInappUpdate" in logs())
        // The immediate-update check ends in an error here, and the test expects that.
        assertTrue(logs().any { it.startsWith("checkForImmediateAppUpdate error") })
    }

    @Test
    fun promptButtonsRunTheirActions() {
        val clicked = mutableListOf<String>()
        // Each setter returns the dialog so calls chain. The negative action receives the dialog
        // and dismisses it.
        val dialog = UpdatePromptDialog(activity)
            .setNegativeAction { clicked.add("later"); it.dismiss() }
            .setPositiveAction { clicked.add("restart") }
        dialog.show()
        dialog.findViewById<Button>(R.id.positive_button)!!.performClick()
        dialog.findViewById<Button>(R.id.negative_button)!!.performClick()
        assertEquals(listOf("restart", "later"), clicked)
        // After both clicks the dialog is no longer showing.
        assertFalse(dialog.isShowing)
    }
}
