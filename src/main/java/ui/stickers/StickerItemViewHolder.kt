/*
 * Binds one sticker cell: it shows either a fixed button image or the sticker loaded from its url,
 * and a tap opens a preview dialog and reports the sticker to the callback, but only for detail
 * stickers.
 */
package ui.stickers

import android.app.Activity
import android.view.View
import app.binding.ItemPackDetailsBinding
import app.dialog.StickerPreviewDialog
import app.model.Sticker
import app.viewtype.ItemViewType
import app.stickers.ui.StickerPackViewHolder
import ads.loadImage
import ads.setTgButtonImage

class StickerItemViewHolder(private val binding: ItemPackDetailsBinding) :
    StickerPackViewHolder(binding.root) {

    override fun bindStickersModel(
        activity: Activity,
        stickersModel: Sticker,
        callBack: StickersModelCallback
    ) {
        // The base binding runs first, and the image and click handling are set afterwards.
        super.bindStickersModel(activity, stickersModel, callBack)
        when (stickersModel.packType) {
            ItemViewType.TG_BUTTON -> {
                binding.stickerImage.setTgButtonImage()
            }

            else -> {
                binding.stickerImage.loadImage(stickersModel.url)
            }
        }
        // Setting the listener on every bind replaces the one from a recycled view, so a tap
        // always refers to the sticker bound last.
        binding.stickerImage.setOnClickListener { v: View? ->
            onDetailsClick(
                stickersModel,
                activity,
                callBack
            )
        }
    }

    private fun onDetailsClick(
        stickersModel: Sticker,
        activity: Activity,
        callBack: StickersModelCallback
    ) {
        // Taps on other pack types do nothing, so the callback fires only after a preview was
        // shown.
        if (stickersModel.packType != ItemViewType.DETAILS_STICKER) return
        StickerPreviewDialog(activity, stickersModel).getDialog().show()
        callBack.onModelChanged(stickersModel)
    }
}
