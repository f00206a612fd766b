/*
 * Binds the row for a pack the user made: the adapter supplies the pack and callback, and the row
 * shows the name and wires a tap.
 */
package app.stickers.ui

import android.app.Activity
import android.content.Intent
import app.binding.ItemLocalPackBinding
import app.model.StickerPack
import app.sticker.Categories
import com.tordazo.whatstickers.ui.activity.LocalPackDetailsActivity

/**
 * A pack the user made: its name; a tap opens it in LocalPackDetailsActivity.
 */
class LocalPackViewHolder(private val binding: ItemLocalPackBinding) : StickerPackViewHolder(binding.root) {

    /**
     * Of the arguments, only the activity, pack and callback are used; categories, inset and
     * scroll state are ignored by this row.
     */
    override fun bindStickerPack(
        activity: Activity,
        stickerPack: StickerPack,
        callBack: Callback,
        categories: List<Categories>,
        carouselInset: Int?,
        initialScrollPosition: Int?,
        updateScrollPosition: ((Int) -> Unit)?
    ) {
        binding.textLocalPack.text = stickerPack.name
        binding.root.setOnClickListener {
            // The callback learns of the pack before the details screen starts.
            callBack.onStickerPackChanged(stickerPack)
            // For putExtra to accept the pack, StickerPack must be Parcelable or Serializable.
            activity.startActivity(
                Intent(activity, LocalPackDetailsActivity::class.java).putExtra("INTENT_PACK_DETAILS", stickerPack)
            )
        }
    }
}
