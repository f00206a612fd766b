/*
 * Shows sticker categories in a vertical list with swipe-to-refresh. onCreateView inflates the
 * binding, and then BaseFragment's onViewCreated calls setupViews, which builds the adapter over
 * the inherited categories list and starts the first load. updateList shows the swipe spinner,
 * fetches categories, and clears the spinner on both result and error. Loading reported by adapter
 * rows toggles emptyConstraint instead.
 */
package home

import ads.applySwipeStyle
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.CategoriesFragmentBinding
import app.category.CategoryAdapter
import app.home.HomePage
import app.sticker.Categories
import app.sticker.category.CategoriesCallback
import app.stickers.ui.StickerPackViewHolder
import kotlinx.coroutines.launch

class CategoriesFragment : BaseFragment()  {



    /**
     * Set in onCreateView; setupViews and every later method rely on it having been set first.
     */
    private lateinit var binding: CategoriesFragmentBinding

    private lateinit var adapter: CategoryAdapter


    override fun setupViews() {
        applySwipeStyle(binding.swipeLayout)


        // A swipe reloads with refresh = true, so the repository is reset before fetching.
        binding.swipeLayout.setOnRefreshListener { updateList(refresh = true) }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        val categoryCallback = object : StickerPackViewHolder.CategoryCallback {
            override fun onLoadingChanged(loading: Boolean) {
                setProgressVisible(loading)
            }

            // Selecting a category has no effect in this fragment.
            override fun onCategorySelected(categoryModel: Categories) {

            }
        }


        adapter = CategoryAdapter(
            requireActivity(),

            categories,

            categoryCallback
        )

        binding.recyclerView.adapter = adapter

        // The first load passes refresh = false, so nothing in the repository is reset.
        updateList()

    }

    override fun scrollToTop(homePage: HomePage) {
        binding.recyclerView.scrollToPosition(0)
    }

    /** Progress Bar Visibility Logic */
    override fun setProgressVisible(visible: Boolean) {
        // If 'visible' is true (from Callback), show it. If it's false, hide it.
        binding.emptyConstraint.visibility = if (visible) View.VISIBLE else View.GONE
    }


    override fun updateList(refresh: Boolean) {

        setLoading(true)

        // Resetting only on refresh lets the first load reuse whatever the repository already
        // holds.
        if (refresh) stickerRepository.reset()

        stickerRepository.fetchCategories(object : CategoriesCallback {
            override suspend fun onLoaded(list: List<Categories>) {
                // onLoaded is a suspend callback. The update is launched in lifecycleScope, so
                // it runs on the main thread and is cancelled with the fragment's lifecycle.
                lifecycleScope.launch {
                    // The refresh flag is passed on so the adapter can decide whether to replace
                    // or extend its items.
                    adapter.updateList(refresh, list)
                    setLoading(false)
                }
            }

            // On error only the spinner stops, and the list keeps its previous contents.
            override fun onError(errorMessage: String) {
                setLoading(false)
            }
        })
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CategoriesFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * This drives the swipe spinner, while setProgressVisible drives the separate emptyConstraint
     * view.
     */
    fun setLoading(loading: Boolean) {
        binding.swipeLayout.isRefreshing = loading
    }


}
