/*
 * Shows popular sticker packs in a paged list with swipe-to-refresh, and fills the same adapter
 * with category data from a view model shared across the activity. setupViews wires the swipe and
 * scroll listeners, builds the adapter over stickerListPack, starts the first load and observes
 * the categories. updateList runs the repository fetch on the IO dispatcher and hands results back
 * to the main thread. There the adapter either replaces or extends its list, and the spinner
 * stops. The adapter is assigned before the first updateList call because the load callback reads
 * it.
 */
package home

import ads.AnalyticsEvents
import ads.applySwipeStyle
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.HomePage
import app.binding.PopularFragmentBinding
import app.model.StickerPack
import app.model.StickerPackList
import viewmodel.CategoriesViewModel
import app.sticker.category.ListCallback
import app.stickers.ui.StickerPackAdapter
import app.stickers.ui.StickerPackViewHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.fragment.app.activityViewModels

class PopularFragment : BaseFragment() {

    private lateinit var binding: PopularFragmentBinding
    /**
     * Scoped to the activity, so other fragments of the same activity share this instance and its
     * categories live data.
     */
    private val categoriesViewModel: CategoriesViewModel by activityViewModels()

    /**
     * Assigned in setupViews and read later by the load callbacks and the categories observer.
     */
    private lateinit var adapter: StickerPackAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = PopularFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Passing true makes updateList clear the repository and tells the adapter to replace its list
     * rather than append.
     */
    private fun onRefresh() {
        updateList(true)
    }

    override fun setupViews() {
        applySwipeStyle(binding.swipeRefresh)
        binding.swipeRefresh.setOnRefreshListener {
            onRefresh()
        }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Load the next page once the list cannot scroll further down
                if (!recyclerView.canScrollVertically(1)) {
                    // canScrollVertically(1) stays false while the list rests at the bottom, so
                    // each onScrolled event there calls updateList again.
                    updateList()
                }
            }
        })
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        adapter = StickerPackAdapter(requireActivity(),
            stickerListPack, object : StickerPackViewHolder.Callback {
                override fun onLoadingChanged(isLoading: Boolean) {
                    // The adapter's loading state is shown through emptyConstraint, not the swipe
                    // spinner.
                    setProgressVisible(isLoading)
                }

                override fun onStickerPackChanged(stickerPack: StickerPack) {
                    AnalyticsEvents.logEvent(binding.root.context,"popular_taponsticker")
                }

                override fun onEmpty() {

                    AnalyticsEvents.logEvent(binding.root.context,"popular_taponfavourite")
                }

            }, showTopCategories = true)
        binding.recyclerView.adapter = adapter
        updateList()
        // The observer is tied to viewLifecycleOwner, so it is removed when the view is destroyed;
        // the coroutine only performs the registration.
        lifecycleScope.launch {
            categoriesViewModel.liveData.observe(viewLifecycleOwner){
                adapter.categories = it
                // Every row is rebound, because the new categories list arrives without any
                // position information.
                adapter.notifyDataSetChanged()
            }
        }

    }

    override fun scrollToTop(homePage: HomePage) {
        binding.recyclerView.scrollToPosition(0)
    }

    override fun setProgressVisible(isProgressVisible: Boolean) {
        // emptyConstraint acts as the progress indicator here: VISIBLE while loading, GONE
        // otherwise.
        binding.emptyConstraint.visibility = if (isProgressVisible) View.VISIBLE else View.GONE
    }

    override fun updateList(isRefresh: Boolean) {
        lifecycleScope.launch {
            // Runs on the main thread before the switch to IO, so the spinner shows at once.
            setRefreshing(true)
            withContext(Dispatchers.IO) {
                if (isRefresh) {
                    // When refreshing, the repository is cleared before the fetch, on the same IO
                    // context.
                    stickerRepository.reset()
                }
                stickerRepository.fetchPopularPacks(object : ListCallback {
                    override fun onError(errorMessage: String) {
                        // Whatever thread the repository calls back on, views are only touched
                        // after switching to Main.
                        lifecycleScope.launch {
                            withContext(Dispatchers.Main) {
                                setRefreshing(false)
                            }
                        }
                    }

                    override fun onLoaded(listPack: StickerPackList) {
                        lifecycleScope.launch {
                            withContext(Dispatchers.Main) {
                                // isRefresh is the value captured by this call, so a refresh and a
                                // page load that are both in flight each apply their own mode.
                                adapter.updateList(isRefresh, listPack)
                                setRefreshing(false)
                            }
                        }
                    }
                })
            }
        }
    }

    fun setRefreshing(isRefreshing: Boolean) {
        binding.swipeRefresh.isRefreshing = isRefreshing
    }
}
