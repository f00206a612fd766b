/*
 * Fills a category row from one Categories item: title, pack count, remote image, arrow icon and
 * the item's own background resource. A tap logs two analytics events, then calls
 * AdsSupport.showInterCategory, whose callback opens the category through AppNavigator.
 */
package app.category

import android.app.Activity
import android.view.View
import androidx.core.content.ContextCompat
import app.navigation.AppNavigator
import app.binding.ItemCategoryBinding
import app.sticker.Categories
import app.stickers.ui.StickerPackViewHolder
import app.stickers.ui.StickerPackViewHolder.CategoryCallback
import ads.AdsSupport
import ads.AnalyticsEvents
import ads.loadImage
import com.tordazo.whatstickers.R

class CategoryViewHolder(private val binding: ItemCategoryBinding) : StickerPackViewHolder(binding.root) {

    override fun bindCategoryItem(
        activity: Activity,
        categoryModel: Categories,
        callBack: CategoryCallback
    ) {
        super.bindCategoryItem(activity, categoryModel, callBack)

        binding.name.text = categoryModel.title
        binding.packSize.text = "${categoryModel.packSize} packs"

        binding.image.loadImage(categoryModel.downloadUrl)
        binding.arrow.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.ic_right_arrow_icon))
        binding.container.setBackgroundResource(categoryModel.backgroundItem)
        // The listener is set again on every bind, so a recycled holder opens the category it is
        // showing now.
        binding.container.setOnClickListener { handleClick(categoryModel, activity, this, it) }
    }

    companion object {
        /**
         * The holder is passed in, so navigation takes its context from the holder's itemView.
         */
        private fun handleClick(categoryModel: Categories, activity: Activity, holder: CategoryViewHolder, view: View) {
            val context = view.context
            AnalyticsEvents.logEvent(context, "category_oneofcategory")
            AnalyticsEvents.logCategoryOpened(view.context, categoryModel.title)
            // Navigation runs only inside this callback, so when it runs, if at all, depends on
            // showInterCategory.
            AdsSupport.showInterCategory(activity) {
                AppNavigator.openCategory(holder.itemView.context, categoryModel)
            }
        }
    }
}
