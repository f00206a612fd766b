/*
 * Declares the ad operations callers use: gating checks, SDK setup and rewarded requests.
 */
package app.ads

import android.app.Activity

interface Ads {
	suspend fun showAd(percent: Int = 0): Boolean
	fun init(activity: Activity)
	suspend fun requestReward(
		activity: Activity,
		callback: (Boolean) -> Unit,
		showPremium: Boolean? = false,
	)
}
