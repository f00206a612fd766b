/*
 * Base for the app's activities. onCreate applies the language, builds the preference store and
 * sticker repository, reads the back-press flag and registers a default-network callback, which
 * onDestroy unregisters. Network changes show or hide an info dialog. Back presses go through an
 * alternating interstitial unless the flag disables it, and fall back to a plain back on error.
 * Subclasses override showProgress, which is called with false on resume and on every activity
 * result.
 */
package com.tordazo.whatstickers.ui.activity

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ads.AdsSupport
import ads.PrefsStore
import app.ads.Ads
import app.dialog.InfoDialog
import app.dialog.RateUsDialog
import app.language.LanguageUtil
import app.model.StickerPackList
import org.koin.android.ext.android.inject
import purchase.PurchaseService
import stickers.StickerRepository

open class BaseActivity : AppCompatActivity() {

    lateinit var prefUtils: PrefsStore
    val purchaseService: PurchaseService by inject()
    val ads: Ads by inject()
    val stickerPackList = StickerPackList()
    /**
     * Read once from the launching intent. The default, false, lets back presses go through the
     * interstitial.
     */
    var disableInterOnBack = false
        private set
    lateinit var stickerRepository: StickerRepository
    /**
     * Does nothing here; subclasses that show progress override it.
     */
    open fun showProgress(show: Boolean = true, progress: Int = 0) {
    }

    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    private fun registerNetworkCallback() {
        val connectivityManager =
            getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        // Below API 24 no callback is registered, so networkCallback stays null and onDestroy
        // skips unregistering.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            networkCallback = object :
                ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    // A usable network means online, so the dialog is hidden; onLost passes true
                    // to show it.
                    updateNetworkState(false)
                }

                override fun onLost(network: Network) {
                    super.onLost(network)
                    updateNetworkState(true)
                }
            }
            connectivityManager.registerDefaultNetworkCallback(networkCallback!!)
        }
    }

    // The callbacks come on a ConnectivityManager thread; the dialog is shown on the main one.
    private fun updateNetworkState(isOffline: Boolean) {
        runOnUiThread { InfoDialog.setVisible(this, isOffline) }
    }

    override fun onDestroy() {
        networkCallback?.let {
            (getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager).unregisterNetworkCallback(it)
        }
        // Cleared so a later call cannot unregister the same callback twice.
        networkCallback = null
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        showProgress(false)
        // Either request code finishing with RESULT_OK asks for the rate dialog; showIfNeeded
        // decides whether it appears.
        if (requestCode == 205 || requestCode == 206) {
            if (resultCode == RESULT_OK)
                RateUsDialog.showIfNeeded(this)
        }
    }

    override fun onBackPressed() {
        if (!isFinishing) {
            try {
                if (disableInterOnBack) {
                    super.onBackPressed()
                } else {
                    // The lambda performs the real back navigation after the ad step, so back is
                    // deferred rather than dropped.
                    AdsSupport.showInterAlternate(this) {
                        super.onBackPressed()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                try {
                    super.onBackPressed()
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LanguageUtil(this).applyLanguage()
        prefUtils = PrefsStore(this)
        stickerRepository = StickerRepository(this)
        registerNetworkCallback()
        disableInterOnBack = intent.getBooleanExtra("disableInterShowOnBackPress", false)

    }

    override fun onResume() {
        super.onResume()
        showProgress(false)
    }

}
