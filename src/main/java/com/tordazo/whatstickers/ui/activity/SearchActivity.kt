/*
 * Lists sticker packs that match a search pattern on the home page given by the launching intent.
 * onCreate reads the pattern and page, then setupViews binds the list and starts the first search.
 * Pull-to-refresh repeats the search through setLoading(true), which resets the repository,
 * searches, and hands the results to the adapter. A failed search shows the empty state.
 */
package com.tordazo.whatstickers.ui.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import ads.applySwipeStyle
import app.binding.SearchActivityBinding
import app.home.HomePage
import app.model.StickerPack
import app.model.StickerPackList
import app.search.SearchModel
import app.sticker.category.ListCallback
import app.stickers.ui.StickerPackAdapter
import app.stickers.ui.StickerPackViewHolder

class SearchActivity : BaseActivity() {

    private lateinit var binding: SearchActivityBinding
    private var searchPattern: String = ""
    /**
     * onCreate replaces this with HomePage.fromPosition of the intent extra, which defaults to
     * position 0.
     */
    private var page = HomePage.NEW
    private lateinit var adapter: StickerPackAdapter
    fun setupViews() {
        binding.backButton.setOnClickListener {
            onBackPressed()
        }
        binding.titleText.text = searchPattern
        applySwipeStyle(binding.swipeLayout)
        // A pull reruns the whole search for the same pattern and page.
        binding.swipeLayout.setOnRefreshListener { setLoading(true) }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = StickerPackAdapter(this,stickerPackList,object :StickerPackViewHolder.Callback{
            override fun onStickerPackChanged(stickerPack: StickerPack) {
            }

            override fun onEmpty() {
            }

            override fun onLoadingChanged(loading: Boolean) {
                setEmptyStateVisible(loading)
            }

        })
        binding.recyclerView.adapter = adapter
        // Starts the first search, so setupViews must run after searchPattern and page are read.
        setLoading(true)
    }


    fun setEmptyStateVisible(visible: Boolean) {
        binding.emptyConstraint.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** true loads the pattern's search results on the page it came from. */
    fun setLoading(loading: Boolean) {
        // With false this only stops the spinner; with true it also starts a new search.
        setRefreshing(loading)
        if (!loading) return
        stickerRepository.reset()
        stickerRepository.search(SearchModel(searchPattern, page), object : ListCallback {
            override fun onLoaded(stickerPackList: StickerPackList) {
                adapter.updateList(true, stickerPackList)
                setRefreshing(false)
            }

            // The message is not used; any error shows the empty state and stops the spinner.
            override fun onError(message: String) {
                setEmptyStateVisible(true)
                setRefreshing(false)
            }
        })
    }

    fun setRefreshing(refreshing: Boolean) {
        binding.swipeLayout.isRefreshing = refreshing
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SearchActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        searchPattern = intent.getStringExtra("INTENT_SEARCH_PATTERN").toString()
        page = HomePage.fromPosition(intent.getIntExtra("INTENT_HOME_PAGE", 0))
        setupViews()
    }


    override fun onResume() {
        super.onResume()
        // onResume follows onCreate, so this clears the spinner set by setupViews even if the
        // first search has not returned yet.
        setRefreshing(false)
    }
}
