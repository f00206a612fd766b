/*
 * Shows one sticker pack passed in through the launching intent: its name, header image and a grid
 * of its stickers, with buttons to add it to WhatsApp, save it and go back. onCreate must inflate
 * the binding and assign pack before setupViews runs, because every setup step reads both. The add
 * and save actions are handed as callbacks to ad helpers rather than run directly.
 */
package com.tordazo.whatstickers.ui.activity

import ads.AdsSupport
import ads.BaseUtils
import ads.PackRegistry
import ads.loadImage
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.binding.LocalPackDetailsBinding
import app.model.Sticker
import app.model.StickerPack
import app.navigation.AppNavigator
import app.sticker.category.ProgressCallback
import app.stickers.list.StickerPackFactory
import app.stickers.list.ViewHolderFactory
import app.stickers.ui.StickerPackViewHolder
import com.tordazo.whatstickers.R
import kotlinx.coroutines.launch
import ui.stickers.StickersAdapter

class LocalPackDetailsActivity : BaseActivity() {
    private lateinit var binding: LocalPackDetailsBinding

    /**
     * Starts as an empty pack so the field is non-null until onCreate replaces it with the
     * intent's pack.
     */
    private var pack: StickerPack = StickerPack()

    private fun addToWhatsApp() {
        lifecycleScope.launch {
            // Sending the pack comes first inside the coroutine; enabling it follows in the same
            // launch block.
            PackRegistry.sendToWhatsApp(pack,this@LocalPackDetailsActivity)

            val activity = this@LocalPackDetailsActivity
            AppNavigator
                .enableStickerPack(
                    activity, pack,
                    object : ProgressCallback {
                        // Both callbacks hide the progress display; only onStart also shows a
                        // toast.
                        override fun onStart() {
                            BaseUtils.showToast(R.string.txt_wa_not_instaled, activity)
                            activity.showProgress(false)
                        }

                        override fun onFinish() {
                            activity.showProgress(false)
                        }
                    })
        }
    }

    private fun setupStickerList() {
        binding.recyclerView.layoutManager = ViewHolderFactory.createGridLayoutManager(this)
        binding.recyclerView.adapter = StickersAdapter(this, pack.stickers,
            object : StickerPackViewHolder.StickersModelCallback {
                override fun onModelChanged(sticker: Sticker) {
                    // Sticker changes need no handling on this screen
                }
            }
        )
    }

    private fun setupViews() {
        // Load header pack name and header image
        binding.titleText.text = pack.name
        binding.imagePackHeader.loadImage(pack.imageUrl)
        // Load pack details
        binding.packNameText.text = pack.name

        // Setup button listeners
        binding.whatsappButton.setOnClickListener{onAddClicked(it)}
        binding.deleteButton.setOnClickListener{onSaveAndExitClicked(it)}

        binding.backButton.setOnClickListener{onBackClicked(it)}

        setupStickerList()
    }



    private fun onAddClicked(view: View) {
        BaseUtils.runAfterAd(this,pack) {
            addToWhatsApp()
        }
    }

    private fun onSaveAndExitClicked(view: View) {
        AdsSupport.showInter(this) {
            // Saving is requested before onBackPressed so the pack is stored before the screen
            // closes.
            PackRegistry.savePack(this,pack)
            onBackPressed()
        }
    }
    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    override fun showProgress(show: Boolean, progress:Int) {
        super.showProgress(show, progress)
        // The view changes run in a coroutine on BaseUtils.scope, so they are applied when that
        // scope runs them, not necessarily before this method returns.
        BaseUtils.scope.launch {
            binding.containerProgress.visibility = if (show) View.VISIBLE else View.GONE
            binding
                .progressBar.progress = progress
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =  LocalPackDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // If the extra is missing or is not a StickerPack, this cast throws and onCreate fails.
        pack = intent.getSerializableExtra("INTENT_PACK_DETAILS") as StickerPack

        StickerPackFactory(this, pack)

        // Must follow the pack assignment, since setupViews and the sticker list read pack.
        setupViews()
    }
}
