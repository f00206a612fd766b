// Stand-in for the ironSource mediation SDK (com.ironsource.sdk:mediationsdk, not served; no ad network can be had
// here). Nothing is ever loaded: showing a rewarded video reports onRewardedVideoAdShowFailed, so the caller goes on.
package com.ironsource.mediationsdk

import android.app.Activity
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.RewardedVideoListener

object IronSource {
    enum class AD_UNIT { REWARDED_VIDEO, INTERSTITIAL, OFFERWALL, BANNER }

    private var rewardedVideoListener: RewardedVideoListener? = null

    @JvmStatic
    fun init(activity: Activity, appKey: String, vararg adUnits: AD_UNIT) {}

    @JvmStatic
    fun loadInterstitial() {}

    @JvmStatic
    fun loadRewardedVideo() {}

    @JvmStatic
    fun setRewardedVideoListener(listener: RewardedVideoListener) {
        rewardedVideoListener = listener
    }

    @JvmStatic
    fun showRewardedVideo() {
        rewardedVideoListener?.onRewardedVideoAdShowFailed(IronSourceError(509, "No ads to show"))
    }
}
