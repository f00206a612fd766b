/*
 * Shows an app-open ad each time the app returns to the foreground and keeps one ad loaded in
 * between. At construction the instance registers for activity callbacks and process lifecycle
 * events, then tracks the latest started or resumed activity. On process resume it asks
 * AdService.showAd(0) whether ads are allowed, shows the held ad over the tracked activity when
 * every check passes, and otherwise requests a new one. Dismissing or failing to show an ad also
 * drops it and starts a new load. The companion flags are shared by all instances.
 */
package com.tordazo.ad_module.ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class AppOpenAds(private val myApplication: Application,private val adService: AdService) : Application.ActivityLifecycleCallbacks, LifecycleObserver {
    private var appOpenAd: AppOpenAd? = null

    private var currentActivity: Activity? = null

    companion object {
        /**
         * Set when an ad appears and cleared on dismissal; while it is true, no further ad is
         * shown.
         */
        var isShowingAd = false
        var enabled = true

        /** Pauses app-open ads while another full-screen ad (a rewarded video) is on screen. */
        @JvmStatic
        fun setCanShow(canShow: Boolean) {
            enabled = canShow
        }
    }

    /**
     * When true, showing is skipped and a fetch runs instead.
     */
    var skipNextAd = false

    private fun createAdRequest(): AdRequest =
        AdRequest.Builder().build()

    private fun hasAd(): Boolean {
		return appOpenAd != null
    }

    private fun showAdIfAvailable(): Job = coroutineScope.launch {
        val shouldShowAd = adService.showAd(0)
        // The service gate is checked first. With no ad held, or with a splash or AdMob screen in
        // front, control goes to fetchAd, which checks the gate again.
        if (shouldShowAd && hasAd() && !isSplashOrAdActivity() && !isAdActivity()) {
            if (!isShowingAd && !skipNextAd && enabled) {
                appOpenAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        this@AppOpenAds.appOpenAd = null
                        isShowingAd = false
                        fetchAd()
                    }

                    // An ad that cannot be shown (one that expired) is dropped the same way, so a new
                    // one is loaded.
                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        this@AppOpenAds.appOpenAd = null
                        fetchAd()
                    }

                    override fun onAdShowedFullScreenContent() {
                        isShowingAd = true
                    }
                }
                // With no tracked activity, nothing is shown and the loaded ad is kept for the
                // next resume.
                currentActivity?.let { appOpenAd?.show(it) }
            } else {
                fetchAd()
            }
        } else {
            fetchAd()
        }
    }

    private fun isAdActivity(): Boolean {
        return currentActivity is AdActivity
    }

    private fun isSplashOrAdActivity(): Boolean {
        // Matched by simple class name only, so a SplashActivity in any package counts.
        return currentActivity != null && (currentActivity!!::class.java.simpleName == "SplashActivity" ||
                currentActivity!!::class.java.simpleName == "AdActivity")
    }


    private var loadCallback =
        object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                super.onAdLoaded(ad)
                appOpenAd = ad
                recordLoadTime(Date().time)
            }

            // A failed load leaves appOpenAd null; the next attempt comes from the next process
            // resume.
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
            }
        }

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope; Main runs show() and the
     * callbacks on the UI thread.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    private val adUnitId = "<APP_OPEN_AD_UNIT_ID>"

    /**
     * Runs after the properties above are set, which matters because adding the observer can
     * deliver ON_RESUME at once and reach coroutineScope.
     */
    init {
        registerLifecycleCallbacks()
    }

    /**
     * Loads only when the service allows ads and no ad is already held, always in portrait
     * orientation.
     */
    private fun fetchAd() = coroutineScope.launch {
        val shouldShowAd = adService.showAd(0)

        if (!shouldShowAd)
            return@launch

        if (hasAd())
            return@launch

        val request = createAdRequest()
        AppOpenAd.load(myApplication, adUnitId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback)
    }

    /**
     * Called with the time an ad was loaded; currently does nothing.
     */
    fun recordLoadTime(
        currentTime: Long
    ) {}

    /**
     * Registers this as an ActivityLifecycleCallback and LifecycleObserver.
     */
    fun registerLifecycleCallbacks() {
        myApplication.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /**
     * Clears the reference for any destroyed activity, even one that is not the tracked one.
     */
    override fun onActivityDestroyed(activity: Activity) {
        currentActivity = null
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}

    /**
     * Fires when the whole process resumes, that is, when the app comes back to the foreground,
     * not on every activity resume.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onStart() {
        showAdIfAvailable()
    }
}
