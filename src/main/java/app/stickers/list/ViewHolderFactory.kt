/*
 * Creates RecyclerView view holders for the sticker screens from integer view types.
 * createViewHolder turns the int into an ItemViewType and picks a holder for each case. The four
 * native ad types share createNativeAdHolder and differ only in their NativeAdStyle, while the
 * Telegram button wraps a web view. Any type not matched falls back to the standard pack item.
 * Bindings are inflated against the parent without attaching, leaving attachment to the
 * RecyclerView.
 */
package app.stickers.list

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.ItemCategoryBinding
import app.binding.ItemLocalPackBinding
import app.binding.ItemNativeBinding
import app.binding.ItemNativeSmallBinding
import app.binding.ItemPackDetailsBinding
import app.binding.PackNewItemBinding
import app.binding.PremPromoItemBinding
import app.binding.TopCategoriesBinding
import app.binding.TopCategoryItemBinding
import app.category.CategoryViewHolder
import app.category.TopCategoryViewHolder
import app.viewtype.ItemViewType
import app.stickers.ui.LocalPackViewHolder
import app.stickers.ui.PlaceholderViewHolder
import app.stickers.ui.PremPromoViewHolder
import app.stickers.ui.StickerPackItemViewHolder
import app.stickers.ui.StickerPackViewHolder
import app.stickers.ui.TopCategoriesHolder
import app.ui.AdBannerHolder
import ads.TgButtonWebView
import com.tordazo.ad_module.ads.NativeAdStyle
import ui.stickers.StickerItemViewHolder

object ViewHolderFactory {

    /**
     * Four columns; the span count is fixed rather than derived from the screen width.
     */
    fun createGridLayoutManager(context: Context): GridLayoutManager {
        val spanCount = 4
        return GridLayoutManager(context, spanCount)
    }

    /**
     * Always returns a pack details item holder, with no view type involved.
     */
    fun createItemHolder(
        parent: ViewGroup,
    ): StickerPackViewHolder = StickerItemViewHolder(
        ItemPackDetailsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    fun createViewHolder(
        viewType: Int,
        parent: ViewGroup,
        activity: Activity
    ): StickerPackViewHolder {
        // Logs the resolved type each time a holder is created.
        Log.e("Info", "Build view holder ${ItemViewType.fromViewType(viewType)}")

        // A value that fromViewType maps to none of the listed cases builds a
        // StickerPackItemViewHolder.
        return when (ItemViewType.fromViewType(viewType)) {
            ItemViewType.NATIVE_ADS_DEFAULT -> createNativeAdHolder(
                activity, parent, NativeAdStyle.DEFAULT
            )

            ItemViewType.NATIVE_ADS_TRANSPARENT -> createNativeAdHolder(
                activity, parent, NativeAdStyle.TRANSPARENT
            )

            ItemViewType.NATIVE_ADS_SMALL_CONTENT -> createNativeAdHolder(
                activity, parent, NativeAdStyle.SMALL_CONTENT
            )

            ItemViewType.NATIVE_ADS_CATEGORIES_MEDIUM_NATIVE -> createNativeAdHolder(
                activity, parent, NativeAdStyle.CATEGORIES_MEDIUM_NATIVE
            )

            // The web view comes from TgButtonWebView and is held in a placeholder holder with no
            // binding.
            ItemViewType.TG_BUTTON -> {
                val webView = TgButtonWebView.createWebView(parent)
                PlaceholderViewHolder(webView)
            }

            ItemViewType.PREM_PROMO -> PremPromoViewHolder(
                PremPromoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            ItemViewType.LOCAL_PACK -> LocalPackViewHolder(
                ItemLocalPackBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            ItemViewType.CATEGORIES -> CategoryViewHolder(
                ItemCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            ItemViewType.TOP_CATEGORIES -> TopCategoryViewHolder(
                TopCategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            ItemViewType.TOP_CATEGORIES_HOLDER -> TopCategoriesHolder(
                TopCategoriesBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            else -> StickerPackItemViewHolder(
                PackNewItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }

    /**
     * The activity is passed on to AdBannerHolder together with the inflated frame and the style.
     */
    private fun createNativeAdHolder(
        activity: Activity, parent: ViewGroup, style: NativeAdStyle
    ): AdBannerHolder {
        // SMALL_CONTENT gets the small native layout, every other style the full one.
        val frame = when (style) {
            NativeAdStyle.SMALL_CONTENT ->
                ItemNativeSmallBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                ).rootItem

            else ->
                ItemNativeBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                ).rootItem
        }

        return AdBannerHolder(activity, frame, style)
    }
}
