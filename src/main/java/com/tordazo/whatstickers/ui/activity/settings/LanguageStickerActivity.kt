/*
 * Lets the user turn sticker content languages on and off with two switches, saved in
 * LanguagePreferences under numeric language ids, and shows a banner ad. onCreate restores the
 * saved switch states before attaching the listeners, so the restore fires no listener and logs no
 * analytics event. Each toggle is passed to the preferences object, which can refuse it.
 */
package com.tordazo.whatstickers.ui.activity.settings

import ads.AdsSupport
import ads.AnalyticsEvents
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.core.content.ContextCompat
import app.binding.LanguageBinding
import app.language.LanguagePreferences
import com.tordazo.whatstickers.R
import com.tordazo.whatstickers.ui.activity.BaseActivity

class LanguageStickerActivity : BaseActivity() {

    private lateinit var binding: LanguageBinding
    private lateinit var languageSticker: LanguagePreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = LanguageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        languageSticker = LanguagePreferences(this)

        AdsSupport.showBanner(this, binding.adHolderB)

        setupStatusBar()
        setupBackButton()
        restoreSwitchStates()
        setupSwitches()
    }

    /**
     * The slide transition is set after super.onBackPressed so it replaces the default exit
     * animation; the back icon uses the same pair.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        AnalyticsEvents.logEvent(binding.root.context, "lang_ofstik_back")
        overridePendingTransition(
            R.anim.slide_enter,
            R.anim.slide_exit
        )
    }

    private fun setupStatusBar() {
        // The status bar colour is set only on Lollipop and later, and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for statusBarColor to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.apply {
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                statusBarColor = ContextCompat.getColor(
                    this@LanguageStickerActivity,
                    R.color.white
                )
            }
        }
    }

    private fun setupBackButton() {
        binding.backButton.setOnClickListener {
            AnalyticsEvents.logEvent(it.context, "lang_ofstik_back_icon")
            finish()
            overridePendingTransition(
                R.anim.slide_enter,
                R.anim.slide_exit
            )
        }
    }

    private fun restoreSwitchStates() {
        // The French switch reads id 2 and the English switch reads id 0, the same ids the
        // listeners below write.
        binding.switchFr.isChecked =
            languageSticker.containsLanguageId(2)

        binding.switchEn.isChecked =
            languageSticker.containsLanguageId(0)
    }

    private fun setupSwitches() {

        // A rejected change flips the switch back
        binding.switchEn.setOnCheckedChangeListener { _, isChecked ->
            if (!languageSticker.setLanguageSelected(0, isChecked)) {
                // Setting isChecked here fires this listener again with the restored value, so
                // setLanguageSelected is called once more and the event is logged a second time.
                binding.switchEn.isChecked = !binding.switchEn.isChecked
            }
            AnalyticsEvents.logEvent(this, "lang_ofstik_eng")
        }

        binding.switchFr.setOnCheckedChangeListener { _, isChecked ->
            if (!languageSticker.setLanguageSelected(2, isChecked)) {
                binding.switchFr.isChecked = !binding.switchFr.isChecked
            }
            AnalyticsEvents.logEvent(this, "lang_ofstik_rus")
        }
    }
}
