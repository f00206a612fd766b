/*
 * Checks what the premium flag decides. Koin gets fakes of AdService and Ads that record
 * thresholds and showPremium values and never show a video. Before payingUser(), a premium pack
 * asks for a reward, is refused and opens a prem screen without running the action. Afterwards,
 * openPremium starts nothing and the action runs directly. Closing PremiumActivity shows no
 * interstitial and logs prem_close. The test ends by resetting the process-wide flag.
 */
package com.tordazo.whatstickers.ui.prem

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import ads.BaseUtils
import app.ads.Ads
import app.model.StickerPack
import app.navigation.AppNavigator
import com.google.firebase.analytics.FirebaseAnalytics
import com.tordazo.ad_module.ads.AdService
import com.tordazo.ad_module.ads.NativeAdStyle
import com.tordazo.whatstickers.Application
import com.tordazo.whatstickers.R
import com.tordazo.whatstickers.ui.activity.payingUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import purchase.UpdatePurchaseStatusUseCase

/** J29/J30: the prem row set by the test's own call makes the user premium; unset, premium packs ask for the reward. */
@RunWith(RobolectricTestRunner::class)
class PremiumStateTest {
    /**
     * Thresholds passed to showInterstitial; still empty at the end shows that closing the premium
     * screen asked for none.
     */
    private val inters = mutableListOf<Int>()
    /**
     * showPremium values passed to requestReward; its size counts reward requests across the whole
     * test.
     */
    private val rewards = mutableListOf<Boolean?>()

    /**
     * Up to 100 rounds of idle plus 50 ms (about 5 s), stopping early once until() holds. It
     * returns quietly on timeout, so callers assert afterwards.
     */
    private fun settle(until: () -> Boolean = { false }) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun premRowDecidesRewardsPremiumScreenAndInterstitials() {
        // Records what the app asks of the ad services; no video is ever shown.
        loadKoinModules(module {
            single<AdService> {
                object : AdService {
                    override suspend fun showBanner(activity: Activity, layout: FrameLayout, display: Boolean?) {}
                    override suspend fun showInterstitial(activity: Activity, threshold: Int, useRandomDisplayQuantity: Boolean, callBack: () -> Unit) {
                        // Calls back at once so that any flow waiting on the interstitial goes on.
                        inters.add(threshold); callBack()
                    }
                    override suspend fun showNativeAd(activity: Activity, layout: FrameLayout, styleNative: NativeAdStyle) {}
                    override suspend fun showNativeStatic(activity: Activity, layout: FrameLayout, styleNative: NativeAdStyle) {}
                    override suspend fun showInterWhenLoaded(activity: Activity, callBack: (Boolean) -> Unit) = callBack(false)
                    override suspend fun showAd(threshold: Int) = false
                }
            }
            single<Ads> {
                object : Ads {
                    override suspend fun showAd(percent: Int) = false
                    override fun init(activity: Activity) {}
                    override suspend fun requestReward(activity: Activity, callback: (Boolean) -> Unit, showPremium: Boolean?) {
                        // Reports the reward as not earned, which is why opened stays 0 after the
                        // first runAfterAd.
                        rewards.add(showPremium); callback(false)
                    }
                }
            }
        })
        // A bare Activity as host; its shadow records the activities started from it.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val pack = StickerPack(id = "p1", premium = true)
        var opened = 0

        BaseUtils.runAfterAd(host, pack) { opened++ }
        settle { rewards.isNotEmpty() }
        assertEquals(1, rewards.size)
        assertEquals(0, opened)
        // Not checked against one class: any activity in the prem package passes, whatever type
        // the config picks.
        assertTrue(shadowOf(host).nextStartedActivity.component!!.className.startsWith("com.tordazo.whatstickers.ui.prem."))

        payingUser()
        AppNavigator.openPremium(host)
        // For a paying user openPremium starts nothing, and runAfterAd runs the action with no
        // reward request.
        assertNull(shadowOf(host).nextStartedActivity)
        BaseUtils.runAfterAd(host, pack) { opened++ }
        // Checked without settle, so the action must run within the runAfterAd call itself.
        assertEquals(1, opened)

        val premium = Robolectric.buildActivity(PremiumActivity::class.java).setup().get()
        premium.findViewById<android.view.View>(R.id.close)!!.performClick()
        settle { premium.isFinishing }
        assertTrue(premium.isFinishing)
        assertEquals(listOf<Int>(), inters)
        // Still 1: the paid runAfterAd and the close did not add a reward request.
        assertEquals(1, rewards.size)
        // getInstance returns one shared analytics object, so the screen's events are read here
        // through any context.
        assertTrue(FirebaseAnalytics.getInstance(host).events.any { it.first == "prem_close" })
        // premiumUser is process-wide: later tests start unpaid again.
        GlobalContext.get().get<UpdatePurchaseStatusUseCase>().updateStatus(true)
        // settle polls, so this passes whether the flag drops at once or after posted work.
        settle { !Application.premiumUser }
    }
}
