/*
 * Presents the premium offer in a dialog-styled layout that is then stretched to fill the window.
 * It shows the price, four description texts and buttons to buy, restore or close. Closing may
 * show an interstitial before finishing. The premium flag is saved to Paper on create and checked
 * on destroy, and PreScreenActivity opens if the status changed.
 */
package com.tordazo.whatstickers.ui.prem

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import ads.AdsSupport
import ads.replaceNewlines
import app.binding.PremDialogBinding
import app.navigation.AppNavigator
import com.tordazo.whatstickers.Application
import com.tordazo.whatstickers.R
import com.tordazo.whatstickers.ui.activity.BaseActivity
import com.tordazo.whatstickers.ui.activity.PreScreenActivity
import io.paperdb.Paper
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class PremDialogActivity : BaseActivity() {

    private lateinit var binding: PremDialogBinding

    private fun initView() {
        // Only the "forever" label shows the price here. Each new emission overwrites it.
        lifecycleScope.launch {
            //price
            purchaseService.premiumPrice.collectLatest {
                binding.premForText.text = it + " " + getString(R.string.forever)
            }
        }

        binding.closeButton.setOnClickListener {
            if (disableInterOnBack) {
                finish()
            } else {
                AdsSupport.showInter(this) {
                    finish()
                }
            }
        }

        binding.constraintBuyPrem.setOnClickListener {
            // Buys the "premium" in-app product. On success the dialog closes and the pre-screen
            // opens.
            purchaseService.createPurchase(this, "premium", "inapp") {
                this.finish()
                AppNavigator.openPreScreen(this)
            }
        }
        binding.restorePr.setOnClickListener { purchaseService.refreshPurchaseStatus() }
    }

    private fun bindTexts() {
        // Each description string goes through replaceNewlines before being shown.
        binding.noAdsDescriptionText.text = getString(R.string.remove_all).replaceNewlines()
        binding.premStickerDescriptionText.text = getString(R.string.make_your_communication).replaceNewlines()
        binding.supportDescriptionText.text = getString(R.string.your_support).replaceNewlines()
        binding.labelText.text = getString(R.string.prem_not_sub).replaceNewlines()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Paper.init(this)
        // Paper.init must come before the write. The stored flag is read back in onDestroy.
        Paper.book().write("prem_start_status", Application.premiumUser)

        binding = PremDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Resizing runs after setContentView so the window fills the screen in both directions.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        initView()

        bindTexts()
    }

    override fun onDestroy() {
        try {
            val statusPremB = Paper.book().read<Boolean>("prem_start_status", false)
            val status = Application.premiumUser
            // Any mismatch, in either direction, between the start flag and the current flag opens
            // PreScreenActivity. Exceptions are silently ignored.
            if (statusPremB != status){
                val i = Intent(this, PreScreenActivity::class.java)
                startActivity(i)
            }
        } catch (ignored: Exception) {

        }
        super.onDestroy()
    }

}
