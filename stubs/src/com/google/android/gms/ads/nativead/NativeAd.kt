// Stand-in for AdMob's native ad classes (see com/google/android/gms/ads/AdMob.kt). No native ad is ever loaded;
// the two views are plain containers so that the app's native-ad layouts inflate.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

abstract class NativeAd {
    abstract val callToAction: String?
    abstract val headline: String?
    abstract val body: String?
    abstract val images: List<Image>

    abstract class Image {
        abstract val drawable: Drawable?
    }

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(nativeAd: NativeAd)
    }
}

class NativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var callToActionView: View? = null
    var headlineView: View? = null
    var bodyView: View? = null
    var imageView: View? = null
    var mediaView: MediaView? = null
    fun setNativeAd(nativeAd: NativeAd) {}
}

class MediaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    fun setImageScaleType(scaleType: ImageView.ScaleType) {}
}
