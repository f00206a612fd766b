/*
 * loadPacks(true) resets stickerRepository before fetching and tells adapter.updateList that this
 * is a refresh; loadPacks(false), called from the scroll listener at the bottom of the list,
 * fetches without a reset. The swipe spinner is switched on for each fetch and switched off in
 * both callbacks. Taps and loading state come back through the adapter's callback, which logs
 * analytics events and toggles the empty view.
 */
package com.tordazo.whatstickers.ui.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ads.AnalyticsEvents
import ads.applySwipeStyle
import app.binding.SearchActivityBinding
import app.model.StickerPack
import app.model.StickerPackList
import app.sticker.Categories
import app.sticker.category.ListCallback
import app.stickers.ui.StickerPackAdapter
import app.stickers.ui.StickerPackViewHolder

/**
 * One category (extra INTENT_CATEGORY): its title and its packs, a page at a time as the list
 * reaches its end; pull to refresh starts again from the first page.
 */
class CategoryActivity : BaseActivity() {

    private lateinit var binding: SearchActivityBinding
    private lateinit var category: Categories
    private lateinit var adapter: StickerPackAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SearchActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing or wrongly typed extra falls back to a default Categories() instead of
        // throwing.
        category = intent.getSerializableExtra("INTENT_CATEGORY") as? Categories ?: Categories()
        binding.titleText.text = category.title
        binding.backButton.setOnClickListener { onBackPressed() }
        applySwipeStyle(binding.swipeLayout)
        binding.swipeLayout.setOnRefreshListener { loadPacks(true) }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // stickerPackList comes from BaseActivity; onLoadingChanged shows emptyConstraint while
        // the adapter reports it is loading.
        adapter = StickerPackAdapter(this, stickerPackList, object : StickerPackViewHolder.Callback {
            override fun onLoadingChanged(isLoading: Boolean) {
                binding.emptyConstraint.visibility = if (isLoading) View.VISIBLE else View.GONE
            }

            override fun onStickerPackChanged(stickerPack: StickerPack) {
                AnalyticsEvents.logEvent(this@CategoryActivity, "category_taponsticker")
            }

            override fun onEmpty() {
                AnalyticsEvents.logEvent(this@CategoryActivity, "category_taponfavourite")
            }
        })
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Reached the bottom: load the next page
                if (!recyclerView.canScrollVertically(1)) loadPacks(false)
            }
        })
        loadPacks(true)
    }

    private fun loadPacks(refresh: Boolean) {
        // The spinner stays on until onLoaded or onError switches it off.
        binding.swipeLayout.isRefreshing = true
        if (refresh) stickerRepository.reset()
        stickerRepository.fetchPacksByCategory(category.id, object : ListCallback {
            override fun onLoaded(stickerPackList: StickerPackList) {
                // The adapter and views are changed only on the UI thread, through runOnUiThread.
                runOnUiThread {
                    adapter.updateList(refresh, stickerPackList)
                    binding.swipeLayout.isRefreshing = false
                }
            }

            // On error the list keeps what it had; only the spinner stops.
            override fun onError(message: String) {
                runOnUiThread { binding.swipeLayout.isRefreshing = false }
            }
        })
    }
}
