/*
 * Checks RewardedVideoCallback, the IronSource rewarded-video listener that reports a Boolean to
 * its caller and turns AppOpenAds off while a video is open. The first test drives the listener's
 * events by hand. The second registers the listener with IronSource and asks for a video when none
 * can be shown.
 */
package app.ads

import com.ironsource.mediationsdk.IronSource
import com.tordazo.ad_module.ads.AppOpenAds
import kotlin.jvm.internal.Ref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RewardedVideoCallbackTest {
    /**
     * Results from every callback in a test land here in call order.
     */
    private val results = mutableListOf<Boolean>()

    @Test
    fun rewardIsGrantedOnCloseOnlyAfterTheRewardEventAndAppOpenAdsWaitMeanwhile() {
        val callback = RewardedVideoCallback({ results.add(it) }, Ref.BooleanRef(), false)
        callback.onRewardedVideoAdOpened()
        // Opening the video switches app-open ads off until the close.
        assertFalse(AppOpenAds.enabled)
        callback.onRewardedVideoAdRewarded(null)
        callback.onRewardedVideoAdClosed()
        assertTrue(AppOpenAds.enabled)
        val skipped = RewardedVideoCallback({ results.add(it) }, Ref.BooleanRef(), false)
        // A close with no reward event before it reports false.
        skipped.onRewardedVideoAdClosed()
        assertEquals(listOf(true, false), results)
    }

    @Test
    fun noVideoToShowAnswersShowPremium() {
        for (showPremium in listOf(false, true)) {
            IronSource.setRewardedVideoListener(RewardedVideoCallback({ results.add(it) }, Ref.BooleanRef(), showPremium))
            IronSource.showRewardedVideo()
        }
        // With no video to show, each callback reports its own showPremium flag, so false then
        // true, and app-open ads stay enabled.
        assertEquals(listOf(false, true), results)
        assertTrue(AppOpenAds.enabled)
    }
}
