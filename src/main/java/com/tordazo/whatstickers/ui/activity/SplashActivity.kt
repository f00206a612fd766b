package com.tordazo.whatstickers.ui.activity

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import ads.AdsSupport
import ads.ShortcutHelper
import app.navigation.AppNavigator
import app.sticker.category.PackCallback
import com.tordazo.whatstickers.R
import stickers.StickerRepository

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity() {

    private var adFinished = false
    private var dataLoaded = false
    private var retryCount = 0

    /**
     * Both the data load and the ad must have finished. Whichever completes second triggers
     * navigation.
     */
    private fun checkNavigate() {
        if (adFinished && dataLoaded) {
            AppNavigator.openPreScreen(this)
            // The splash is left behind, so back from the hub leaves the app.
            finish()
        }
    }

    private fun fetchStickerData() {
        StickerRepository(this).createUser(object : PackCallback {
            override fun onError(errorMessage: String) {
                // The count is checked before it is incremented, so there are at most five
                // retries. After that the app goes on without a user; the next start registers it.
                if (retryCount < 5) fetchStickerData() else { dataLoaded = true; checkNavigate() }
                retryCount++
            }

            override fun onResult(result: Int) {
                dataLoaded = true
                checkNavigate()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        ads.init(this)
        fetchStickerData()
        AdsSupport.showInterWhenLoaded(this) {
            adFinished = true
            checkNavigate()
        }
        // The shortcut API needs API 25, so shortcuts are not published below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1)
            ShortcutHelper().publishShortcuts(this)
    }
}
