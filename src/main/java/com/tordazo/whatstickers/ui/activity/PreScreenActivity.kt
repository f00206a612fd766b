package com.tordazo.whatstickers.ui.activity

import android.os.Bundle
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import ads.AdsSupport
import app.binding.PreScreenBinding
import app.dialog.NewPackDialog
import app.home.HomePage
import app.navigation.AppNavigator
import app.navigation.NavigationAdapter
import app.stickers.list.MenuItemFactory
import app.update.AppUpdateController
import com.tordazo.whatstickers.Application
import com.tordazo.whatstickers.R
import com.tordazo.whatstickers.ui.views.PremButton

/**
 * The hub: New, Popular and Categories open the home screen on that tab, Maker the sticker maker;
 * the side menu holds the app's other screens. Also hosts the new-pack dialog and the update check.
 */
class PreScreenActivity : BaseActivity() {
    private lateinit var binding: PreScreenBinding
    private val updateController = AppUpdateController()

    /** The premium state the menu, premium button and native ad were last set up for. */
    private var shownForPremium: Boolean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PreScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnNew.setOnClickListener { AppNavigator.openHome(this, HomePage.NEW) }
        binding.btnPopular.setOnClickListener { AppNavigator.openHome(this, HomePage.POPULAR) }
        binding.btnCategories.setOnClickListener { AppNavigator.openHome(this, HomePage.CATEGORY) }
        binding.btnMaker.setOnClickListener { AppNavigator.openStickerMaker(this) }
        binding.btnMenu.setOnClickListener { binding.drawer.openDrawer(GravityCompat.START) }
        binding.recyclerNavView.layoutManager = LinearLayoutManager(this)
        setupForPremium()

        updateController.attach(this)
        NewPackDialog.showIfNeeded(this)
    }

    /** The menu list is built for the premium state of the moment, so it is rebuilt when it changes. */
    private fun setupForPremium() {
        if (shownForPremium == Application.premiumUser) return
        shownForPremium = Application.premiumUser
        binding.recyclerNavView.adapter = NavigationAdapter(this, MenuItemFactory.buildMenuItems(this),
            object : NavigationAdapter.NavigationCallback {
                override fun onNavigate() {
                    binding.drawer.closeDrawer(GravityCompat.START)
                }
            })
        findViewById<PremButton>(R.id.noAdButton)?.setup()
        AdsSupport.showNative(this, binding.nativeHolder)
    }

    override fun onResume() {
        super.onResume()
        setupForPremium()
        updateController.resume()
    }

    override fun onBackPressed() {
        if (binding.drawer.isDrawerOpen(GravityCompat.START)) {
            binding.drawer.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }
}
