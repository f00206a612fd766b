/*
 * Binds one sticker pack card showing its name, stats, cover, first five stickers and a favorite
 * button. The favorite icon is kept current in two ways. A click flips it locally and toggles the
 * pack in StickerRepository. A StickerPackManager callback, registered once per holder, redraws it
 * when the currently bound pack changes. Tapping the card reports the pack and opens its details
 * once AdsSupport.showInterPack finishes.
 */
package app.stickers.ui

import android.app.Activity
import android.view.View
import ads.AdsSupport
import app.binding.PackNewItemBinding
import app.model.StickerPack
import app.navigation.AppNavigator
import app.pack.StickerPackManager
import app.sticker.Categories
import ads.ListUtils
import ads.setFavoriteIcon
import stickers.StickerRepository

class StickerPackItemViewHolder(
    val binding: PackNewItemBinding,
) : StickerPackViewHolder(
    binding.root
) {
    private val favoriteStore = StickerRepository(itemView.context)
    // The pack bound last; the one manager callback of this holder follows it.
    private var boundPack: StickerPack? = null

    init {
        // Registered once at creation, not per bind, so as the holder is recycled the callback
        // reacts only to whichever pack boundPack holds at that moment.
        StickerPackManager.getInstance().addCallback(object : StickerPackManager.Callback {
            override fun onStickerPackChanged(pack: StickerPack) {
                if (boundPack == pack) {
                    binding.favoriteButton.setFavoriteIcon(pack.isInstalled(itemView.context))
                }
            }
        })
    }

    override fun bindStickerPack(
        activity: Activity,
        stickerPack: StickerPack,
        callBack: Callback,
        categories: List<Categories>,
        carouselInset: Int?,
        initialScrollPosition: Int?,
        onScroll: ((Int) -> Unit)?
    ) {
        // Inset and scroll state are passed as null because this card has no carousel.
        super.bindStickerPack(activity, stickerPack, callBack, categories, null, null, null)
        binding.nameText.text = stickerPack.name
        binding.downloadsText.text = stickerPack.getDownloadsText(itemView.context)
        binding.createDateText.text = stickerPack.getCreatedAtText(itemView.context)
        binding.sizeText.text = stickerPack.getTotalSizeText(itemView.context)
        binding.premiumPackView.visibility =
            if (stickerPack.shouldShowAd(itemView.context)) View.VISIBLE else View.GONE
        boundPack = stickerPack
        // This is a var because the click handler changes it and redraws the icon.
        var isFavorite = stickerPack.isInstalled(itemView.context)
        binding.favoriteButton.setFavoriteIcon(isFavorite)
        binding.packGeneralSticker.setImage(stickerPack.imageUrl)
        // Preview slots read stickers by index 0 to 4 through ListUtils.stickerAt.
        binding.oneSticker.setImage(ListUtils.stickerAt(stickerPack.stickers, 0).url)
        binding.twoSticker.setImage(ListUtils.stickerAt(stickerPack.stickers, 1).url)
        binding.threeSticker.setImage(ListUtils.stickerAt(stickerPack.stickers, 2).url)
        binding.fourSticker.setImage(ListUtils.stickerAt(stickerPack.stickers, 3).url)
        binding.fiveSticker.setImage(ListUtils.stickerAt(stickerPack.stickers, 4).url)
        // The icon flips from the local flag without re-reading isInstalled, and the repository
        // toggle runs after the redraw.
        binding.favoriteButton.setOnClickListener {
            callBack.onEmpty()
            isFavorite = !isFavorite
            binding.favoriteButton.setFavoriteIcon(isFavorite)
            favoriteStore.toggleStickerPack(stickerPack)
        }
        // The details screen opens in the lambda handed to showInterPack, after the pack has been
        // reported through the callback.
        binding.container.setOnClickListener { view: View? ->
            callBack.onStickerPackChanged(stickerPack)
            AdsSupport.showInterPack(activity) {
                AppNavigator.openPackDetails(
                    itemView.context,
                    stickerPack
                )
            }
        }
    }
}
