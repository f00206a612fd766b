/*
 * Exercises AdHelperImpl, the module's AdService, under Robolectric where no ad is filled. The
 * caller's action must still run, held ads that fail to show must be dropped, and the percent gate
 * must hit about its share. Offline, nothing is requested, and native frames stay empty. Held ads
 * are planted by reflection into the private interstitialAd and appOpenAd fields, and their show()
 * reports a failure through the full-screen callback. runBlocking lets the tests call the suspend
 * methods directly.
 */
package com.tordazo.ad_module.ads

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.widget.FrameLayout
import android.view.View
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdHelperImplTest {
    /**
     * Each test instance builds its own activity and a helper from that activity's application
     * context.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val adService = AdHelperImpl(activity.applicationContext)

    @Test
    fun interstitialWithNoFillStillRunsTheCallersAction() = runBlocking {
        var ran = false
        // Threshold 0 with no ad loaded: the action has run by the time the call returns.
        adService.showInterstitial(activity, 0) { ran = true }
        assertTrue(ran)
        // The splash gate: a fresh load with no fill reports at once, so the splash goes on.
        val results = mutableListOf<Boolean>()
        adService.showInterWhenLoaded(activity) { results.add(it) }
        assertEquals(listOf(true), results)
    }

    /** A held ad whose show fails, as an expired one does: the SDK reports it after show() returns. */
    private fun failingToShow(callback: () -> FullScreenContentCallback?) = Runnable {
        callback()?.onAdFailedToShowFullScreenContent(AdError(0, "The ad has expired."))
    }

    /**
     * Opens a field declared on the receiver's own class by name, for reading and writing.
     */
    private fun Any.field(name: String) = javaClass.getDeclaredField(name).apply { isAccessible = true }

    @Test
    fun adsThatFailToShowLetTheCallerGoOnAndAreDropped() = runBlocking {
        val interstitial = object : InterstitialAd() {
            // Posting to the decor view holds the failure back until the main looper is idled
            // below.
            override fun show(activity: Activity) { activity.window.decorView.post(failingToShow { fullScreenContentCallback }) }
        }
        adService.field("interstitialAd").set(adService, interstitial)
        var ran = false
        adService.showInterstitial(activity, 0) { ran = true }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ran)

        val appOpenAds = AppOpenAds(activity.application, adService)
        val appOpen = object : AppOpenAd() {
            // The app-open ad fails at once, inside show().
            override fun show(activity: Activity) = failingToShow { fullScreenContentCallback }.run()
        }
        appOpenAds.field("appOpenAd").set(appOpenAds, appOpen)
        // onActivityResumed runs before onStart, the order this test relies on for the held ad to
        // be shown.
        appOpenAds.onActivityResumed(activity)
        appOpenAds.onStart()
        shadowOf(Looper.getMainLooper()).idle()
        // After the failed show, the held ad reference is cleared.
        assertNull(appOpenAds.field("appOpenAd").get(appOpenAds))
    }

    @Test
    fun percentRuleAsksForAboutThatShareOfAds() = runBlocking {
        // Counts how often a 1 % gate says yes in 50 000 tries. The accepted range allows about
        // seven standard deviations either side, so a correct rule almost never fails it.
        val asked = (1..50_000).count { adService.shouldShowWithRandomChance(1) }
        // 1 % of 50 000 is 500 (one standard deviation is 22); the one-off check gave 2 %.
        assertTrue("asked $asked times", asked in 350..650)
        // At 100 every call says yes, and showAd(0) is true while online.
        assertTrue((1..200).all { adService.shouldShowWithRandomChance(100) })
        assertTrue(adService.showAd(0))
    }

    @Test
    fun offlineNoAdIsAskedForAndTheActionStillRuns() = runBlocking {
        val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Clearing the active network makes the helper treat the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null)
        assertFalse(adService.showAd(0))
        assertFalse(adService.shouldShowWithRandomChance(100))
        var ran = false
        // Even with threshold 100 and random display on, the action runs offline.
        adService.showInterstitial(activity, 100, true) { ran = true }
        assertTrue(ran)
        val frame = FrameLayout(activity)
        adService.showNativeStatic(activity, frame, NativeAdStyle.SMALL_CONTENT)
        // Offline, the static native frame is hidden.
        assertEquals(View.GONE, frame.visibility)
    }

    @Test
    fun everyNativeLayoutInflatesAndAnUnfilledAdLeavesTheFrameEmpty() = runBlocking {
        // Every NativeAdStyle's layout is tried, and with no fill none of them adds a child.
        for (style in NativeAdStyle.values()) {
            val frame = FrameLayout(activity)
            adService.showNativeAd(activity, frame, style)
            assertEquals(0, frame.childCount)
        }
    }
}
