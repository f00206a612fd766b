/*
 * Shows a full-screen list of app languages with the current one checked, and when one is picked
 * it saves and applies it, then restarts the app from the splash screen. The list is built from
 * LanguageUtil, so onCreate creates that helper before building the list. A selection goes from
 * the adapter's listener to selectLanguage and then to navigateToSplash. Both close targets log
 * the same event and then take the back path.
 */
package com.tordazo.whatstickers.ui.activity.settings

import ads.AnalyticsEvents
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.LanguageAppBinding
import app.model.LanguageModelView
import app.language.LanguageUtil
import app.ui.LanguageAdapter
import com.tordazo.whatstickers.ui.activity.BaseActivity
import com.tordazo.whatstickers.ui.activity.SplashActivity
import io.paperdb.Paper

class LanguageAppActivity : BaseActivity() {

    private lateinit var binding: LanguageAppBinding
    private lateinit var languageUtil: LanguageUtil
    private lateinit var adapter: LanguageAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = LanguageAppBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Makes the window fill the screen in both directions, whatever size the layout or theme
        // would give it.
        window.setLayout(
            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
            android.view.ViewGroup.LayoutParams.MATCH_PARENT
        )

        // Must run before setupListeners, because getLanguageItems reads languageUtil and would
        // otherwise hit an uninitialized lateinit.
        initLanguageUtil()
        setupListeners()
    }

    override fun onBackPressed() {
        AnalyticsEvents.logEvent(this, "language_back")
        super.onBackPressed()
    }

    private fun initLanguageUtil() {
        Paper.init(this)
        languageUtil = LanguageUtil(this)
    }

    private fun setupListeners() {
        setupRecyclerView()

        binding.container.setOnClickListener { onCloseClick(it) }
        binding.btnClose.setOnClickListener { onCloseButtonClick(it) }
    }

    private fun setupRecyclerView() {
        adapter = LanguageAdapter(
            getLanguageItems(),
            object : LanguageAdapter.LanguageListener {
                override fun onLanguageSelected(model: LanguageModelView) {
                    selectLanguage(model)
                }
            }
        )

        binding.recyclerLanguage.apply {
            layoutManager = LinearLayoutManager(this@LanguageAppActivity)
            adapter = this@LanguageAppActivity.adapter
        }
    }

    /**
     * Every language from languageUtil is returned in its original order, and only those whose
     * name equals the current language get checkedStatus set to true; for example, with current
     * "en" the list [en, fr] comes back with en checked and fr left as it came.
     */
    private fun getLanguageItems(): ArrayList<LanguageModelView> {
        val currentLanguage = languageUtil.getCurrentLanguage()
        val languages = ArrayList<LanguageModelView>()

        languageUtil.getLanguages().forEach { language ->
            if (language.name == currentLanguage) {
                language.checkedStatus = true
                languages.add(language)
            } else {
                languages.add(language)
            }
        }

        return languages
    }

    /**
     * Saves the name first so the refreshed list marks the new choice, then applies it and
     * restarts the app.
     */
    private fun selectLanguage(model: LanguageModelView) {
        languageUtil.saveLanguage(model.name)
        adapter.updateList(getLanguageItems())

        languageUtil.applyLanguage(model.name)
        navigateToSplash()
    }

    /**
     * Starts the splash screen with NEW_TASK and CLEAR_TOP, then finishes this activity and every
     * activity below it in the task with the same affinity. The app then comes back from the
     * splash screen in the new language.
     */
    private fun navigateToSplash() {
        val intent = Intent(this, SplashActivity::class.java).apply {
            addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP
            )
        }

        startActivity(intent)
        finish()
        androidx.core.app.ActivityCompat.finishAffinity(this)
    }

    /**
     * Tapping the container does the same as the close button: both log language_close and then
     * call onBackPressed, which also logs language_back.
     */
    private fun onCloseClick(view: View) {
        AnalyticsEvents.logEvent(view.context, "language_close")
        onBackPressed()
    }

    private fun onCloseButtonClick(view: View) {
        AnalyticsEvents.logEvent(view.context, "language_close")
        onBackPressed()
    }
}
