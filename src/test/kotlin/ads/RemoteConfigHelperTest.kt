/*
 * Checks how RemoteConfigHelper picks the premium screen type from the "prem" value, and that its
 * defaults and AppUpdateController's coexist in the shared FirebaseRemoteConfig. The test supplies
 * a fetched value through the remote_config.prem system property, which each configure() call
 * picks up. The finally block clears it so later tests see plain defaults.
 */
package ads

import android.app.Activity
import android.os.Looper
import app.update.AppUpdateController
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import enums.PremType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class RemoteConfigHelperTest {
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun premPicksThePremiumScreenType() {
        val helper = RemoteConfigHelper()
        helper.configure()
        // With nothing fetched, the default type is chosen.
        assertEquals(PremType.PREM_DEFAULT, helper.getPremType())
        // A "prem" value the server gives picks its screen once fetched; an unknown one the default.
        System.setProperty("remote_config.prem", PremType.PREM_DARK_BIG_ICON.getValue())
        try {
            helper.configure()
            assertEquals(PremType.PREM_DARK_BIG_ICON, helper.getPremType())
            System.setProperty("remote_config.prem", "unknown")
            // An unrecognised value falls back to PREM_DEFAULT rather than failing.
            helper.configure()
            assertEquals(PremType.PREM_DEFAULT, helper.getPremType())
        } finally {
            System.clearProperty("remote_config.prem")
        }
    }

    @Test
    fun neitherDefaultsCallWipesTheOther() {
        RemoteConfigHelper().configure()
        AppUpdateController().attach(activity)
        // After the update controller attaches, the helper's prem default is still readable from
        // the shared instance.
        assertEquals(PremType.PREM_DEFAULT.getValue(), FirebaseRemoteConfig.getInstance().getString("prem"))
        RemoteConfigHelper().configure()
        // The fetch completion is posted to the main looper, and idling runs it before the log is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        // The update type is read when the fetch completes, after the helper set its defaults again.
        assertTrue("Config params: flexible" in ShadowLog.getLogsForTag("InAppUpdates").map { it.msg })
    }
}
