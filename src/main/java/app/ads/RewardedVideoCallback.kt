/*
 * Relays IronSource rewarded-video events into one Boolean callback and pauses app-open ads while
 * a rewarded video is on screen. Reward state lives in the shared rewarded flag, which the reward
 * event sets and the close event reads.
 */
package app.ads

import android.util.Log
import com.tordazo.ad_module.ads.AppOpenAds
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.RewardedVideoListener
import kotlin.jvm.internal.Ref

class RewardedVideoCallback(
	private val callback: (Boolean) -> Unit,
	private val rewarded: Ref.BooleanRef,
	private val showPremium: Boolean?,
) : RewardedVideoListener {
	override fun onRewardedVideoAdOpened() {
		AppOpenAds.setCanShow(false)
	}

	override fun onRewardedVideoAdClosed() {
		AppOpenAds.setCanShow(true)
		// Reports whether the reward event arrived before closing, and false if it never did.
		callback(rewarded.element)
	}

	override fun onRewardedVideoAvailabilityChanged(available: Boolean) {
	}

	override fun onRewardedVideoAdStarted() {
		IronSource.loadRewardedVideo()
		AppOpenAds.setCanShow(false)
	}

	override fun onRewardedVideoAdEnded() {
	}

	override fun onRewardedVideoAdRewarded(placement: Placement?) {
		rewarded.element = true
	}

	override fun onRewardedVideoAdShowFailed(error: IronSourceError?) {
		Log.e("Info", "IS::Reward show failed${error?.errorMessage}")
		// On failure the outcome falls back to showPremium, with null treated as false.
		callback(showPremium == true)
		IronSource.loadRewardedVideo()
		AppOpenAds.setCanShow(true)
	}

	override fun onRewardedVideoAdClicked(placement: Placement?) {
	}
}
