/*
 * Shows a list of Categories in a RecyclerView, where each item's packType code picks its view
 * type and ViewHolderFactory builds the matching holder. updateList appends items or replaces
 * them, and it reports loading state through the callback.
 */
package app.category

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.sticker.Categories
import app.stickers.list.ViewHolderFactory
import app.stickers.ui.StickerPackViewHolder
import app.stickers.ui.StickerPackViewHolder.CategoryCallback

class CategoryAdapter(
    private val activity: Activity,
    private var listItems: ArrayList<Categories>,
    private val callBack: CategoryCallback
) : RecyclerView.Adapter<StickerPackViewHolder>() {

    /**
     * The ArrayList passed to the constructor is changed in place. The callback always gets
     * onLoadingChanged(false) first, and then true only if the list ends up empty, for example
     * with clear=true and an empty listPack.
     */
    fun updateList(clear: Boolean, listPack: List<Categories>) {
        callBack.onLoadingChanged(false)
        if (clear) listItems.clear()
        listItems.addAll(listPack)
        // Any exception from the notify is caught and dropped, so the empty check below still
        // runs.
        try {
            notifyDataSetChanged()
        } catch (ignored: Exception) {}
        if (listItems.isEmpty()) {
            callBack.onLoadingChanged(true)
        }
    }

    override fun onBindViewHolder(holder: StickerPackViewHolder, position: Int) {
        holder.bindCategoryItem(activity, listItems[position], callBack)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerPackViewHolder {
        return ViewHolderFactory.createViewHolder(viewType, parent, activity)
    }

    override fun getItemCount(): Int {
        return listItems.size
    }

    /**
     * This code is the viewType that onCreateViewHolder receives and passes to ViewHolderFactory.
     */
    override fun getItemViewType(position: Int): Int {
        return listItems[position].packType.code()
    }

}
