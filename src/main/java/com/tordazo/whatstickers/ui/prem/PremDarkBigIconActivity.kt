/*
 * Shows a full-screen premium offer with a live price, a buy button, a restore button and a close
 * button that may show an interstitial first. onCreate saves the user's premium flag in the Paper
 * store under "prem_start_status" before building the views. onDestroy reads that flag back and
 * opens PreScreenActivity when the current flag differs from it. This catches a purchase or
 * restore that finishes while the screen is open.
 */
package com.tordazo.whatstickers.ui.prem

import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.binding.PremDarkBigIconBinding
import app.navigation.AppNavigator
import ads.AdsSupport
import ads.replaceNewlines
import com.tordazo.whatstickers.Application
import com.tordazo.whatstickers.R
import com.tordazo.whatstickers.ui.activity.BaseActivity
import com.tordazo.whatstickers.ui.activity.PreScreenActivity
import io.paperdb.Paper
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class PremDarkBigIconActivity : BaseActivity() {

    private lateinit var binding: PremDarkBigIconBinding

    private fun initView() {
        lifecycleScope.launch {
            // collectLatest restarts the block on each new price, so both labels always show the
            // latest value. For example, "4.99" gives "4.99 " followed by the forever string.
            // Collection runs in lifecycleScope and stops when the activity is destroyed.
            purchaseService.premiumPrice.collectLatest {
                binding.premFor.text = it + " " + getString(R.string.forever)
                binding.priceHeader.text = it
            }
        }

        binding.close.setOnClickListener {
            if (disableInterOnBack) {
                finish()
            } else {
                AdsSupport.showInter(this) {
                    finish()
                }
            }
        }

        binding.constraintBuyPrem.setOnClickListener {
            // Starts an in-app purchase of the "premium" product. The callback closes this screen
            // and then opens the pre-screen through AppNavigator.
            purchaseService.createPurchase(this, "premium", "inapp") {
                this.finish()
                AppNavigator.openPreScreen(this)
            }
        }
        binding.restorePr.setOnClickListener { purchaseService.refreshPurchaseStatus() }

    }

    private fun bindTexts() {
        binding.noAdsDescription.text = getString(R.string.remove_all).replaceNewlines()
        binding.premStickerDescription.text = getString(R.string.make_your_communication).replaceNewlines()
        binding.supportDescription.text = getString(R.string.your_support).replaceNewlines()
        binding.label.text = getString(R.string.prem_not_sub).replaceNewlines()
    }

    private fun readScreenSize() {
        val wm = this.windowManager
        val display = wm.defaultDisplay
        val screenSize = Point()
        display.getRealSize(screenSize)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Paper must be initialised before book() is used. The value written here is the baseline
        // that onDestroy compares against.
        Paper.init(this)
        Paper.book().write("prem_start_status", Application.premiumUser)

        binding = PremDarkBigIconBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Stretches the window to the full width and height after the content view is set.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        initView()

        bindTexts()

        readScreenSize()
    }

    override fun onDestroy() {
        try {
            val statusPremB = Paper.book().read<Boolean>("prem_start_status", false)
            val status = Application.premiumUser
            // If the stored flag is false and premiumUser is now true, PreScreenActivity is
            // started. A failed read or start is swallowed, so super.onDestroy still runs.
            if (statusPremB != status) {
                val i = Intent(this, PreScreenActivity::class.java)
                startActivity(i)
            }
        } catch (ignored: Exception) {

        }
        super.onDestroy()
    }
}
