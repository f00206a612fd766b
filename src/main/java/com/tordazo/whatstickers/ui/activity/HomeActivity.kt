/*
 * Runs the home screen: a tabbed pager of sticker pages driven by a bottom navigation bar, with a
 * collapsible search, a banner ad and a premium button. onCreate resolves the starting page from
 * the launch intent before initViews wires the toolbar, pager and search listeners and starts
 * loading categories. Loaded categories are filtered and handed to the categories view model on
 * the lifecycle scope. Search state is spread across the search view, the temporary fragment held
 * in searchFragment, and the home view model, and a back press closes an open search before
 * leaving the activity.
 */
package com.tordazo.whatstickers.ui.activity

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.binding.HomeBinding
import app.home.HomePage
import app.sticker.Categories
import app.sticker.category.CategoriesCallback
import app.navigation.AppNavigator
import app.ui.TabsPagerAdapter
import viewmodel.HomeViewModel
import app.search.SearchModel
import viewmodel.CategoriesViewModel
import ads.AdsSupport
import ads.AnalyticsEvents
import ads.refreshHomePage
import ads.replaceFragment
import ads.removeFragment
import ads.configureViewPager
import com.tordazo.whatstickers.Application
import com.tordazo.whatstickers.R
import com.tordazo.whatstickers.ui.views.CustomBarHome
import com.tordazo.whatstickers.ui.views.CustomSearchView
import home.StickerSearchFragment
import search.SearchViewBase
import kotlinx.coroutines.launch

class HomeActivity : BaseActivity() {

    private val homeViewModel: HomeViewModel by viewModels()
    private lateinit var binding: HomeBinding

    private val categoriesViewModel: CategoriesViewModel by viewModels()

    private lateinit var viewPager: ViewPager2
    private lateinit var pagerAdapter: TabsPagerAdapter

    /**
     * Only a default: onCreate overwrites it before initViews, and setStartPage reads the resolved
     * value.
     */
    private var homePage = HomePage.NEW

    // The search fragment on screen, removed again when the search closes.
    private var searchFragment: StickerSearchFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HomeBinding.inflate(layoutInflater)

        // Get the ViewPager
        viewPager = binding.viewPager


        // The launcher shortcuts name their page by action; otherwise a missing extra falls back
        // to 0, which fromValue maps to a page. This must be read before initViews, because
        // setStartPage uses it.
        homePage = when (intent.action) {
            "short_cut_popular_sticker" -> HomePage.POPULAR
            "short_cut_newr_sticker" -> HomePage.NEW
            else -> HomePage.fromValue(intent.getIntExtra("INTENT_HOME_PAGE", 0))
        }
        // Runs on every onCreate, before any view is set up.
        prefUtils.resetAdCounters()
        setContentView(binding.root)


