/*
 * Feeds the sticker list screen from one shared StickerPackList whose packs list is both the data
 * and the order shown. updateList merges a page of results into it, drops repeated packs and may
 * put a top-categories header row first. setItems replaces the list wholesale when the contents
 * differ. Each pack's packType picks its view type, and ViewHolderFactory builds the matching
 * holder. The adapter keeps one carousel inset and one carousel scroll offset, and hands both to
 * every bound row.
 */
package app.stickers.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ads.BaseUtils
import ads.ListUtils
import app.model.StickerPack
import app.model.StickerPackList
import app.sticker.Categories
import app.stickers.list.ViewHolderFactory
import app.viewtype.ItemViewType
import kotlinx.coroutines.launch

class StickerPackAdapter(
    private val activity: Activity,
    val stickerPackList: StickerPackList,
    val callBack: StickerPackViewHolder.Callback,
    var categories: List<Categories> = emptyList(),
    private val showTopCategories: Boolean = false,
) : RecyclerView.Adapter<StickerPackViewHolder>() {



    /**
     * Null until the first global layout after attachment, so rows bound earlier get no inset.
     */
    private var  carouselInset: Int? = null
    /**
     * Counts updates whose merged result had no items; nothing in this class reads it.
     */
    private  var emptyUpdates: Int = 0
    /**
     * Last carousel scroll offset reported by a bound row; it is fed back as the starting position
     * on the next bind.
     */
    private var currentRecyclerViewState: Int = 0


    @SuppressLint("NotifyDataSetChanged")
    fun updateList(clearExisting: Boolean, listItems: StickerPackList) {

        // The new items are copied into filtered before listItems.packs is cleared and rebuilt in
        // place. Packs already shown are dropped, unless the list is being replaced.
        val existing = if (clearExisting) arrayListOf() else stickerPackList.packs
        val filtered = ArrayList<StickerPack>()
        listItems.packs
            .filter {
                // Only LOCAL_PACK, PACK and CATEGORIES items are deduplicated; other types pass
                // even if present. With existing [A] and incoming [A, B, X], where X is another
                // type already shown, filtered is [B, X].
                !existing.contains(it) || (it.packType != ItemViewType.LOCAL_PACK &&
                    it.packType != ItemViewType.PACK && it.packType != ItemViewType.CATEGORIES)
            }
            .forEach { filtered.add(it) }
        listItems.packs.clear()
        var containsHeader = stickerPackList.packs
            .any { it.packType == ItemViewType.TOP_CATEGORIES_HOLDER }
        // A header is added when top categories are enabled and either none is shown yet or the
        // whole list is being replaced, so a later append never adds a second one.
        if (!containsHeader && showTopCategories || showTopCategories && clearExisting) {
            val item = StickerPack(packType = ItemViewType.TOP_CATEGORIES_HOLDER)
            listItems.packs.add(item)
        }
        listItems.packs.addAll(filtered)

        try {
            callBack.onLoadingChanged(false)
            // Both sizes are read before addAll grows stickerPackList; with 10 existing packs,
            // the new ones start at 10.
            val curSize: Int = stickerPackList.packs.size
            val newSize: Int = listItems.packs.size

            // An update that equals what is shown changes nothing and notifies nothing.
            if (listItems.packs == stickerPackList.packs) {

                if (stickerPackList.packs.isEmpty()) {
                    callBack.onLoadingChanged(true)
                }
                return
            }
            // An empty merge leaves the list and its notifications untouched.
            if (listItems.packs.isEmpty()) {
                emptyUpdates++
            } else {

                if (clearExisting) {
                    stickerPackList.packs.clear()
                }
                stickerPackList.packs.addAll(listItems.packs)

                try {
                    if (clearExisting) {
                        notifyDataSetChanged()
                    } else {
                        // The second argument is a count, the number of merged items appended
                        // after the old end.
                        notifyItemRangeInserted(curSize, newSize)
                    }
                } catch (e: Exception) {
                }
            }
            // Loading is reported as true again whenever the list is still empty after the update.
            if (stickerPackList.packs.isEmpty()) {
                callBack.onLoadingChanged(true)
            }
        } catch (e: Exception) {
        }
    }


    override fun getItemCount(): Int {
        return stickerPackList.packs.size
    }

    /**
     * The pack's type value is what onCreateViewHolder later receives to pick a holder class.
     */
    override fun getItemViewType(position: Int): Int {
        return stickerPackList.packs[position].packType.viewType
    }

    /**
     * Every row gets the same inset and saved offset; a row that scrolls reports its new offset
     * through the lambda.
     */
    override fun onBindViewHolder(holder: StickerPackViewHolder, position: Int) {
        holder.bindStickerPack(
            activity,
            stickerPackList.packs[position],
            callBack,
            categories,
            carouselInset,
            currentRecyclerViewState
        ) { currentRecyclerViewState = it }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerPackViewHolder {
        return ViewHolderFactory.createViewHolder(viewType, parent, activity)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(listItems: StickerPackList) {

        // The list is cleared and refilled only when ListUtils.sameItems reports the contents
        // differ, so an identical reload triggers no full redraw.
        BaseUtils.scope.launch {
            callBack.onLoadingChanged(false)
            if (!ListUtils.sameItems(stickerPackList.packs, listItems.packs)) {

                stickerPackList.packs.clear()
                stickerPackList.packs.addAll(listItems.packs)
                notifyDataSetChanged()
            }
            if (stickerPackList.packs.isEmpty()) {
                callBack.onLoadingChanged(true)
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The check runs once per attach, but the listener recomputes the inset on each later
        // global layout.
        if (carouselInset == null) {
            recyclerView.viewTreeObserver.addOnGlobalLayoutListener {
                // With a 1080 px wide list, and dpToPx returning 450 for 150 and 30 for 10, diff
                // is 180 and the inset is 90 - 30 = 60.
                val diff = recyclerView.width - BaseUtils.dpToPx(150) * 2
                carouselInset = (diff / 2) - BaseUtils.dpToPx(10)
            }
        }
    }
}
