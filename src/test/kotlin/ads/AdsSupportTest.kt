/*
 * Checks how AdsSupport routes interstitial, native, banner, reward and splash requests to
 * whatever AdService Koin resolves, by binding a recorder that logs each request. setUp registers
 * the recorder and then builds an activity. Each test calls AdsSupport and drains the main looper
 * so posted work runs. It then compares the recorded list with what was expected. tearDown resets
 * Application.premiumUser so a paying-user test cannot leak into the next one.
 */
package ads

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import com.tordazo.ad_module.ads.AdService
import com.tordazo.ad_module.ads.NativeAdStyle
import com.tordazo.whatstickers.Application
import com.tordazo.whatstickers.ui.activity.payingUser
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Records what AdsSupport asks the ad service for (interstitial threshold, or a negative code for other kinds). */
@RunWith(RobolectricTestRunner::class)
class AdsSupportTest {
    /**
     * Interstitial requests record their threshold. Other kinds record a fixed code: -1 banner, -2
     * native, -3 static native, -4 show-when-loaded.
     */
    private val asked = mutableListOf<Int>()
    private val recorder = object : AdService {
        override suspend fun showBanner(activity: Activity, layout: FrameLayout, display: Boolean?) { asked.add(-1) }
        // Runs callBack right away, so the caller's continuation is never held back by the
        // recorder.
        override suspend fun showInterstitial(activity: Activity, threshold: Int, useRandomDisplayQuantity: Boolean, callBack: () -> Unit) {
            asked.add(threshold); callBack()
        }
        override suspend fun showNativeAd(activity: Activity, layout: FrameLayout, styleNative: NativeAdStyle) { asked.add(-2) }
        override suspend fun showNativeStatic(activity: Activity, layout: FrameLayout, styleNative: NativeAdStyle) { asked.add(-3) }
        override suspend fun showInterWhenLoaded(activity: Activity, callBack: (Boolean) -> Unit) { asked.add(-4); callBack(true) }
        // Answers true for any threshold and records nothing.
        override suspend fun showAd(threshold: Int) = true
    }
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        // override = true replaces any AdService binding already loaded, so this recorder is the
        // instance that gets resolved.
        loadKoinModules(module(override = true) { single<AdService> { recorder } })
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        Application.premiumUser = false
    }

    /**
     * Runs everything queued on the main looper, so AdsSupport's posted work has finished before
     * anything is asserted.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun everyOtherBackPressAsksForAnInterstitialAndEveryPressGoesOn() {
        var done = 0
        // Four presses give two requests, both with threshold 0, while all four continuations
        // still run.
        repeat(4) { AdsSupport.showInterAlternate(activity) { done++ }; idle() }
        assertEquals(4, done)
        assertEquals(listOf(0, 0), asked)
    }

    @Test
    fun packGateAsksWithItsPercentAndGoesOn() {
        var done = 0
        AdsSupport.showInterPercent(activity, 80) { done++ }
        AdsSupport.showInterOneIn(activity, 3) { done++ }
        idle()
        assertEquals(2, done)
        assertEquals(listOf(80, 3), asked)
    }

    @Test
    fun premiumUserIsNeverAskedForAnAd() {
        // Sets up the paying-user state this test is about; tearDown clears
        // Application.premiumUser afterwards.
        payingUser()
        val ran = mutableListOf<String>()
        val frame = FrameLayout(activity)
        AdsSupport.showInter(activity) { ran.add("inter") }
        AdsSupport.showInterPercent(activity, 100) { ran.add("percent") }
        AdsSupport.showInterAlternate(activity) { ran.add("alternate") }
        AdsSupport.showInterAlternate(activity) { ran.add("alternate") }
        AdsSupport.showReward(activity) { ran.add("reward $it") }
        AdsSupport.showNative(activity, frame)
        AdsSupport.showNativeStatic(activity, frame, NativeAdStyle.SMALL_CONTENT)
        AdsSupport.showBanner(activity, frame)
        AdsSupport.showInterWhenLoaded(activity) { ran.add("splash") }
        BaseUtils.runAfterAd(activity, app.model.StickerPack(premium = true)) { ran.add("pack") }
        // Three seconds of looper time let delayed callbacks fire before the test checks that
        // nothing reached the recorder.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS)
        assertEquals(emptyList<Int>(), asked)
        // Every continuation still runs, and the reward callback receives true. Native and banner
        // calls take no continuation, so they add nothing here.
        assertEquals(setOf("inter", "percent", "alternate", "reward true", "splash", "pack"), ran.toSet())
        // The set hides duplicates, so this checks that both alternate presses ran.
        assertEquals(2, ran.count { it == "alternate" })
    }
}
