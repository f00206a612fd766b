/*
 * Binds the horizontal top-categories row. Each bind builds a new TopCategoriesAdapter and snaps
 * scrolling two items at a time with PositionSnapHelper. A page indicator follows the snapped
 * offset. The offset is reported back through updateScrollPosition, and initialScrollPosition
 * restores it when the row is bound again. The adapter's carousel inset becomes the row's right
 * padding.
 */
package app.stickers.ui

import android.app.Activity
import android.graphics.Color
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.TopCategoriesBinding
import app.category.TopCategoriesAdapter
import app.model.StickerPack
import app.navigation.AppNavigator
import app.sticker.Categories
import app.util.PositionSnapHelper
import ads.AnalyticsEvents

class TopCategoriesHolder(val binding: TopCategoriesBinding) : StickerPackViewHolder(binding.root) {

    override fun bindStickerPack(
        activity: Activity,
        stickerPack: StickerPack,
        callBack: Callback,
        categories: List<Categories>,
        carouselInset: Int?,
        initialScrollPosition: Int?,
        updateScrollPosition: ((Int) -> Unit)?
    ) {
        super.bindStickerPack(activity, stickerPack, callBack, categories, carouselInset, initialScrollPosition, updateScrollPosition)
        // A selected category is logged with its title and then opened; a new adapter is built on
        // each bind.
        val adapter = TopCategoriesAdapter(activity, object : CategoryCallback {
            override fun onLoadingChanged(isLoading: Boolean) {
            }

            override fun onCategorySelected(categoryModel: Categories) {
                AnalyticsEvents.logNewCategoryOpened(activity, categoryModel.title)
                AppNavigator.openCategory(activity, categoryModel)
            }
        }, carouselInset)
        binding.categoriesViewPager.layoutManager =
            LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        binding.categoriesViewPager.adapter = adapter
        binding.indicator.setSliderColor(Color.parseColor("#333BC24B"), Color.parseColor("#3BC24B"))
        binding.indicator.setSliderWidth(20f)
        // carouselInset is null until the list's first layout; it becomes the list's right padding.
        binding.categoriesViewPager.setPadding(0, 0, carouselInset ?: 0, 0);
        val horizontalScrollHandler = PositionSnapHelper(stickerDistance = 2)
        // Reset before attaching, so a listener left by an earlier bind of this recycled row does
        // not stay on the list.
        binding.categoriesViewPager.onFlingListener = null;
        horizontalScrollHandler.attachToRecyclerView(binding.categoriesViewPager)
        horizontalScrollHandler.setSnapListener(object : PositionSnapHelper.Listener {
            override fun onScrolled(scrollOffset: Int) {
                // The indicator counts pairs of items, matching stickerDistance = 2: an offset of
                // 6 selects page 3. The raw offset is what gets saved.
                val indicatorPosition = scrollOffset / 2;
                updateScrollPosition?.invoke(scrollOffset)
                binding.indicator.onPageSelected(indicatorPosition);
            }

            override fun onStateChanged(state: Int) {}
        })
        // StickerPackAdapter always passes an Int here, starting at 0, so from that adapter the
        // scroll always runs.
        if (initialScrollPosition != null) {
            binding.categoriesViewPager.scrollToPosition(initialScrollPosition)
        }
        // Integer division makes the page count round down: 7 categories give 3 pages.
        binding.indicator.setPageSize(categories.size / 2)
        // toList hands the adapter its own copy, so later changes to the shared categories list do
        // not reach it.
        adapter.replaceItems(categories.toList())
    }
}
