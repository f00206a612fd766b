// Stand-in for the AdMob SDK (com.google.android.gms:play-services-ads) core classes: the served 19.0.1 lacks the
// load-callback API the code uses, and no ad server can be had here. Nothing is ever loaded (no fill): every load
// reports onAdFailedToLoad, so each "show, then go on" path goes on.
package com.google.android.gms.ads

import android.app.Activity
import android.content.Context
import android.view.View
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.android.gms.ads.nativead.NativeAd

open class AdError(val code: Int, val message: String)

class LoadAdError(code: Int, message: String) : AdError(code, message) {
    companion object {
        /** AdMob's ERROR_CODE_NO_FILL. */
        fun noFill() = LoadAdError(3, "No fill.")
    }
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

open class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
    open fun onAdShowedFullScreenContent() {}
}

abstract class AdListener {
    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}

object MobileAds {
    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        listener.onInitializationComplete(InitializationStatus())
    }
}

class AdLoader private constructor(private val adListener: AdListener?) {
    fun loadAd(request: AdRequest) {
        adListener?.onAdFailedToLoad(LoadAdError.noFill())
    }

    class Builder(context: Context, adUnitId: String) {
        private var adListener: AdListener? = null
        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener) = this
        fun withAdListener(listener: AdListener) = apply { adListener = listener }
        fun build() = AdLoader(adListener)
    }
}

class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int) = AdSize(width, 50)
    }
}

/** A banner view that stays empty: no ad is served. */
class AdView(context: Context) : View(context) {
    var adUnitId: String = ""
    fun setAdSize(adSize: AdSize) {}
    fun loadAd(request: AdRequest) {}

    /** Takes a banner's height (50 dp), as the SDK's banner does before an ad arrives. */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) = setMeasuredDimension(
        MeasureSpec.getSize(widthMeasureSpec), resolveSize((50 * resources.displayMetrics.density).toInt(), heightMeasureSpec)
    )
}

class AdActivity : Activity()
