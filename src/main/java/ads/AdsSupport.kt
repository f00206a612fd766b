/*
 * Gates interstitial, rewarded, native and banner ads behind the app-wide premium flag. For
 * premium users it runs the caller's follow-up action without an ad; for others it runs the action
 * from the ad service's callback. Most entry points launch on one shared main-thread scope, so
 * view changes and callbacks run on the main thread. The counter- and preference-based helpers
 * only decide whether an ad is due, then delegate to showInter.
 */
package ads

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.tordazo.ad_module.ads.NativeAdStyle
import com.tordazo.whatstickers.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object AdsSupport {

    /**
     * The SupervisorJob keeps one failing launched block from cancelling the scope. Nothing here
     * cancels the scope, so it stays usable for every later call.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    // Shows an interstitial on every other call, otherwise runs the action right away.
    fun showInterAlternate(activity: Activity, action: () -> Unit) {
        val prefsStore = PrefsStore(activity)
        val intAppBack = prefsStore.interLocalPackBack
        // The stored counter picks the branch: with values 0, 1, 2 the ad path is taken on 0 and
        // 2, and the direct path on 1.
        if (intAppBack % 2 == 0) {
            showInter(activity, action)
        } else {
            action()
        }
        // The counter is saved after the branch is chosen, whichever branch ran. The ad path's
        // action runs later on the scope, while the direct path's action runs before this line.
        prefsStore.interLocalPackBack = intAppBack + 1
    }

    /**
     * The percent value is handed to the ad service's showInterstitial together with true. Premium
     * users skip straight to the action.
     */
    fun showInterPercent(activity: Activity, percent: Int, action: () -> Unit) {
        scope.launch {
            if (Application.premiumUser) {
                // The action is started as a separate launch on the same scope rather than run
                // inline.
                scope.launch { action() }
            } else {
                (activity.application as Application).adService().showInterstitial(activity, percent, true) {
                    scope.launch {
                        action()
                    }
                }
            }
        }
    }


    /**
     * oneIn goes to the same showInterstitial call as showInterPercent, but without the extra true
     * argument.
     */
    fun showInterOneIn(activity: Activity, oneIn: Int, action: () -> Unit) {
        scope.launch {
            if (Application.premiumUser) {
                scope.launch { action() }
            } else {
                (activity.application as Application).adService().showInterstitial(activity, oneIn) {
                    scope.launch {
                        action()
                    }
                }
            }
        }
    }

    fun showInter(activity: Activity, action: () -> Unit) {
        scope.launch {
            if (Application.premiumUser) {
                action()
            } else {
                (activity.application as Application).adService().showInterstitial(activity, 0) {
                    scope.launch {
                        // An exception thrown by the action after the ad is printed instead of
                        // propagating into the scope.
                        try {
                            action()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

        }
    }

    /**
     * Premium users get action(true) at once. Others get the result that requestReward reports,
     * launched on BaseUtils.scope through ads() rather than adService().
     */
    fun showReward(activity: Activity, action: (b: Boolean) -> Unit) {
        if (Application.premiumUser) {
            action(true)
        } else {
            BaseUtils.scope.launch {
                (activity.application as Application).ads().requestReward(activity, {
                    action(it)
                })
            }
        }
    }

    fun showNative(
        activity: Activity,
        view: FrameLayout,
        nativeStyle: NativeAdStyle = NativeAdStyle.DEFAULT,
        hideNow : Boolean = false
    ) {
        scope.launch {
            if (Application.premiumUser.not()) {
                // The container is made visible before the native ad is requested into it.
                view.visibility = View.VISIBLE
                (activity.application as Application).adService().showNativeAd(activity, view, nativeStyle)
            } else {
                // hideNow picks INVISIBLE, which keeps the container's layout space, over GONE,
                // which collapses it.
                if (hideNow) view.visibility = View.INVISIBLE
                else view.visibility = View.GONE
            }
        }
    }

    fun showNativeStatic(activity: Activity, view: FrameLayout, nativeStyle: NativeAdStyle) {
        scope.launch {
            if (Application.premiumUser.not()) {
                view.visibility = View.VISIBLE
                (activity.application as Application).adService().showNativeStatic(activity, view, nativeStyle)
            } else {
                view.visibility = View.GONE
            }
        }
    }

    fun showBanner(activity: Activity, view: FrameLayout, display: Boolean = true) {
        scope.launch {
            if (Application.premiumUser.not()) {
                (activity.application as Application).adService().showBanner(activity, view, display)
            } else {
                // Premium users always get the banner container collapsed, whatever display is.
                view.visibility = View.GONE
            }
        }
    }

    fun showInterCategory(activity: Activity, function: () -> Unit) {
        val prefsStore = PrefsStore(activity)

        // The stored preference decides whether this call shows an ad. The function always runs,
        // either after the interstitial or right away.
        if (prefsStore.shouldShowCategoryAd()) {
            showInter(activity) {
                scope.launch {
                    function()
                }
            }
        } else {
            scope.launch {
                function()
            }
        }
    }

    fun showInterPack(activity: Activity, function: () -> Unit) {
        val prefsStore = PrefsStore(activity)

        if (prefsStore.shouldShowPackAd()) {
            showInter(activity) {
                scope.launch {
                    function()
                }
            }
        } else {
            scope.launch {
                function()
            }
        }
    }
    fun showInterWhenLoaded(activity: Activity, action: () -> Unit) {
        scope.launch {
            if (Application.premiumUser.not()) {
                (activity.application as Application).adService().showInterWhenLoaded(activity) {
                    scope.launch {
                        action()
                    }
                }
            } else {
                // Premium users wait 2000 ms on the main scope before the action runs.
                delay(2000)
                scope.launch {
                    action()
                }
            }
        }
    }
}
