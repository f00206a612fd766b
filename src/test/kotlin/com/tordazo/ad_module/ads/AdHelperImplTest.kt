package com.tordazo.ad_module.ads

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.widget.FrameLayout
import android.view.View
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdHelperImplTest {
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val adService = AdHelperImpl(activity.applicationContext)

    @Test
    fun interstitialWithNoFillStillRunsTheCallersAction() = runBlocking {
        var ran = false
        adService.showInterstitial(activity, 0) { ran = true }
        assertTrue(ran)
        // The splash gate: a fresh load with no fill reports at once, so the splash goes on.
        val results = mutableListOf<Boolean>()
        adService.showInterWhenLoaded(activity) { results.add(it) }
        assertEquals(listOf(true), results)
    }

    @Test
    fun percentRuleAsksForAboutThatShareOfAds() = runBlocking {
        val asked = (1..50_000).count { adService.shouldShowWithRandomChance(1) }
        // 1 % of 50 000 is 500 (one standard deviation is 22); the one-off check gave 2 %.
        assertTrue("asked $asked times", asked in 350..650)
        assertTrue((1..200).all { adService.shouldShowWithRandomChance(100) })
        assertTrue(adService.showAd(0))
    }

    @Test
    fun offlineNoAdIsAskedForAndTheActionStillRuns() = runBlocking {
        val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(null)
        assertFalse(adService.showAd(0))
        assertFalse(adService.shouldShowWithRandomChance(100))
        var ran = false
        adService.showInterstitial(activity, 100, true) { ran = true }
        assertTrue(ran)
        val frame = FrameLayout(activity)
        adService.showNativeStatic(activity, frame, NativeAdStyle.SMALL_CONTENT)
        assertEquals(View.GONE, frame.visibility)
    }

    @Test
    fun everyNativeLayoutInflatesAndAnUnfilledAdLeavesTheFrameEmpty() = runBlocking {
        for (style in NativeAdStyle.values()) {
            val frame = FrameLayout(activity)
            adService.showNativeAd(activity, frame, style)
            assertEquals(0, frame.childCount)
        }
    }
}
