/*
 * Lists the user's saved sticker packs in a vertical list with swipe-to-refresh. setupViews only
 * wires the views and a StickerPackAdapter with top categories hidden. Loading happens in
 * onResume, which reloads through the repository with a reset, so returning to the page shows
 * current saved packs. Row callbacks toggle the emptyConstraint view and log analytics events, and
 * the swipe spinner tracks each load.
 */
package home

import ads.applySwipeStyle
import ads.AnalyticsEvents
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FavoritesFragmentBinding
import app.home.HomePage
import app.model.StickerPack
import app.model.StickerPackList
import app.sticker.category.ListCallback
import app.stickers.ui.StickerPackAdapter
import app.stickers.ui.StickerPackViewHolder

class FavoritesFragment : BaseFragment() {

    private lateinit var binding: FavoritesFragmentBinding

    private lateinit var adapter: StickerPackAdapter


    override fun setupViews() {
        applySwipeStyle(binding.swipeLayout)
        binding.swipeLayout.setOnRefreshListener { updateList(refresh = true) }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // A pack change and onEmpty only log analytics events here; the list is not reloaded from
        // these callbacks.
        val favoriteCallback = object : StickerPackViewHolder.Callback {
            override fun onLoadingChanged(loading: Boolean) {
                setProgressVisible(loading)
            }

            override fun onStickerPackChanged(stickerPack: StickerPack) {

                AnalyticsEvents.logEvent(binding.root.context, "favorites_taponstik")
            }

            override fun onEmpty() {
                AnalyticsEvents.logEvent(binding.root.context, "favorites_tapon_heart")
            }
        }

        // Starts from the inherited stickerListPack, which is empty until the first load replaces
        // it through setItems.
        adapter = StickerPackAdapter(
            requireActivity(),
            stickerListPack,
            favoriteCallback,
            showTopCategories = false
        )
        // No load is started here; onResume performs it, and onResume runs after onViewCreated.
        binding.recyclerView.adapter = adapter

    }

    override fun scrollToTop(homePage: HomePage) {
        binding.recyclerView.scrollToPosition(0)
    }

    /** Progress Bar Visibility Logic */
    override fun setProgressVisible(visible: Boolean) {
        // If 'visible' is true (from Callback), show it. If it's false, hide it.
        binding.emptyConstraint.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Data loading logic */
    override fun updateList(refresh: Boolean) {
        setLoading(true)
        // Every load from onResume passes true, so the repository is reset each time this fragment
        // resumes.
        if (refresh) stickerRepository.reset()

        stickerRepository.sendSavedPacks(object : ListCallback {
            override fun onLoaded(listPack: StickerPackList) {
                // setItems receives the whole saved list in one call.
                adapter.setItems(listPack)
                setLoading(false)
            }

            // An error leaves the previously shown packs in place and only stops the spinner.
            override fun onError(errorMessage: String) {
                setLoading(false)
            }
        })

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FavoritesFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    fun setLoading(loading: Boolean) {
        binding.swipeLayout.isRefreshing = loading
    }

    override fun onResume() {
        super.onResume()
        // super.onResume hides emptyConstraint first, and then the reload turns the swipe spinner
        // on.
        updateList(true)
    }

}
