/*
 * Draws a five-tab bottom bar plus a sticker-maker button and ties it to a ViewPager2 given
 * through attachViewPager. Until that call, viewPager is null, so tab clicks neither move a page
 * nor log an event, and the maker button has no listener. Pager page changes restyle the icons
 * through setClickVisible and pass a localized title and the HomePage to the PageChangeCallback. A
 * tab click logs an event named from the current and target pages, reports a double tap when the
 * target page is already shown, and then moves the pager. That move comes back through the
 * page-change callback.
 */
package com.tordazo.whatstickers.ui.views

import ads.AdsSupport
import ads.AnalyticsEvents
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import com.tordazo.whatstickers.R
import app.binding.BottomNavigationBinding
import app.navigation.AppNavigator
import app.home.HomePage

class CustomBarHome(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet) {

    /**
     * Null until attachViewPager; every use goes through ?. so earlier calls do nothing.
     */
    private var viewPager: ViewPager2? = null
    /**
     * Inflated against this view (so the bar keeps its own wrap_content height), then added as
     * the only child in init.
     */
    private val binding = BottomNavigationBinding.inflate(LayoutInflater.from(context), this, false)

    /**
     * Property initializers and init blocks run in declaration order, so binding is already
     * inflated here; listener, declared below, is not used by init.
     */
    init {
        addView(binding.root)
        bindTabClicks()
    }

    /**
     * Only one listener is held; setDoubleTapListener replaces any earlier one.
     */
    private var listener: DoubleTapListener? = null

    // A tap on the tab of the page already shown is reported as a double tap
    private fun notifyDoubleTap(position: Int) {
        // With no pager attached, the current item counts as -1. Callers must run this before
        // setCurrentItem, while currentItem still holds the old page.
        val isAlreadySelected = (viewPager?.currentItem ?: -1) == position

        if (isAlreadySelected) {
            listener?.onDoubleTap(position)
        }
    }

    /**
     * The when has no else branch, so it must cover every HomePage value; a new page needs a
     * branch here.
     */
    private fun titleFor(page: HomePage): String = when (page) {
        HomePage.NEW      -> context.getString(R.string.txt_new)
        HomePage.FAVORITE -> context.getString(R.string.favorites)
        HomePage.CATEGORY -> context.getString(R.string.categories)
        HomePage.POPULAR  -> context.getString(R.string.txt_popular)
        HomePage.USER     -> context.getString(R.string.my_stickers)
    }

