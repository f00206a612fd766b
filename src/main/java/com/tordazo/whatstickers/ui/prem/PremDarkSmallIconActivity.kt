/*
 * A second premium offer screen with a different layout, using the same flow as the big-icon
 * variant. onCreate stores the starting premium flag under "prem_start_status" in Paper. The
 * buttons buy, restore or close the screen. onDestroy compares the stored flag with
 * Application.premiumUser and opens PreScreenActivity when they differ.
 */
package com.tordazo.whatstickers.ui.prem

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.binding.PremDarkSmallIconBinding
import app.navigation.AppNavigator
import ads.AdsSupport
import com.tordazo.whatstickers.Application
import com.tordazo.whatstickers.R
import com.tordazo.whatstickers.ui.activity.BaseActivity
import com.tordazo.whatstickers.ui.activity.PreScreenActivity
import io.paperdb.Paper
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class PremDarkSmallIconActivity : BaseActivity() {

    private lateinit var binding: PremDarkSmallIconBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Paper.init(this)
        // This baseline must be written before the user can act, because onDestroy relies on it to
        // detect a status change.
        Paper.book().write("prem_start_status", Application.premiumUser)

        binding = PremDarkSmallIconBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initView()
    }

    private fun initView() {
        lifecycleScope.launch {
            // Each emitted price string replaces the older one in both the header and the
            // "forever" label.
            purchaseService.premiumPrice.collectLatest {
                binding.premFor.text = it + " " + getString(R.string.forever)
                binding.priceHeader.text = it
            }
        }

        // An interstitial is shown on close unless disableInterOnBack is set; finish waits for
        // its callback.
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
            // The success callback finishes this activity first and then navigates to the
            // pre-screen.
            purchaseService.createPurchase(this, "premium", "inapp") {
                this.finish()
                AppNavigator.openPreScreen(this)
            }
        }
        // Restore only triggers a status refresh. Any change it causes is picked up in onDestroy.
        binding.restorePr.setOnClickListener { purchaseService.refreshPurchaseStatus() }

    }


    override fun onDestroy() {
        try {
            val statusPremB = Paper.book().read<Boolean>("prem_start_status", false)
            val status = Application.premiumUser
            // A stored false against a current true means the purchase went through while the
            // screen was open. Errors are ignored so the activity can still be torn down.
            if (statusPremB != status) {
                val i = Intent(this, PreScreenActivity::class.java)
                startActivity(i)
            }
        } catch (ignored: Exception) {

        }

        super.onDestroy()
    }

}
