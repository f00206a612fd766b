/*
 * Declares suspend entry points for banner, interstitial and native ads, plus showAd, which
 * returns a Boolean; AppOpenAds calls showAd(0) to decide whether app-open ads may be fetched or
 * shown.
 */
package com.tordazo.ad_module.ads

import android.app.Activity
import android.widget.FrameLayout

interface AdService {

    suspend fun showBanner(activity: Activity, layout: FrameLayout, display: Boolean?)
    suspend fun showInterstitial(activity: Activity, threshold: Int = 0, useRandomDisplayQuantity: Boolean = false, callBack: (() -> Unit))
    suspend fun showNativeAd(activity: Activity, layout: FrameLayout, styleNative: NativeAdStyle)
    suspend fun showNativeStatic(activity: Activity, layout: FrameLayout, styleNative: NativeAdStyle)
    suspend fun showInterWhenLoaded(activity: Activity, callBack: (Boolean) -> Unit)
    suspend fun showAd(threshold: Int = 0): Boolean
}
