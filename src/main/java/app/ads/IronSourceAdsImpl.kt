/*
 * Implements Ads over the IronSource SDK, allowing an ad only when the stored prIdNeeded flag is
 * set and the network is up. Construction queues interstitial and rewarded loads. requestReward
 * either shows a rewarded video, whose RewardedVideoCallback reports the result, or answers the
 * callback at once.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import com.tordazo.ad_module.database.AppDatabase
import com.ironsource.mediationsdk.IronSource
import java.util.Random
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.tordazo.ad_module.database.Prem as AdSettings

class IronSourceAdsImpl(
	private val context: Context,
	private val database: AppDatabase,
) :
	Ads {
	private val connectivityManager =
		context.getSystemService(
			Context.CONNECTIVITY_SERVICE,
		) as ConnectivityManager
	private val scope = CoroutineScope(Dispatchers.Main + Job())

	init {
		loadInter()
		loadRewarded()
	}

	/**
	 * Reads the settings on IO; a missing row falls back to AdSettings defaults, and the network
	 * is checked only when the flag is true.
	 */
	private suspend fun prIsNeeded() = withContext(Dispatchers.IO) {
		database.adDao.getPrem() ?: AdSettings()
	}.prIdNeeded && isNetworkConnected()

	private fun loadInter() {
		scope.launch {
			if (prIsNeeded()) IronSource.loadInterstitial()
		}
	}

	private fun loadRewarded() {
		scope.launch {
			if (prIsNeeded()) IronSource.loadRewardedVideo()
		}
	}

	fun isNetworkConnected(): Boolean {
		return try {
			connectivityManager.activeNetworkInfo?.isConnectedOrConnecting == true
		} catch (_: Exception) {
			false
		}
	}

	override suspend fun showAd(percent:Int): Boolean {
		// percent is a skip chance: with 30, a roll of 1..30 returns false, so about 30% of calls
		// are skipped; 0 never skips.
		if (percent!=0&&Random().nextInt(100) + 1 <= percent) return false

		return withContext(Dispatchers.IO) {
			database.adDao.getPrem() ?: AdSettings()
		}.prIdNeeded && isNetworkConnected()
	}

	override fun init(activity: Activity) {
		IronSource.init(
			activity,
			"YOUR_IRONSOURCE_APP_KEY",
			IronSource.AD_UNIT.REWARDED_VIDEO,
		)
		IronSource.init(
			activity,
			"YOUR_IRONSOURCE_APP_KEY",
			IronSource.AD_UNIT.INTERSTITIAL,
		)
		IronSource.init(
			activity,
			"YOUR_IRONSOURCE_APP_KEY",
			IronSource.AD_UNIT.OFFERWALL,
		)
		IronSource.init(
			activity,
			"YOUR_IRONSOURCE_APP_KEY",
			IronSource.AD_UNIT.BANNER,
		)
	}

	override suspend fun requestReward(
		activity: Activity, // unused here
		callback: (Boolean) -> Unit,
		showPremium: Boolean?
	) {
		// Shared with the listener, which sets it on reward and reads it when the ad closes.
		val rewarded = Ref.BooleanRef()
		if (showAd()) {
			IronSource.setRewardedVideoListener(
				RewardedVideoCallback(
					callback,
					rewarded,
					showPremium
				)
			)
			IronSource.showRewardedVideo()
		} else {
			// If the flag is off, no ad is needed and the reward is granted; otherwise the device
			// was offline and showPremium decides.
			if (!withContext(Dispatchers.IO) {
					database.adDao.getPrem() ?: AdSettings()
				}.prIdNeeded) callback(true)
			else callback(showPremium == true)
		}
	}
}
