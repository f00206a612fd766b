/*
 * Shows the user's own packs in a swipe-to-refresh list: setupViews wires the refresh gesture,
 * list layout and adapter, and updateList asks the repository for the installed packs and feeds
 * the result into that adapter. The adapter's loading signal drives setProgressVisible, and each
 * return to the screen reloads with a reset.
 */
package home

import ads.applySwipeStyle
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.HomeFragmentBinding
import app.home.HomePage
import app.model.StickerPack
import app.model.StickerPackList
import app.sticker.category.ListCallback
import app.stickers.ui.StickerPackAdapter
import app.stickers.ui.StickerPackViewHolder

/**
 * The My-stickers tab: the packs the user made (PrefsStore USER_SAVE_LIST). A row opens the pack
 * in LocalPackDetailsActivity.
 */
class MyStickersFragment : BaseFragment() {

    private lateinit var binding: HomeFragmentBinding

    private lateinit var adapter: StickerPackAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = HomeFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun setupViews() {
        applySwipeStyle(binding.swipeLayout)
        binding.swipeLayout.setOnRefreshListener { updateList(refresh = true) }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // adapter is lateinit, so this must run before any updateList result arrives; the
        // pack-changed and empty callbacks do nothing here.
        adapter = StickerPackAdapter(requireActivity(), stickerListPack, object : StickerPackViewHolder.Callback {
            override fun onLoadingChanged(isLoading: Boolean) {
                setProgressVisible(isLoading)
            }

            override fun onStickerPackChanged(stickerPack: StickerPack) {}

            override fun onEmpty() {}
        })
        binding.recyclerView.adapter = adapter
    }

    override fun scrollToTop(homePage: HomePage) {
        binding.recyclerView.scrollToPosition(0)
    }

    override fun setProgressVisible(visible: Boolean) {
        // The emptyConstraint block doubles as the loading indicator: shown while loading, gone
        // otherwise.
        binding.emptyConstraint.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun updateList(refresh: Boolean) {
        // On refresh the repository is reset before the installed packs are requested.
        if (refresh) stickerRepository.reset()
        stickerRepository.sendInstalledPacks(object : ListCallback {
            override fun onLoaded(stickerPackList: StickerPackList) {
                adapter.setItems(stickerPackList)
                binding.swipeLayout.isRefreshing = false
            }

            // The spinner stops on failure too, and the adapter keeps the items it already had.
            override fun onError(message: String) {
                binding.swipeLayout.isRefreshing = false
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Packs made in the sticker maker meanwhile show up on return.
        updateList(true)
    }
}