    fun attachViewPager(
        viewPagerParam: ViewPager2,
        activity: Activity,
        callBack: PageChangeCallback
    ) {
        viewPager = viewPagerParam
        // Highlights the page already shown, before any page-change event arrives.
        setClickVisible(viewPagerParam.currentItem)

        // Each call registers a further callback and none are removed, so attachViewPager is meant
        // to be called once per pager.
        viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                Log.e("Info", "oNpageChagned " + position)
                setClickVisible(position)
                // A swipe to position 1 gives fromIndex(1), whose localized title and page are
                // both passed to callBack.
                callBack.onPageSelected(titleFor(HomePage.fromIndex(position)), HomePage.fromIndex(position))

            }
        })

        // The maker button gets its listener only here, because it needs the activity for the
        // interstitial.
        setupHomeClick(activity)
    }

    private fun setupHomeClick(activity: Activity) {
        binding.makerButton.setOnClickListener {
            onHomeClick(this, activity, it)
        }
    }

    private fun resetIcons() {
        // Every icon goes back to its unselected drawable with 22dp padding; the selected tab then
        // gets 10dp, so it draws larger in the same box.
        styleIcon(binding.btnBar1, R.drawable.ic_bottom_1, 22)
        styleIcon(binding.btnBar2, R.drawable.ic_bottom_2, 22)
        styleIcon(binding.btnBar3, R.drawable.ic_bottom_3, 22)
        styleIcon(binding.btnBar4, R.drawable.ic_bottom_4, 22)
        styleIcon(binding.btnBar5, R.drawable.ic_bottom_5, 22)
    }

    private fun styleIcon(view: ImageView, iconRes: Int, dp: Int) {
        // Converts dp to pixels and truncates: 22dp at density 2.75 is 60.5, giving 60px.
        val px: Int = (dp * context.resources.displayMetrics.density).toInt()
        view.setPadding(px, px, px, px)
        view.setImageResource(iconRes)
        view.requestLayout()
    }

    private fun bindTabClicks() {
        // setClickVisible highlights btnBar(n+1) for position n, so bar and pager agree only while
        // the HomePage indices follow this button order.
        binding.btnBar1.setOnClickListener { onNewTabClick(this, it) }
        binding.btnBar2.setOnClickListener { onPopularTabClick(this, it) }
        binding.btnBar3.setOnClickListener { onUserTabClick(this, it) }
        binding.btnBar4.setOnClickListener { onCategoryTabClick(this, it) }
        binding.btnBar5.setOnClickListener { onFavoriteTabClick(this, it) }
    }


    fun setClickVisible(index: Int) {
        // Any index outside 0..4 leaves all five icons unselected. Analytics are logged on every
        // call for indices 0, 1 and 3 only.
        resetIcons()
        when (index) {
            0 -> {
                styleIcon(binding.btnBar1, R.drawable.ic_bottom_select_1, 10)
                AnalyticsEvents.logEvent(context, "new_stickers_opened")
            }

            1 -> {
                styleIcon(binding.btnBar2, R.drawable.ic_bottom_select_2, 10)
                AnalyticsEvents.logEvent(context, "popular_opened")
            }

            2 -> {
                styleIcon(binding.btnBar3, R.drawable.ic_bottom_select_3, 10)
            }

            3 -> {
                styleIcon(binding.btnBar4, R.drawable.ic_bottom_select_4, 10)
                AnalyticsEvents.logEvent(context, "categories_opened")
            }

            4 -> {
                styleIcon(binding.btnBar5, R.drawable.ic_bottom_select_5, 10)
            }
        }
    }


    companion object {
        @JvmStatic
        private fun onNewTabClick(home: CustomBarHome, view: View) {
            // The event name pairs the current page with the target; with no pager or an unmatched
            // page, event is null and nothing is logged.
            val item: Int? = home.viewPager?.currentItem
            val event: String? = when {
                item == HomePage.NEW.index      -> "latest_latest"
                item == HomePage.POPULAR.index  -> "popular_latest"
                item == HomePage.USER.index     -> "mystik_latest"
                item == HomePage.CATEGORY.index -> "category_latest"
                item == HomePage.FAVORITE.index -> "favorites_latest"
                else -> null
            }
            event?.let {
                AnalyticsEvents.logEvent(home.context, it)
            }
            val page = HomePage.NEW
            // Checking before the move matters: tapping NEW while on POPULAR compares 1 with NEW's
            // index and reports nothing, while tapping NEW on NEW reports a double tap.
            home.notifyDoubleTap(page.index)
            home.viewPager?.setCurrentItem(page.index)
        }

        @JvmStatic
        private fun onPopularTabClick(home: CustomBarHome, view: View) {
            val item = home.viewPager?.currentItem
            val event = when {
                item == HomePage.NEW.index      -> "latest_popular"
                item == HomePage.POPULAR.index  -> "popular_popular"
                item == HomePage.USER.index     -> "mystik_popular"
                item == HomePage.CATEGORY.index -> "category_popular"
                item == HomePage.FAVORITE.index -> "favorites_popular"
                else -> null
            }
            event?.let {
                AnalyticsEvents.logEvent(home.context, it)
            }

            val page = HomePage.POPULAR
            home.notifyDoubleTap(page.index)
            home.viewPager?.setCurrentItem(page.index)
        }

        @JvmStatic
        private fun onUserTabClick(home: CustomBarHome, view: View) {
            val item = home.viewPager?.currentItem
            val event = when {
                item == HomePage.NEW.index      -> "latest_mystikerpack"
                item == HomePage.POPULAR.index  -> "popular_mystikerpack"
                item == HomePage.USER.index     -> "mystik_mystikpack"
                item == HomePage.CATEGORY.index -> "category_mystikpack"
                item == HomePage.FAVORITE.index -> "favorites_mystikpack"
                else -> null
            }
            event?.let {
                AnalyticsEvents.logEvent(home.context, it)
            }

            val page = HomePage.USER
            home.notifyDoubleTap(page.index)
            home.viewPager?.setCurrentItem(page.index)
        }

        @JvmStatic
        private fun onCategoryTabClick(home: CustomBarHome, view: View) {
            val item = home.viewPager?.currentItem
            val event = when {
                item == HomePage.NEW.index      -> "latest_category"
                item == HomePage.POPULAR.index  -> "popular_category"
                item == HomePage.USER.index     -> "mystik_category"
                item == HomePage.CATEGORY.index -> "category_category"
                item == HomePage.FAVORITE.index -> "favorites_category"
                else -> null
            }
            event?.let {
                AnalyticsEvents.logEvent(home.context, it)
            }
            val page = HomePage.CATEGORY
            home.notifyDoubleTap(page.index)
            home.viewPager?.setCurrentItem(page.index)
        }

        @JvmStatic
        private fun onFavoriteTabClick(home: CustomBarHome, view: View) {

            val item = home.viewPager?.currentItem
            val event = when {
                item == HomePage.NEW.index      -> "latest_favorite"
                item == HomePage.POPULAR.index  -> "popular_favorite"
                item == HomePage.USER.index     -> "mystik_favorite"
                item == HomePage.CATEGORY.index -> "category_favorite"
                item == HomePage.FAVORITE.index -> "favorites_favorite"
                else -> null
            }
            event?.let {
                AnalyticsEvents.logEvent(home.context, it)
            }
            val page = HomePage.FAVORITE
            home.notifyDoubleTap(page.index)
            home.viewPager?.setCurrentItem(page.index)
        }

        @JvmStatic
        private fun onHomeClick(
            home: CustomBarHome,
            activity: Activity,
            view: View
        ) {
            // Logs "<current>_plus" but leaves the pager page unchanged.
            val item: Int? = home.viewPager?.currentItem
            val event: String? = when {
                item == HomePage.NEW.index      -> "latest_plus"
                item == HomePage.POPULAR.index  -> "popular_plus"
                item == HomePage.USER.index     -> "mystik_plus"
                item == HomePage.CATEGORY.index -> "category_plus"
                item == HomePage.FAVORITE.index -> "favorites_plus"
                else -> null
            }
            event?.let {
                AnalyticsEvents.logEvent(home.context, it)
            }
            // The sticker maker is opened only through the action passed to showInterPercent,
            // which uses the bar's context rather than the activity.
            AdsSupport
                .showInterPercent(activity, 75, OpenStickerMakerAction(home.context))
        }

        private class OpenStickerMakerAction(
            private val context: Context
        ) : () -> Unit {
            override fun invoke() {
                AppNavigator.openStickerMaker(context)
            }
        }
    }

    /**
     * Receives the localized title and the HomePage for each page the pager selects.
     */
    interface PageChangeCallback {
        fun onPageSelected(label: String, page: HomePage)
    }

    fun setStartPage(page: HomePage) {
        // Before attachViewPager this only changes the highlighted icon, because viewPager is
        // still null.
        viewPager?.setCurrentItem(page.index)
        setClickVisible(page.index)
    }

    interface DoubleTapListener {
        fun onDoubleTap(position: Int)
    }

    /**
     * Replaces any earlier listener.
     */
    fun setDoubleTapListener(listener: DoubleTapListener) {
        this.listener = listener
    }

}
