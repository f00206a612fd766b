/*
 * Builds the settings screen: app version, cache size with a clear action, a notification switch,
 * privacy and contact links, and a long-press that copies a hash. Each handler logs an analytics
 * event before it acts. The system back key and the back icon both end in onBackPressed, which
 * plays a slide transition.
 */
package com.tordazo.whatstickers.ui.activity.settings

import ads.AnalyticsEvents
import ads.BaseUtils
import ads.clearCache
import ads.copyHashToClipboard
import ads.getAppVersion
import ads.showCacheSize
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.binding.SettingsBinding
import app.navigation.AppNavigator
import com.tordazo.whatstickers.R

class SettingsActivity : AppCompatActivity() {

    private lateinit var binding: SettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupViews()
    }

    override fun onBackPressed() {
        AnalyticsEvents.logEvent(binding.root.context, "settings_back")
        super.onBackPressed()
        overridePendingTransition(
            R.anim.slide_enter,
            R.anim.slide_exit
        )
    }

    private fun setupViews() {

        binding.versionText.text = getAppVersion()

        // Runs once at start and again after each clear, so the label shows the cache size left
        // after clearCache returns.
        updateCacheValue()

        binding.clearCacheLayout.setOnClickListener {
            AnalyticsEvents.logEvent(it.context, "settings_clear_cache")
            clearCache()
            updateCacheValue()
        }

        // The icon logs its own event and then calls onBackPressed, which logs settings_back as
        // well.
        binding.backButton.setOnClickListener {
            AnalyticsEvents.logEvent(it.context, "settings_back_icon")
            onBackPressed()
        }

        // In this code the switch only logs which way it was turned; nothing is stored or
        // restored.
        binding.notificationSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                AnalyticsEvents.logEvent(this, "settings_enable_push")
            } else {
                AnalyticsEvents.logEvent(this, "settings_disable_push")
            }
        }

        binding.privacyPolicyLayout.setOnClickListener {
            AnalyticsEvents.logEvent(it.context, "settings_privacy")
            AppNavigator.openPolicy(this)
        }

        binding.contactUsLayout.setOnClickListener {
            AnalyticsEvents.logEvent(it.context, "settings_contactus")
            AppNavigator.openContactUs(this)
        }

        // Returning false leaves the long click unconsumed, so the view can still handle it as a
        // normal click.
        binding.hashLayout.setOnLongClickListener {
            AnalyticsEvents.logEvent(it.context, "settings_current_version")
            copyHashToClipboard()
            BaseUtils.showToast(R.string.txt_hask_copied, this)
            false
        }
    }

    private fun updateCacheValue() {
        binding.textViewCacheValue.showCacheSize()
    }
}
