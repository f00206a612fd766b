/*
 * Shows a paged, pull-to-refresh list of sticker packs, and feeds category data from an
 * activity-scoped view model into the same adapter. onCreateView inflates the binding, and the
 * lateinit binding must be set before setupViews touches it. setupViews wires the swipe and
 * bottom-of-list triggers to updateList, builds the adapter and starts a reset load. updateList
 * fetches on the IO dispatcher and switches back to Main to hand results to the adapter and stop
 * the spinner.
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
import app.binding.HomeFragmentBinding
import app.model.StickerPack
import app.model.StickerPackList
import app.sticker.Categories
import app.sticker.category.ListCallback
import app.stickers.ui.StickerPackAdapter
import app.stickers.ui.StickerPackViewHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.fragment.app.activityViewModels
import app.home.HomePage
import viewmodel.CategoriesViewModel

class HomeFragment : BaseFragment() {

    private lateinit var binding: HomeFragmentBinding

    private lateinit var adapter: StickerPackAdapter

    /**
     * activityViewModels returns the instance owned by the host activity, so sibling fragments see
     * the same category data.
     */
    private val categoriesViewModel: CategoriesViewModel by activityViewModels()

    override fun setupViews() {
        applySwipeStyle(binding.swipeLayout)
        binding.swipeLayout.setOnRefreshListener {
            // A manual refresh passes true, so the repository is reset and the adapter replaces
            // its list instead of appending.
            updateList(true)
        }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Reached the bottom: load the next page
                if (!recyclerView.canScrollVertically(1)) {
                    updateList()
                }
            }
        })

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())

        val activity = requireActivity()
        // Categories start empty and are filled in later by submitList when the view model emits.
        val categories = emptyList<Categories>()
        adapter = StickerPackAdapter(
            activity,
            stickerListPack,
            object : StickerPackViewHolder.Callback {
                override fun onLoadingChanged(loading: Boolean) {
                    setProgressVisible(loading)
                }

                override fun onStickerPackChanged(stickerPack: StickerPack) {
                    AnalyticsEvents.logEvent(binding.root.context, "latest_taponsticker")
                    // The extra event is logged only when the tapped pack equals the first pack in
                    // stickerListPack.
                    if (stickerPack == stickerListPack.packs[0]) {
                        AnalyticsEvents.logEvent(binding.root.context, "latest_oneofcategory")
                    }
                }

                override fun onEmpty() {
                    AnalyticsEvents.logEvent(binding.root.context, "latest_taponfavourite")
                }
            },
            categories,
            true
        )

        binding.recyclerView.adapter = adapter

        updateList(true)

        // The observer is bound to viewLifecycleOwner, so updates stop once the fragment's view is
        // destroyed.
        lifecycleScope.launch {
            val data = categoriesViewModel.liveData
            data.observe(viewLifecycleOwner) {
                submitList(it)
            }
        }

    }

    private fun submitList(categories: List<Categories>) {
        adapter.categories = categories
        // The whole list is redrawn because a replaced category list carries no per-item change
        // information.
        adapter.notifyDataSetChanged()
    }

    override fun scrollToTop(homePage: HomePage) {
        binding.recyclerView.scrollToPosition(0)
    }

    override fun setProgressVisible(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        binding.emptyConstraint.visibility = visibility
    }

    override fun updateList(reset: Boolean) {
        lifecycleScope.launch {
            // The spinner is switched on before the fetch, and both the success and error
            // callbacks switch it off.
            setRefreshing(true)
            withContext(Dispatchers.IO) {
                if (reset) {
                    stickerRepository.reset()
                }
                stickerRepository.fetchNewPacks(object : ListCallback {
                    override fun onLoaded(listPack: StickerPackList) {
                        // The repository callback may run off the main thread, and the adapter and
                        // swipe layout must be touched on Main.
                        lifecycleScope.launch {
                            withContext(Dispatchers.Main) {
                                adapter.updateList(reset, listPack)
                                setRefreshing(false)
                            }
                        }
                    }

                    // The error text is ignored: only the spinner stops, and the current list
                    // stays as it was.
                    override fun onError(errorMessage: String) {
                        lifecycleScope.launch {
                            withContext(Dispatchers.Main) {
                                setRefreshing(false)
                            }
                        }
                    }

                })
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = HomeFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    fun setRefreshing(refreshing: Boolean) {
        binding.swipeLayout.setRefreshing(refreshing)
    }

}
