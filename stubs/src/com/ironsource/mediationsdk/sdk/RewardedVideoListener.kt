// Stand-in for ironSource's rewarded-video listener (see com/ironsource/mediationsdk/IronSource.kt).
package com.ironsource.mediationsdk.sdk

import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement

/**
 * Rewarded-video event callbacks; IronSource.showRewardedVideo here reports every show through
 * onRewardedVideoAdShowFailed.
 */
interface RewardedVideoListener {
    fun onRewardedVideoAdOpened()
    fun onRewardedVideoAdClosed()
    fun onRewardedVideoAvailabilityChanged(available: Boolean)
    fun onRewardedVideoAdStarted()
    fun onRewardedVideoAdEnded()
    fun onRewardedVideoAdRewarded(placement: Placement?)
    fun onRewardedVideoAdShowFailed(error: IronSourceError?)
    fun onRewardedVideoAdClicked(placement: Placement?)
}
