/*
 * Shows a full-window premium purchase screen and records at creation, in Paper storage under
 * "prem_start_status", whether the user was premium. The price label follows
 * purchaseService.premiumPrice for as long as the activity lives. The buy button starts an "inapp"
 * purchase of "premium" whose completion callback finishes this screen and opens the pre-screen.
 * The close button may show an interstitial ad before finishing. onDestroy compares the stored
 * flag with Application.premiumUser, so the snapshot written in onCreate must happen before
 * anything can change that flag.
 */
package com.tordazo.whatstickers.ui.prem

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.lifecycle.lifecycleScope
import app.binding.PremiumActivityBinding
import app.navigation.AppNavigator
import ads.AdsSupport
import ads.AnalyticsEvents
import com.tordazo.whatstickers.Application
import com.tordazo.whatstickers.R
import com.tordazo.whatstickers.ui.activity.BaseActivity
import com.tordazo.whatstickers.ui.activity.PreScreenActivity
import io.paperdb.Paper
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class PremiumActivity : BaseActivity() {
    /**
     * Logs "prem_back" before the default back handling runs; it reads binding, so it depends on
     * onCreate having set it.
     */
    override fun onBackPressed() {
        AnalyticsEvents.logEvent(binding.root.context, "prem_back")
        super.onBackPressed()
    }
    private lateinit var binding: PremiumActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Paper.init has to run before Paper.book() is used; the value written here is the
        // snapshot that onDestroy compares against.
        Paper.init(this)
        Paper.book().write("prem_start_status", Application.premiumUser)

        binding = PremiumActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Stretches the window to the full screen width and height, whatever size the theme would
        // give it.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        initView()
    }

    private fun initView() {
        val anim = AnimationUtils.loadAnimation(this, R.anim.premium_button_animation)

        // collectLatest runs in lifecycleScope until the activity is destroyed; each emitted price
        // replaces the label, so a price "X" becomes "X" followed by the forever string.
        lifecycleScope.launch {
            purchaseService.premiumPrice.collectLatest {
                binding.premForText.text = "$it ${getString(R.string.forever)}"
            }
        }

        binding.closeButton.setOnClickListener {
            onCloseClick(this, it)
        }
        binding.emptyView.setOnClickListener {
            onBackClick(this, it)
        }
        // The animation is started once, when the view is set up.
        binding.buyPremContainer.startAnimation(anim)
        binding.buyPremContainer.setOnClickListener {
            onPaymentClick(this, it)
        }
        // Restore only asks purchaseService to refresh; the screen stays open.
        binding.restorePr.setOnClickListener { purchaseService.refreshPurchaseStatus() }
    }
    /**
     * The click handlers are static and take the activity as a parameter; their callbacks are
     * named classes that hold the activity.
     */
    companion object {
        @JvmStatic
        private fun onCloseClick(activity: PremiumActivity, view: View) {
            AnalyticsEvents.logEvent(view.context, "prem_close")
            // When disableInterOnBack is set, the screen closes at once and no interstitial is
            // shown.
            if (activity.disableInterOnBack) {
                activity.finish()
                return
            }

            // Finishing is left to CloseAction, which runs whenever AdsSupport invokes it.
            AdsSupport.showInter(activity, CloseAction(activity))
        }

        private class CloseAction(
            private val activity: PremiumActivity
        ) : () -> Unit {
            override fun invoke() =
                activity.finish()
        }

        @JvmStatic
        private fun onBackClick(activity: PremiumActivity, view: View) {
            activity.finish()
        }

        @JvmStatic
        private fun onPaymentClick(activity: PremiumActivity, view: View) {
            AnalyticsEvents.logEvent(view.context, "prem_payment")
            // PaymentAction is handed to the purchase service as the callback to run for this
            // purchase.
            activity.purchaseService
                .createPurchase(activity = activity, id = "premium", type = "inapp", action = PaymentAction(activity))
        }

        private class PaymentAction(
            private val activity: PremiumActivity
        ) : () -> Unit {
            override fun invoke() {
                // Finishes this screen first and then starts the pre-screen from the same
                // activity.
                activity.finish()
                AppNavigator.openPreScreen(activity)
            }
        }
    }

    override fun onDestroy() {
        // Reopen the pre-screen when the premium status changed while this screen was shown
        try {
            val startPremStatus =
                Paper.book().read("prem_start_status", false)

            if (startPremStatus != Application.premiumUser)
                startActivity(Intent(this, PreScreenActivity::class.java))
        }
        catch (_: Exception) {}
        super.onDestroy()
    }

}
