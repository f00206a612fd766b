package app.stickers.ui

import android.app.Activity
import android.view.View
import ads.AdsSupport
import app.binding.PackNewItemBinding
import app.model.StickerPack as StickerPack2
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

    override fun bindStickerPack(
        activity: Activity,
        stickerPack: StickerPack2,
        callBack: Callback,
        categories: List<Categories>,
        integer: Int?,
        integer1: Int?,
        onScroll: ((Int) -> Unit)?
    ) {
        // Nulls are passed because this holder uses neither padding nor scroll state.
        super.bindStickerPack(activity, stickerPack, callBack, categories, null, null, null)
        binding.nameText.text = stickerPack.name
        binding.downloadsText.text = stickerPack.getDownloadsText(itemView.context)
        binding.createDateText.text = stickerPack.getCreatedAtText(itemView.context)
        binding.sizeText.text = stickerPack.getTotalSizeText(itemView.context)
        binding.premiumPackView.visibility =
            if (stickerPack.shouldShowAd(itemView.context)) View.VISIBLE else View.GONE
        // This is a var because both the click handler and the manager callback change it, and
        // each also redraws the icon.
        var isFavorite = stickerPack.isInstalled(itemView.context)
        binding.favoriteButton.setFavoriteIcon(isFavorite)
        binding.packGeneralSticker.setImage(stickerPack.imageUrl)
        // Shows stickers at indices 0 to 4 through ListUtils.stickerAt.
        binding.oneSticker.setImage(ListUtils.stickerAt(stickerPack.stickers, 0).image)
        binding.twoSticker.setImage(ListUtils.stickerAt(stickerPack.stickers, 1).image)
        binding.threeSticker.setImage(ListUtils.stickerAt(stickerPack.stickers, 2).image)
        binding.fourSticker.setImage(ListUtils.stickerAt(stickerPack.stickers, 3).image)
        binding.fiveSticker.setImage(ListUtils.stickerAt(stickerPack.stickers, 4).image)
        // The icon flips locally before the repository toggle, so the button reacts at once.
        binding.favoriteButton.setOnClickListener {
            callBack.onEmpty()
            isFavorite = !isFavorite
            binding.favoriteButton.setFavoriteIcon(isFavorite)
            favoriteStore.toggleStickerPack(stickerPack)
        }
        // The manager callback reacts only to a pack equal to the bound one. Each bind adds
        // another callback.
        StickerPackManager.getInstance().addCallback(object : StickerPackManager.Callback {
            override fun onStickerPackChanged(newFavorite: StickerPack2) {
                if (stickerPack == newFavorite) {
                    isFavorite = newFavorite.isInstalled(itemView.context)
                    binding.favoriteButton.setFavoriteIcon(isFavorite)
                }
            }
        })
        // onStickerPackChanged fires first. Details open only from the interstitial's completion
        // block.
        binding.container.setOnClickListener { view: View? ->
            callBack.onStickerPackChanged(stickerPack)
            AdsSupport.instance.showInterPack(activity) {
                app.navigation.AppNavigator.instance.openPackDetails(
                    itemView.context,
                    stickerPack
                )
            }
        }
    }
}
