package com.tordazo.ad_module.ads

import android.app.Activity
import android.util.DisplayMetrics
import android.widget.FrameLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

class BannerAdHelper() {
    /**
     * Helper function to calculate an adaptive sized banner ad.
     */
    private fun calculateAdSize(activity: Activity, layout: FrameLayout): AdSize {
        // Uses the layout width, or the screen width while the layout has no width yet.
        val display = activity.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val widthPixels = outMetrics.widthPixels.toFloat()
        val density = outMetrics.density
        // The layout width is 0 until the first layout pass, so the screen width is used until
        // then.
        val adWidthPixels = if (layout.width == 0) widthPixels else layout.width.toFloat()
        // The size is in dp. For example, 1080 px at density 2.75 gives 392.7, which becomes 392.
        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
    }

    /**
     * Helper function to create and load the banner ad.
     */
    private fun loadBanner(adView: AdView, adUnitId: String, adSize: AdSize) {
        adView.adUnitId = adUnitId
        adView.setAdSize(adSize)
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
    }

    fun showBanner(activity: Activity, view: FrameLayout) {
        // Each call adds a new AdView, so calling twice puts two banners in the layout.
        val adView = AdView(activity)
        view.addView(adView)
        loadBanner(adView, "<BANNER_AD_UNIT_ID>", calculateAdSize(activity, view))
    }
}
