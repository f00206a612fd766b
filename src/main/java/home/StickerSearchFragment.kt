/*
 * Shows sticker-pack search results and reloads from scratch whenever the shared view model
 * publishes a new SearchModel. onViewCreated builds the adapter, runs a first load with the
 * default SearchModel, then starts observing. Each emission replaces searchModel and calls
 * loadList(true). loadList calls the repository search directly, without a dispatcher switch, and
 * updates the adapter and spinner from the callback.
 */
package home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.SearchFragmentBinding
import app.model.StickerPack
import app.model.StickerPackList
import app.search.SearchModel
import app.sticker.category.ListCallback
import app.stickers.ui.StickerPackAdapter
import app.stickers.ui.StickerPackViewHolder
import ads.applySwipeStyle

class StickerSearchFragment : BaseStickerFragment() {

    private lateinit var binding: SearchFragmentBinding
    private lateinit var adapter: StickerPackAdapter
    /**
     * Holds the default SearchModel for the first load in initView, before any value is observed.
     */
    private var searchModel: SearchModel = SearchModel()

    private fun observeSearchModel() {
        viewModel.liveData.observe(viewLifecycleOwner) {
            onSearchModelChanged(it)
        }
    }

    private fun onSearchModelChanged(it: SearchModel) {
        // Stored so that later swipe refreshes repeat the latest query.
        searchModel = it
        loadList(true)
    }

    private fun onRefresh() {
        loadList(true)
    }

    fun initView() {
        applySwipeStyle(binding.swipeRefresh)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        adapter = StickerPackAdapter(requireActivity(),stickerListPack, object : StickerPackViewHolder.Callback {
            override fun onLoadingChanged(isLoading: Boolean) {
                // While the adapter reports loading, emptyConstraint is shown.
                setEmptyStateVisible(isLoading)
            }

            override fun onStickerPackChanged(stickerPack: StickerPack) {

            }

            override fun onEmpty() {


            }
        })
        binding.recyclerView.adapter = adapter
        // This load uses the default searchModel. If the live data already holds a value, the
        // observer receives it once the view is started, which triggers a second refreshing load.
        loadList(true)
        binding.swipeRefresh.setOnRefreshListener {
            onRefresh()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SearchFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Clears the spinner on every resume, whether or not a search is still pending.
        setRefreshing(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observeSearchModel()
    }

    fun setEmptyStateVisible(isEmptyStateVisible: Boolean) {
        binding.emptyConstraint.visibility = if (isEmptyStateVisible) View.VISIBLE else View.GONE
    }

    fun setRefreshing(isRefreshing: Boolean) {
        binding.swipeRefresh.isRefreshing = isRefreshing
    }

    fun loadList(isRefresh: Boolean) {
        setRefreshing(true)
        if (isRefresh) {
            stickerRepository.reset()
        }
        stickerRepository.search(searchModel, object : ListCallback {
            override fun onError(errorMessage: String) {
                // On error, emptyConstraint is shown and stays until the adapter next reports a
                // loading change.
                setEmptyStateVisible(true)
                setRefreshing(false)
            }

            override fun onLoaded(listPack: StickerPackList) {
                // Views are updated on whatever thread search invokes the callback from.
                adapter.updateList(isRefresh, listPack)
                setRefreshing(false)
            }
        })
    }
}
