/*
 * Checks that each AnalyticsEvents helper logs its expected event name to FirebaseAnalytics with a
 * time parameter. The events list holds name and bundle pairs. It is cleared first so events from
 * earlier calls don't count, and the names are compared in call order.
 */
package ads

import org.robolectric.RuntimeEnvironment
import com.google.firebase.analytics.FirebaseAnalytics
import app.home.HomePage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stickers.PackProgress

@RunWith(RobolectricTestRunner::class)
class AnalyticsEventsTest {
    @Test
    fun eventsArriveAtAnalyticsWithTheirTime() {
        val context = RuntimeEnvironment.getApplication()
        val events = FirebaseAnalytics.getInstance(context).events
        events.clear()
        AnalyticsEvents.logEvent(context, "settings_opened")
        AnalyticsEvents.logCategoryOpened(context, "Cat")
        AnalyticsEvents.logFunnelOk(context, PackProgress.FINAL)
        AnalyticsEvents.logBackClicked(context, HomePage.USER.position)
        AnalyticsEvents.logComplaint(context.getString(com.tordazo.whatstickers.R.string.hint_2), context)
        // Names are built from the arguments: category "Cat" gives categories_cat_opened,
        // PackProgress.FINAL gives funnel_popup5_claim, the USER page's back press gives
        // mystik_back, and the hint_2 text gives much_ads_clicked.
        assertEquals(
            listOf("settings_opened", "categories_cat_opened", "funnel_popup5_claim", "mystik_back", "much_ads_clicked"),
            events.map { it.first })
        // Every time parameter must read two digits, slash, two digits, slash, four digits, a
        // space, then three colon-separated pairs of digits.
        assertTrue(events.all { it.second!!.getString("time")!!.matches(Regex("""\d\d/\d\d/\d{4} \d\d:\d\d:\d\d""")) })
    }
}
