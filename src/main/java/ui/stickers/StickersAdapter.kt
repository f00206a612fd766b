/*
 * Shows a list of stickers in a RecyclerView, passing the shared activity and callback to each
 * holder along with the sticker at its position.
 */
package ui.stickers

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model.Sticker
import app.stickers.list.ViewHolderFactory
import app.stickers.ui.StickerPackViewHolder

class StickersAdapter(
    private val activity: Activity,
    private var items: MutableList<Sticker>,
    private val callBack: StickerPackViewHolder.StickersModelCallback
) : RecyclerView.Adapter<StickerPackViewHolder>() {
    override fun onBindViewHolder(holder: StickerPackViewHolder, position: Int) {
        // The position comes from the range set by getItemCount, so it indexes items directly.
        holder.bindStickersModel(activity, items[position], callBack)
    }

    override fun getItemCount(): Int {
        return items.size
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerPackViewHolder {
        // The view type is ignored, so every row gets the same kind of holder from the factory.
        return ViewHolderFactory.createItemHolder(parent)
    }
}
