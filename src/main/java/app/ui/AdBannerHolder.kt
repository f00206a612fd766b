/*
 * List row holder that shows a static native ad, in the given style, inside its root layout once,
 * when the holder is created.
 */
package app.ui

import android.app.Activity
import android.widget.FrameLayout
import ads.AdsSupport
import app.stickers.ui.StickerPackViewHolder
import com.tordazo.ad_module.ads.NativeAdStyle

class AdBannerHolder(private val activity: Activity, private val rootLayout: FrameLayout, private val style: NativeAdStyle) :
    StickerPackViewHolder(rootLayout) {

    init {
        AdsSupport.showNativeStatic(activity, rootLayout, style)
    }
}
