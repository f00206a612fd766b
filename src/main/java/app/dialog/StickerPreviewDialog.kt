/*
 * Wraps a plain dialog that shows one sticker's image loaded from its url and closes when the
 * image is tapped. Construction does not show it, so the caller shows it through getDialog.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import ads.loadImage
import app.binding.StickerPreviewDialogBinding
import app.model.Sticker

class StickerPreviewDialog(context: Activity, stickersModel: Sticker) {
    private var dialog: Dialog = Dialog(context)

    init {
        val binding = StickerPreviewDialogBinding.inflate(context.layoutInflater)
        dialog.setContentView(binding.root)
        binding.imageSticker.loadImage(stickersModel.url)
        binding.imageSticker.setOnClickListener {
            dialog.dismiss()
        }
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Each call returns the same Dialog that was built in the constructor.
     */
    fun getDialog(): Dialog {
        return dialog
    }
}
