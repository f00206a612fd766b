/*
 * Serves Google Mobile Ads banner, interstitial and native formats for an Android app.
 * Construction initializes Firebase and the Mobile Ads SDK, then starts background loads for one
 * interstitial, four native slots and a rewarded interstitial. Each native slot is a
 * CompletableDeferred that its loader completes with the ad, or with null on failure. Show calls
 * await that deferred, bind the ad into an inflated card, and then start a fresh load, so the next
 * call waits on a new deferred. Preloaded interstitials live in a nullable field that is shown,
 * cleared and reloaded, and every show path is gated by a random draw plus a connectivity check.
 */
package com.tordazo.ad_module.ads

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import com.google.firebase.FirebaseApp
import com.tordazo.whatstickers.R
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Random

/**
 * All background loads use this constructor context, while the show methods take the caller's
 * Activity for inflating views and displaying full-screen ads.
 */
internal class AdHelperImpl(
    private val context: Context
) : AdService {

    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val helper = BannerAdHelper()
    /**
     * The main dispatcher is needed because initAdEvents sets a LiveData value, which must happen
     * on the main thread; the SupervisorJob keeps one failed child from cancelling the scope.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    private val connectivityState = MutableLiveData<Boolean>()
    /**
     * loadRewardedInterstitial replaces this with a new deferred, completes it when the ad loads,
     * and sets it to null when the load fails.
     */
    private var rewardedAdHolder: CompletableDeferred<RewardedInterstitialAd?>? = CompletableDeferred()
    /**
     * Null until a load succeeds, after a failed load, and after goOn consumes the ad;
     * requestInterstitial shows it only when non-null.
     */
    private var interstitialAd: InterstitialAd? = null
    /**
     * Each native holder is completed exactly once, with an ad or with null. A preload function
     * swaps in a fresh holder before loading, so code that awaits must read the field at await
     * time. DEFAULT and CATEGORIES_MEDIUM_NATIVE both draw from this one.
     */
    private var defaultNativeAdHolder: CompletableDeferred<NativeAd?> = CompletableDeferred()
    private var staticNativeAdHolder: CompletableDeferred<NativeAd?> = CompletableDeferred()
    private var transparentNativeAdHolder: CompletableDeferred<NativeAd?> = CompletableDeferred()
    private var smallNativeAdHolder: CompletableDeferred<NativeAd?> = CompletableDeferred()

    /**
     * Firebase is initialized before Mobile Ads. The loads below start as soon as
     * MobileAds.initialize returns, without waiting for onInitialized.
     */
    init {
        FirebaseApp.initializeApp(context)
        FirebaseApp.getInstance()
        MobileAds.initialize(context, ::onInitialized)
        initAdEvents()
        loadInterstitial()
        preloadNativeAdDefault()
        preloadNativeAdSmall()
        preloadNativeAdTransparent()
        preloadNativeAdStatic()
        loadRewardedInterstitial()
    }

    private fun onInitialized(initializationStatus: InitializationStatus) {
    }

    private fun initAdEvents() {
        // Records a single connectivity check made at construction time.
        coroutineScope.launch {
            connectivityState.value = isNetworkAvailable()
        }
    }

    private fun loadInterstitial() {
        // The callback only stores the result, and nobody waits on it; showInterstitial shows an
        // ad only if this load has finished by then.
        InterstitialAd.load(
            context,
            "ca-app-pub-0000000000000000/0000000001",
            AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    super.onAdFailedToLoad(adError)
                    // Clearing the field here makes the next requestInterstitial take its reload
                    // branch.
                    interstitialAd = null
                }

                override fun onAdLoaded(ad: InterstitialAd) {
                    super.onAdLoaded(ad)
                    interstitialAd = ad
                }
            }
        )
    }

    private fun loadRewardedInterstitial() {
        // A new deferred per load keeps a deferred already completed by an earlier load from being
        // reused.
        rewardedAdHolder = CompletableDeferred()
        RewardedInterstitialAd.load(
            context,
            "ca-app-pub-0000000000000000/0000000002",
            AdRequest.Builder().build(),
            object : RewardedInterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedInterstitialAd) {
                    super.onAdLoaded(ad)
                    rewardedAdHolder?.complete(ad)
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    rewardedAdHolder = null
                }
            }
        )
    }

    /**
     * A network counts as available while connected or still connecting. Having no active network,
     * or any exception from the manager, yields false.
     */
    fun isNetworkAvailable(): Boolean {
        return try {
            val activeNetworkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
            activeNetworkInfo?.isConnectedOrConnecting == true
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * display is a percentage. nextInt(100) yields 0..99 and the test is <, so display 30 passes
     * for 30 of 100 values. A display of 0 skips the dice and depends only on the network.
     */
    suspend fun shouldShowWithRandomChance(display: Int): Boolean {
        if (display == 0) return isNetworkAvailable()
        return if (Random().nextInt(100) < display) isNetworkAvailable() else false
    }

    override suspend fun showAd(threshold: Int) = shouldShowAd(threshold)

    /**
     * display is a one-in-N chance: nextInt(display) returns 0..display-1 and passes only on 0.
     * For display 4 it draws from 0..3, so the chance is 25%. A display of 0 checks only the
     * network, and a negative display makes nextInt throw IllegalArgumentException.
     */
    suspend fun shouldShowAd(display: Int = 0): Boolean {
        if (display == 0) return isNetworkAvailable()
        return if (Random().nextInt(display) == 0) isNetworkAvailable() else false
    }

    override suspend fun showInterWhenLoaded(
        activity: Activity,
        callback: (addClosed: Boolean) -> Unit
    ) {
        // Shared by the timeout job and the load callback. It turns false once the 8-second timer
        // fires, and from then on a late ad is dropped.
        var waitingForAd = true
        // An argument of 0 skips the random draw, so only the network state decides.
        if (shouldShowAd(0)) {
            // Adding a new parentless SupervisorJob keeps the caller's dispatcher but detaches the
            // timer from the caller's Job. Cancelling the caller therefore does not stop the
            // timer.
            val localScope = CoroutineScope(coroutineContext + SupervisorJob())
            // Stops waiting for the ad after 8 seconds.
            val waitResponseJob = localScope.launch {
                delay(timeMillis = 8000)
                // On timeout the caller receives true and may continue without the ad.
                callback?.invoke(true)
                waitingForAd = false
            }
            // Loads a fresh interstitial with the activity instead of using the preloaded
            // interstitialAd field.
            InterstitialAd.load(
                activity,
                "ca-app-pub-0000000000000000/0000000001",
                AdRequest.Builder().build(),
                object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        // Stopping the timer on an early failure keeps the callback from firing a
                        // second time.
                        waitResponseJob.cancel()
                        // After the timeout the caller has already been told to continue.
                        if (waitingForAd) callback?.invoke(true)
                    }

                    override fun onAdLoaded(ad: InterstitialAd) {
                        // An ad that arrives after the timeout is neither shown nor reported,
                        // because the caller has already been told to continue.
                        if (waitingForAd) {
                            ad.show(activity)
                            ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                                override fun onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent()
                                    // Dismissal reports false, while the timeout and show failure
                                    // report true.
                                    callback?.invoke(false)
                                }

                                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                    super.onAdFailedToShowFullScreenContent(adError)
                                    waitResponseJob.cancel()
                                    callback?.invoke(true)
                                }

                                override fun onAdShowedFullScreenContent() {
                                    // The timer keeps running between load and display, and is
                                    // stopped only once the ad is on screen.
                                    waitResponseJob.cancel()
                                    super.onAdShowedFullScreenContent()
                                }
                            }
                        }
                    }
                }
            )
        } else {
            // Without a network the caller is answered at once with false.
            if (waitingForAd) {
                callback?.invoke(false)
            }
        }
    }

    override suspend fun showNativeStatic(
        activity: Activity,
        layout: FrameLayout,
        type: NativeAdStyle
    ) {
        // With the default argument 0, only connectivity decides.
        if (shouldShowAd()) {
            val resId: Int = getLayoutResId(type)
            val cardView = LayoutInflater
                .from(activity)
                .inflate(resId, layout, false) as CardView
            val nativeAdView = cardView
                .findViewById<NativeAdView>(R.id.unifiedNativeAdView)!!
            // The callback runs only when the awaited ad is non-null. With a null ad the layout
            // keeps its earlier children and visibility.
            createNativeAdStatic(nativeAdView, type) {
                layout.removeAllViews()
                layout.addView(cardView)
                layout.visibility = View.VISIBLE
            }
        } else {
            layout.visibility = View.GONE
        }
    }

    override suspend fun showInterstitial(
        activity: Activity,
        threshold: Int,
        useRandomDisplayQuantity: Boolean,
        callback: () -> Unit
    ) {
        // A true result means show was called on the preloaded ad. The callbacks below then decide
        // when the caller's action runs.
        val success = requestInterstitial(activity, threshold, useRandomDisplayQuantity)
        if (success) {
            interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent()
                    goOn()
                }

                // An ad that fails to show goes on the same way, so the caller's action still runs.
                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    goOn()
                }

                private fun goOn() {
                    // Detaches the callback and drops the consumed ad, then starts a new load so a
                    // later call can find one. The caller's action runs last.
                    interstitialAd?.fullScreenContentCallback = null
                    interstitialAd = null
                    loadInterstitial()
                    callback.invoke()
                }
            }
        } else {
            // When no ad was shown, the caller's action runs at once.
            callback.invoke()
        }
    }

    /**
     * Unlike showNativeStatic, this path has no network or random gate. The layout becomes visible
     * only once an ad is bound.
     */
    override suspend fun showNativeAd(activity: Activity, layout: FrameLayout, type: NativeAdStyle) {
        val resId: Int = getLayoutResId(type)
        val cardView = LayoutInflater
            .from(activity)
            .inflate(resId, layout, false) as CardView
        val nativeAdView = cardView
            .findViewById<NativeAdView>(R.id.unifiedNativeAdView)!!
        createNativeAd(nativeAdView, type) {
            layout.removeAllViews()
            layout.addView(cardView)
            layout.visibility = View.VISIBLE
        }
    }


    override suspend fun showBanner(
        activity: Activity,
        layout: FrameLayout,
        display: Boolean?
    ) {
        // An explicit display value wins. null falls back to the network-only check.
        val shouldShowAd = display ?: shouldShowAd()
        if (shouldShowAd) {
            // Any Throwable from the banner helper is swallowed, and the layout stays as it was.
            try {
                helper.showBanner(activity, layout)
            } catch (e: Throwable) {
            }
        } else {
            layout.removeAllViews()
            // INVISIBLE keeps the banner's space reserved, whereas showNativeStatic uses GONE.
            layout.visibility = View.INVISIBLE
        }
    }

    private suspend fun requestInterstitial(
        activity: Activity,
        threshold: Int,
        useRandomDisplayQuantity: Boolean,
    ): Boolean {
        // Percentage mode applies only when the flag is set and threshold is within 0..100;
        // otherwise threshold is a one-in-N chance. For example, threshold 30 with the flag gives
        // 30%, without it 1 in 30, and threshold 150 with the flag still falls back to 1 in 150.
        val shouldShowAd =
            if (useRandomDisplayQuantity && threshold in 0..100) {
                shouldShowWithRandomChance(threshold)
            } else {
                shouldShowAd(threshold)
            }
        return if (shouldShowAd) {
            try {
                // Returning true means show was called, not that the ad was actually displayed.
                if (interstitialAd != null) {
                    interstitialAd?.show(activity)
                    true
                } else {
                    // The last load failed (no fill or no network), so the next call gets a new try.
                    loadInterstitial()
                    false
                }
            } catch (e: Throwable) {
                false
            }
        } else {
            false
        }
    }

    private fun getAdUnitId(type: NativeAdStyle) = when (type) {
        NativeAdStyle.DEFAULT ->
            "ca-app-pub-0000000000000000/0000000003"

        NativeAdStyle.TRANSPARENT ->
            "ca-app-pub-0000000000000000/0000000004"

        NativeAdStyle.SMALL_CONTENT ->
            "ca-app-pub-0000000000000000/0000000005"

        NativeAdStyle.CATEGORIES_MEDIUM_NATIVE ->
            "ca-app-pub-0000000000000000/0000000006"
    }

    /**
     * Each layout must supply the view ids that bindNativeAd and showNativeAd look up.
     */
    private fun getLayoutResId(type: NativeAdStyle) =
        when (type) {
            NativeAdStyle.DEFAULT -> R.layout.ad_native_content
            NativeAdStyle.TRANSPARENT -> R.layout.ad_native_transparent_large
            NativeAdStyle.SMALL_CONTENT -> R.layout.ad_native_small
            NativeAdStyle.CATEGORIES_MEDIUM_NATIVE ->
                R.layout.ad_native_medium_category
        }

    /**
     * Every style maps to FIT_XY.
     */
    private fun getScaleType(nativeAdStyle: NativeAdStyle) =
        when (nativeAdStyle) {
            NativeAdStyle.SMALL_CONTENT ->
                ImageView.ScaleType.FIT_XY

            NativeAdStyle.DEFAULT ->
                ImageView.ScaleType.FIT_XY

            NativeAdStyle.TRANSPARENT ->
                ImageView.ScaleType.FIT_XY

            NativeAdStyle.CATEGORIES_MEDIUM_NATIVE ->
                ImageView.ScaleType.FIT_XY
        }

    private fun bindNativeAd(
        nativeAd: NativeAd,
        adView: NativeAdView,
        type: NativeAdStyle
    ) {
        // A layout may hold a button, a text view or both for the call to action. The safe calls
        // below skip whichever one is missing.
        val btn_action = adView.findViewById<AppCompatButton>(R.id.ad_caller_to_action_button)
        val btn_action2 = adView.findViewById<TextView>(R.id.ad_caller_to_action)
        val adHeadline = adView.findViewById<View>(R.id.ad_headline)
        val adBody = adView.findViewById<View>(R.id.ad_body)
        val adIcon = adView.findViewById<View>(R.id.ad_icon)
        val mediaView = adView.findViewById<MediaView>(R.id.ad_media)
        btn_action2?.text = nativeAd.callToAction
        btn_action?.text = nativeAd.callToAction

        // Set other ad assets.
        adView.callToActionView = btn_action
        adView.headlineView = adHeadline
        adView.bodyView = adBody
        adView.imageView = adIcon

        // Set the media view.
        val scaleType = getScaleType(type)
        // The media view is optional; when a layout lacks ad_media, no media view is registered.
        if (mediaView != null) {
            adView.mediaView = mediaView
            adView.mediaView?.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
        }

        (adView.headlineView as TextView).text = nativeAd.headline

        // The headline view was cast to TextView just above, so ad_headline must be a TextView. A
        // missing body hides its view with INVISIBLE, which keeps its space.
        if (nativeAd.body == null) {
            adView.bodyView?.visibility = View.INVISIBLE
        } else {
            adView.bodyView?.visibility = View.VISIBLE
            (adView.bodyView as TextView).text = nativeAd.body
        }
        // With no images the icon view is removed with GONE. Otherwise the first image's drawable
        // is used, clipped to the view's outline.
        if (nativeAd.images.isEmpty()) {
            adView.imageView?.visibility = View.GONE
        } else {
            (adView.imageView as ImageView).setImageDrawable(nativeAd.images[0].drawable)
            (adView.imageView as ImageView).clipToOutline = true
            adView.imageView?.visibility = View.VISIBLE
        }

        // setNativeAd is called last, after every asset view has been registered and filled.
        adView.setNativeAd(nativeAd)


    }

    /**
     * Swaps in a new holder, then loads. Success completes the holder with the ad and failure
     * completes it with null, so an await always finishes once the load ends.
     */
    private fun preloadNativeAdDefault(): CompletableDeferred<NativeAd?> {
        val adId = getAdUnitId(NativeAdStyle.DEFAULT)
        defaultNativeAdHolder = CompletableDeferred()
        val adLoader: AdLoader = AdLoader.Builder(context, adId)
            .forNativeAd { nativeAd: NativeAd ->
                defaultNativeAdHolder.complete(nativeAd)
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    defaultNativeAdHolder.complete(null)
                }
            })
            .build()
        adLoader.loadAd(AdRequest.Builder().build())
        return defaultNativeAdHolder
    }

    private fun preloadNativeAdSmall(): CompletableDeferred<NativeAd?> {
        val adId = getAdUnitId(NativeAdStyle.SMALL_CONTENT)
        smallNativeAdHolder = CompletableDeferred()
        val adLoader: AdLoader = AdLoader.Builder(context, adId)
            .forNativeAd { nativeAd: NativeAd ->
                smallNativeAdHolder.complete(nativeAd)
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    smallNativeAdHolder.complete(null)
                }
            })
            .build()
        adLoader.loadAd(AdRequest.Builder().build())
        return smallNativeAdHolder
    }

    private fun preloadNativeAdStatic(): CompletableDeferred<NativeAd?> {
        // This literal equals the unit that getAdUnitId returns for CATEGORIES_MEDIUM_NATIVE.
        val adId = "ca-app-pub-0000000000000000/0000000006"
        staticNativeAdHolder = CompletableDeferred()
        val adLoader: AdLoader = AdLoader.Builder(context, adId)
            .forNativeAd { nativeAd: NativeAd ->
                staticNativeAdHolder.complete(nativeAd)
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    staticNativeAdHolder.complete(null)
                }
            })
            .build()
        adLoader.loadAd(AdRequest.Builder().build())
        return staticNativeAdHolder
    }

    private fun preloadNativeAdTransparent(): CompletableDeferred<NativeAd?> {
        val adId = getAdUnitId(NativeAdStyle.TRANSPARENT)
        transparentNativeAdHolder = CompletableDeferred()
        val adLoader: AdLoader = AdLoader.Builder(context, adId)
            .forNativeAd { nativeAd: NativeAd ->
                transparentNativeAdHolder.complete(nativeAd)
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    transparentNativeAdHolder.complete(null)
                }
            })
            .build()
        adLoader.loadAd(AdRequest.Builder().build())
        return transparentNativeAdHolder
    }

    /**
     * await suspends until the matching preload finishes, and a new preload starts whether or not
     * an ad came back. Each call therefore consumes one load. For example, the first DEFAULT call
     * awaits the holder from init, binds that ad, then replaces the holder, so a second call waits
     * on the new load.
     */
    private suspend fun createNativeAd(
        adView: NativeAdView,
        type: NativeAdStyle,
        callback: () -> Unit
    ) {
        when (type) {
            NativeAdStyle.DEFAULT -> {
                defaultNativeAdHolder.await()?.let {
                    bindNativeAd(it, adView, type)
                    callback()
                }
                preloadNativeAdDefault()
            }

            NativeAdStyle.TRANSPARENT -> {
                transparentNativeAdHolder.await()?.let {
                    bindNativeAd(it, adView, type)
                    callback()
                }
                preloadNativeAdTransparent()
            }

            NativeAdStyle.SMALL_CONTENT -> {
                smallNativeAdHolder.await()?.let {
                    bindNativeAd(it, adView, type)
                    callback()
                }
                preloadNativeAdSmall()
            }

            // This style draws from the DEFAULT holder and reloads that same holder with the
            // DEFAULT unit.
            NativeAdStyle.CATEGORIES_MEDIUM_NATIVE -> {
                defaultNativeAdHolder.await()?.let {
                    bindNativeAd(it, adView, type)
                    callback()
                }
                preloadNativeAdDefault()
            }
        }
    }

    /**
     * Always awaits the static holder whatever the type; type only reaches bindNativeAd. Each call
     * consumes the ad and starts a new static load.
     */
    private suspend fun createNativeAdStatic(
        adView: NativeAdView,
        type: NativeAdStyle,
        callback: () -> Unit
    ) {
        staticNativeAdHolder.await()?.let {
            bindNativeAd(it, adView, type)
            callback()
        }
        preloadNativeAdStatic()
    }
}
