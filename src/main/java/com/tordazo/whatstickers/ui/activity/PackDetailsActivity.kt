/*
 * Shows the pack passed in INTENT_PACK_DETAILS: setupViews binds the header, stats and sticker
 * grid once, and wires the buttons and ads. The favourite button's alpha is read again from
 * pack.isInstalled after each toggle, and ratings go through stickerRepository callbacks that
 * drive the rating view's spinner. Adding to the messaging app counts a download, then passes a
 * deep copy without the placeholder row to StickerPackFactory, whose progress reaches the overlay
 * through showProgress.
 */
package com.tordazo.whatstickers.ui.activity

import android.os.Bundle
import android.view.View
import ads.AdsSupport
import ads.BaseUtils
import app.binding.PackDetailsBinding
import app.model.Sticker
import app.model.StickerPack
import app.navigation.AppNavigator
import app.sticker.category.PackCallback
import app.sticker.category.ProgressCallback
import app.stickers.list.StickerPackFactory
import app.stickers.list.ViewHolderFactory
import app.stickers.ui.StickerPackViewHolder
import app.viewtype.ItemViewType
import com.bumptech.glide.Glide
import com.tordazo.ad_module.ads.NativeAdStyle
import com.tordazo.whatstickers.R
import kotlinx.coroutines.launch
import ui.stickers.StickersAdapter

/**
 * A server pack: its header, name, date, downloads, size and stickers; favourite, add to WhatsApp,
 * open in Telegram, and the user's rating with the pack's rating counts.
 */
class PackDetailsActivity : BaseActivity() {
    private lateinit var binding: PackDetailsBinding
    private lateinit var pack: StickerPack

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PackDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // This is a hard cast, so the screen throws at once if the extra is missing.
        pack = intent.getSerializableExtra("INTENT_PACK_DETAILS") as StickerPack
        // The Telegram row of the grid, for packs with a Telegram link (once).
        if (pack.stickers.none { it.packType == ItemViewType.TG_BUTTON }) pack.ensureDefaultSticker()
        setupViews()
        loadRating()
    }

    private fun setupViews() {
        binding.titleText.text = pack.name
        binding.packNameText.text = pack.name
        Glide.with(this).load(pack.imageUrl).into(binding.packHeaderImage)
        binding.dateText.text = pack.getCreatedAtText(this)
        binding.downloadsText.text = pack.getDownloadsText(this)
        binding.sizeText.text = pack.getTotalSizeText(this)

        binding.recyclerView.layoutManager = ViewHolderFactory.createGridLayoutManager(this)
        // A sticker tap opens StickerPreviewDialog from StickerItemViewHolder.
        binding.recyclerView.adapter = StickersAdapter(this, pack.stickers,
            object : StickerPackViewHolder.StickersModelCallback {
                override fun onModelChanged(stickersModel: Sticker) {}
            })

        binding.backButton.setOnClickListener { onBackPressed() }
        binding.premButton.setup()
        showFavorite()
        binding.favoriteButton.setOnClickListener {
            // The repository does the toggle; showFavorite then reads the installed state again
            // instead of flipping the alpha itself.
            stickerRepository.toggleStickerPack(pack)
            showFavorite()
        }
        binding.whatsappButton.setOnClickListener {
            // addToWhatsApp is passed to BaseUtils.runAfterAd along with the pack.
            BaseUtils.runAfterAd(this, pack) { addToWhatsApp() }
        }
        binding.telegramButton.visibility = if (pack.isHttpLink()) View.VISIBLE else View.GONE
        binding.telegramButton.setOnClickListener { openInTelegram() }
        binding.rateSetView.setOnRateListener { rating -> sendRating(rating) }

        AdsSupport.showNative(this, binding.nativeTop, NativeAdStyle.SMALL_CONTENT)
        AdsSupport.showNative(this, binding.nativeCenter)
        AdsSupport.showBanner(this, binding.bannerAd)
    }

    private fun showFavorite() {
        binding.favoriteButton.alpha = if (pack.isInstalled(this)) 1f else 0.4f
    }

    private fun showRates() {
        val stats = pack.getRating()
        // Counts and percentages are both in star order, index 0 being one star.
        binding.rateShowView.setRates(
            listOf(stats.count1, stats.count2, stats.count3, stats.count4, stats.count5),
            listOf(stats.getPercent1(), stats.getPercent2(), stats.getPercent3(), stats.getPercent4(), stats.getPercent5()),
            stats.averageRating
        )
    }

    /** The pack's rating counts, and the rating this user gave it before (0: none). */
    private fun loadRating() {
        showRates()
        // The spinner covers the wait for the user's earlier rating, and both callbacks clear it.
        binding.rateSetView.showProgress(true)
        stickerRepository.fetchUserRating(pack.identifier, object : PackCallback {
            override fun onResult(rate: Int) {
                binding.rateSetView.showProgress(false)
                binding.rateSetView.setRating(rate)
            }

            override fun onError(message: String) {
                binding.rateSetView.showProgress(false)
            }
        })
    }

    private fun sendRating(rating: Int) {
        binding.rateSetView.showProgress(true)
        // The Int rating is sent as a Float; neither callback calls showRates, so the counts shown
        // stay the ones loaded when the screen opened.
        stickerRepository.ratePack(pack, rating.toFloat(), object : PackCallback {
            override fun onResult(rate: Int) {
                binding.rateSetView.showProgress(false)
            }

            override fun onError(message: String) {
                binding.rateSetView.showProgress(false)
            }
        })
    }

    private fun addToWhatsApp() {
        // The server counts the download.
        stickerRepository.countDownload(pack.identifier, object : PackCallback {
            // Both callbacks are empty, so the add goes on whatever this call returns.
            override fun onResult(rate: Int) {}
            override fun onError(message: String) {}
        })
        // The Telegram placeholder row is no sticker: the copy handed on leaves it out.
        val toAdd = pack.deepCopy().apply { stickers.removeAll { it.packType == ItemViewType.TG_BUTTON } }
        // onProgress shows the overlay with the percent; success and cancel hide it, and cancel
        // also shows the txt_wa_not_instaled toast.
        StickerPackFactory(this, toAdd).downloadPack(this, object : StickerPackFactory.DownloadCallback {
            override fun onSuccess() {
                showProgress(false)
            }

            override fun onProgress(percent: Int) {
                showProgress(true, percent)
            }

            override fun onCancel() {
                BaseUtils.showToast(R.string.txt_wa_not_instaled, this@PackDetailsActivity)
                showProgress(false)
            }

            override fun onError() {}
        })
    }

    private fun openInTelegram() {
        AppNavigator.openInTelegram(this, pack, object : ProgressCallback {
            override fun onStart() {
                showProgress(false)
            }

            override fun onFinish() {
                showProgress(false)
            }
        })
    }

    override fun showProgress(show: Boolean, progress: Int) {
        // super runs BaseActivity's handling first; this screen then updates its own overlay and
        // bar as well.
        super.showProgress(show, progress)
        // Download progress comes from a worker thread.
        BaseUtils.scope.launch {
            // The check skips an update that comes in before onCreate has inflated the binding.
            if (!::binding.isInitialized) return@launch
            binding.containerProgress.visibility = if (show) View.VISIBLE else View.GONE
            binding.progressBar.progress = progress
        }
    }
}