        // Initialize views and listeners
        initViews()
    }


    private fun initViews() {
        AdsSupport.showBanner(this, binding.bannerAd)

        binding.btnPrem.setup()

        // The title's end constraint moves to the search button's start; the params object is
        // assigned back so the layout picks up the change.
        if (Application.premiumUser) {
            // Re-anchor the title to the search button
            val textTitle = binding.textTitle
            val layoutParams = textTitle.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.endToStart = binding.homeToolbarSearch.id
            textTitle.layoutParams = layoutParams
        }

        // Button listeners
        binding.btnBack.setOnClickListener {
            // pageId is the pager's current item index, not a HomePage value.
            AnalyticsEvents.logBackIconClicked(context = this, pageId = viewPager.currentItem)

            onBackPressed()
        }

        binding.btnPrem.setOnClickListener {
            showPageMenu()
        }

        setupCategoriesViewPager()

        loadCategories()

        // Expanding hides the title and search icon so the search view has the toolbar to itself,
        // and collapsing restores both.
        binding.searchView.setOnSearchViewListener(object : SearchViewBase.SearchViewListener {
            override fun onExpanded() {
                binding.textTitle.visibility = View.GONE
                binding.homeToolbarSearch.visibility = View.GONE
            }

            override fun onCollapsed() {
                binding.textTitle.visibility = View.VISIBLE
                binding.homeToolbarSearch.visibility = View.VISIBLE
            }
        })

        binding.searchView.setSearchListener(object : CustomSearchView.SearchListener {

            // The null-safe removal makes a close with no active fragment a no-op, and clearing
            // the field lets the next search start fresh.
            override fun onSearchClosed() {
                searchFragment?.let { removeFragment(it) }
                searchFragment = null

                binding.fragmentSearchContainer.visibility = View.GONE
                homeViewModel.clearSearch()
            }

            // Each search builds a new fragment that replaces the container's contents; this
            // homePage parameter shadows the field. A query "cat" while the popular tab is current
            // gives SearchModel("cat", POPULAR).
            override fun onSearchStarted(query: String, homePage: HomePage) {
                val fragment = StickerSearchFragment()
                searchFragment = fragment
                replaceFragment(R.id.fragment_search_container, fragment)
                binding.fragmentSearchContainer.visibility = View.VISIBLE
                homeViewModel.search(SearchModel(query, homePage))
            }

        })

        binding.homeToolbarSearch.setOnClickListener {
            AnalyticsEvents.logSearchClicked(this, pageId = viewPager.currentItem)
            binding.searchView.expand()
        }

    }

    private fun setupCategoriesViewPager() {

        // Create the adapter
        pagerAdapter = TabsPagerAdapter(supportFragmentManager, lifecycle, this)

        // Set the adapter to the ViewPager
        binding.viewPager.adapter = pagerAdapter
        // With the limit equal to the adapter's item count, every page stays alive once created.
        binding.viewPager.offscreenPageLimit = pagerAdapter.itemCount

        binding.bottomNavigation.attachViewPager(
            viewPager,
            this,
            object : CustomBarHome.PageChangeCallback {
                // Keeps the toolbar title and the search scope in step with the selected tab,
                // which is how onSearchStarted learns its page.
                override fun onPageSelected(page: String,homePage: HomePage) {
                    binding.textTitle.text = page
                    binding.searchView.setCurrentPage(homePage)
                }

            })
        // Called after attachViewPager, with the page resolved in onCreate.
        binding.bottomNavigation.setStartPage(homePage)
        binding.bottomNavigation.setDoubleTapListener(object: CustomBarHome.DoubleTapListener{
            override fun onDoubleTap(pageIndex: Int) {
                Log.e("Info","oNpageChagned2 "+pageIndex)
                // The tab index is mapped through the same fromIndex the bar uses.
                refreshHomePage(HomePage.fromIndex(pageIndex))
            }

        })

        configureViewPager(viewPager)
    }

    private fun showPageMenu() {
        AnalyticsEvents.logPremClicked(context = this, pageId = viewPager.currentItem)
        AppNavigator.openPremium(this)

    }
    /**
     * The repository reports through a callback whose onLoaded is a suspend function. The work is
     * launched on lifecycleScope, so it is cancelled if the activity is destroyed first.
     */
    private fun loadCategories(){
        stickerRepository.fetchCategories(object : CategoriesCallback {
            override suspend fun onLoaded(packs: List<Categories>) {

                lifecycleScope.launch {
                    // Drops categories whose sticker count is not above zero, so counts 12, 0 and
                    // 3 leave two categories.
                    var packs = packs.filter {
                        it.stickers>0
                    }
                    categoriesViewModel.setCategories(packs)
                }

            }

            // Errors are ignored, so a failed load leaves the view model unchanged.
            override fun onError(errorMessage: String) {}
        })
    }


    override fun onBackPressed() {
        AnalyticsEvents.logBackClicked(
            context = this,
            pageId = viewPager.currentItem
        )

        // An open search absorbs the back press by closing. Only with search closed does the
        // activity go back normally.
        if (binding.searchView.isOpen()) {
            binding.searchView.close()
        }else{
            super.onBackPressed()

        }
    }


}
