/*
 * Defines the base holder for every row type in the sticker lists, along with the callbacks rows
 * use to report back. All four bind methods are empty, so each subclass overrides only the one its
 * row needs, and any other call does nothing. The three callback interfaces carry loading state,
 * pack, category and sticker events back to the screen.
 */
package app.stickers.ui

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.model.Sticker
import app.model.StickerPack
import app.sticker.Categories

open class StickerPackViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    open fun bindStickersModel(
        activity: Activity,
        stickersModel: Sticker,
        callBack: StickersModelCallback
    ) {
    }

    /**
     * carouselInset carries the adapter's computed padding. initialScrollPosition and updateScrollPosition
     * carry the row's saved scroll offset.
     */
    open fun bindStickerPack(
        activity: Activity,
        stickerPack: StickerPack,
        callBack: Callback,
        categories: List<Categories>,
        carouselInset: Int?,
        initialScrollPosition: Int?,
        updateScrollPosition: ((Int) -> Unit)?
    ) {
    }

    open fun bindCategory(
        activity: Activity,
        categoryModel: Categories,
        position: Int,
        callBack: CategoryCallback,
        offset: Int
    ) {
    }

    open fun bindCategoryItem(
        activity: Activity,
        categoryModel: Categories,
        callBack: CategoryCallback
    ) {
    }

    /**
     * StickerPackAdapter sends onLoadingChanged(false) at the start of an update and true when the
     * list is still empty afterwards.
     */
    interface Callback {
        fun onLoadingChanged(isLoading: Boolean)
        fun onStickerPackChanged(stickerPack: StickerPack)
        fun onEmpty()
    }

    /**
     * TopCategoriesHolder implements onCategorySelected to log and open the category, and leaves
     * onLoadingChanged empty.
     */
    interface CategoryCallback {
        fun onLoadingChanged(isLoading: Boolean)
        fun onCategorySelected(categoryModel: Categories)
    }

    interface StickersModelCallback {
        fun onModelChanged(stickersModel: Sticker)
    }
}
