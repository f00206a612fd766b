/*
 * Lists top categories and builds every holder as the TOP_CATEGORIES type. Each bind gives the
 * holder its position and a left margin for the alternating layout. The items sit in an
 * adapter-owned list that replaceItems swaps out as a whole.
 */
package app.category

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.sticker.Categories
import app.viewtype.ItemViewType
import app.stickers.list.ViewHolderFactory
import app.stickers.ui.StickerPackViewHolder
import app.stickers.ui.StickerPackViewHolder.CategoryCallback

class TopCategoriesAdapter(
    private val activity: Activity,
    private val callback: CategoryCallback,
    private val leftMargin: Int?
) : RecyclerView.Adapter<StickerPackViewHolder>() {

    /**
     * replaceItems copies entries into this list, so later changes to the caller's list don't show
     * here.
     */
    private var items: ArrayList<Categories> = ArrayList()

    override fun onBindViewHolder(holder: StickerPackViewHolder, position: Int) {
        // A null leftMargin falls back to 40, used for even positions.
        holder.bindCategory(activity, items[position], position, callback, leftMargin ?: 40)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerPackViewHolder {
        // The viewType argument is ignored. getItemViewType isn't overridden, so every row gets
        // the same holder type.
        return ViewHolderFactory.createViewHolder(ItemViewType.TOP_CATEGORIES.code(), parent, activity)
    }

    fun replaceItems(list: List<Categories>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
