/*
 * Fills a top-category tile from a Categories item: a pack count with a localized suffix, the
 * title, a Glide-loaded icon, and a click that passes the item to the callback. The background
 * cycles through five drawables by position. The left margin alternates between the given value on
 * even positions and 20 dp on odd ones.
 */
package app.category

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import app.binding.TopCategoryItemBinding
import app.sticker.Categories
import app.stickers.ui.StickerPackViewHolder
import app.stickers.ui.StickerPackViewHolder.CategoryCallback
import ads.BaseUtils
import com.tordazo.whatstickers.R
import com.bumptech.glide.Glide

class TopCategoryViewHolder(private val binding: TopCategoryItemBinding) :
    StickerPackViewHolder(binding.root) {

    /**
     * Position 7 gives 7 % 5 = 2, which is btn_category3. Positions 5 apart share a background.
     */
    private fun getBackgroundRes(position: Int): Int {
        return listOf(
            R.drawable.btn_category1,
            R.drawable.btn_category2,
            R.drawable.btn_category3,
            R.drawable.btn_category4,
            R.drawable.btn_category5
        )[position % 5]
    }

    override fun bindCategory(
        activity: Activity,
        categoryModel: Categories,
        position: Int,
        callBack: CategoryCallback,
        leftMargin: Int
    ) {

        // This runs the base bindCategoryItem, not bindCategory, before the tile's own fields are
        // set.
        super.bindCategoryItem(activity, categoryModel, callBack)

        binding.categorySize.text = "${categoryModel.packSize} " + activity.getString(R.string.packs)
        binding.categoryTitle.text = categoryModel.title
        Glide.with(activity).load(categoryModel.downloadUrl).into(binding.icon)
        // The click only forwards the item to onCategorySelected.
        binding.root.setOnClickListener { onItemClick(callBack, categoryModel, it) }
        binding.root.setBackgroundResource(getBackgroundRes(position))
        binding.root.setBackgroundResource(getBackgroundRes(position))
        if (position % 2 == 0) {
            // Copying from plain LayoutParams keeps the width and height only. The top, right and
            // bottom margins become 0.
            val marginLayoutParams = ViewGroup.MarginLayoutParams(binding.root.layoutParams)
            // leftMargin goes to setMargins unconverted, so it counts as pixels. The odd branch
            // converts 20 dp.
            marginLayoutParams.setMargins(leftMargin, 0, 0, 0)
            binding.root.layoutParams = marginLayoutParams
        } else {
            val marginLayoutParams = ViewGroup.MarginLayoutParams(binding.root.layoutParams)
            marginLayoutParams.setMargins(BaseUtils.dpToPx(20), 0, 0, 0)
            binding.root.layoutParams = marginLayoutParams
        }
    }

    companion object {
        private fun onItemClick(callBack: CategoryCallback, categoryModel: Categories, view: View) {
            callBack.onCategorySelected(categoryModel)
        }
    }
}
