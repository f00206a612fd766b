/*
 * Exercises the home screen's tabs against a local StickerServer reached through a recording HTTP
 * proxy on loopback. The companion starts the server and a JDK HttpServer on free ports; the proxy
 * stores each request URI in requests and forwards the request unchanged. The init block points
 * StickerRepository.serverUrl at the proxy before a test builds any activity. Helpers open
 * HomeActivity on a page, find a page's fragment by its "f" + position tag, and lay a RecyclerView
 * out on a small screen. Others scroll until a row's holder exists and compare on-screen boxes of
 * views.
 */
package com.tordazo.whatstickers.ui.activity

// Target: src/test/kotlin/com/tordazo/whatstickers/ui/activity/HomeBrowsingTest.kt
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ads.PrefsStore
import app.home.HomePage
import app.model.StickerPack
import app.model.StickerPackList
import app.sticker.Categories
import app.sticker.category.StickerRepository
import app.stickers.ui.StickerPackAdapter
import app.stickers.ui.StickerPackItemViewHolder
import app.viewtype.ItemViewType
import com.sun.net.httpserver.HttpServer
import com.tordazo.whatstickers.R
import home.StickerSearchFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stickerserver.StickerServer
import stickers.LocalPackBuilder
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL
import java.util.Collections

/** J5-J11: the home tabs, categories, favourites, own packs, search and the bar, against the stand-in on loopback. */
@RunWith(RobolectricTestRunner::class)
class HomeBrowsingTest {
    companion object {
        /**
         * Port 0 lets the OS pick a free port; being in the companion, the server is started once
         * and shared by every test in the class.
         */
        private val server = StickerServer.start(0)
        /** Every request the app makes, passed on to the stand-in (to see which page is asked for). */
        private val requests: MutableList<String> = Collections.synchronizedList(mutableListOf())
        /**
         * Binding to the loopback address with port 0 gives another free port; a backlog of 0
         * leaves the queue length to the system default.
         */
        private val proxy = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/") { ex ->
                requests.add(ex.requestURI.toString())
                // The request path and query are replayed on the server's port with the same
                // method; request headers and body are not forwarded.
                val conn = URL("http://127.0.0.1:${server.port()}${ex.requestURI}").openConnection() as HttpURLConnection
                conn.requestMethod = ex.requestMethod
                val code = conn.responseCode
                // HttpURLConnection throws on inputStream for codes of 400 and up, so those bodies
                // are read from errorStream; the status and body then go back to the app
                // unchanged.
                val body = (if (code < 400) conn.inputStream else conn.errorStream).readBytes()
                // Falls back to application/json when the server sends no content type.
                ex.responseHeaders.set("Content-Type", conn.contentType ?: "application/json")
                ex.sendResponseHeaders(code, body.size.toLong())
                ex.responseBody.use { it.write(body) }
            }
            start()
        }
    }

    init {
        // Runs for every test instance, so each test starts pointed at the proxy, even after
        // another test changed serverUrl.
        StickerRepository.serverUrl = "http://127.0.0.1:${proxy.address.port}"
    }

    private val app = RuntimeEnvironment.getApplication()


    /**
     * The page travels as the INTENT_HOME_PAGE extra, carrying HomePage.value.
     */
    private fun home(page: HomePage = HomePage.NEW): HomeActivity = Robolectric.buildActivity(
        HomeActivity::class.java, Intent(app, HomeActivity::class.java).putExtra("INTENT_HOME_PAGE", page.value)
    ).setup().get()

    /**
     * The page's fragment may not exist straight after setup; the block gives null until the
     * fragment tagged "f" plus the page's position is added.
     */
    private fun HomeActivity.page(page: HomePage): Fragment = waitFor<Fragment> { supportFragmentManager.findFragmentByTag("f" + page.position) }

    private fun Fragment.list(): RecyclerView = requireView().requireViewById(R.id.recycler_view)

    /** The pack rows a list shows, without the header, ad and Telegram rows. */
    private fun RecyclerView.packs(type: ItemViewType = ItemViewType.PACK): List<StickerPack> =
        (adapter as StickerPackAdapter).stickerPackList.packs.filter { it.packType == type }

    private fun RecyclerView.ids() = packs().map { it.identifier }

    /** Lays a list out on a small screen, so that its rows don't all fit. */
    private fun RecyclerView.lay() {
        measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        layout(0, 0, 480, 400)
    }

    /**
     * scrollToPosition only asks for a scroll, and the next layout applies it; the holder for
     * index is null until then, so the block is repeated until it appears.
     */
    private fun RecyclerView.holderOf(index: Int): RecyclerView.ViewHolder = waitFor {
        scrollToPosition(index)
        lay()
        findViewHolderForAdapterPosition(index)
    }

    /**
     * Window coordinates let views in different parents be compared for overlap.
     */
    private fun View.box() = IntArray(2).also { getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + width, it[1] + height) }

    /**
     * The index comes from the adapter's full list, including header, ad and Telegram rows, and is
     * used as the adapter position; packs() has those rows filtered out, so its indices would
     * differ.
     */
    private fun RecyclerView.rowOf(pack: StickerPack) = holderOf((adapter as StickerPackAdapter).stickerPackList.packs.indexOf(pack))

    @Test
    fun newShowsTheNewestPacksAndAsksForTheNextPageAtTheEnd() {
        // requests is shared by every test in the class, so it is emptied before this test counts
        // its own calls.
        requests.clear()
        val list = home().page(HomePage.NEW).list()
        waitFor { list.ids().takeIf { it.isNotEmpty() } }
        assertEquals(listOf("p10", "p09", "p07", "p06", "p05", "p02", "p03", "p01"), list.ids())
        // A page that repeats the packs shown adds none of them again.
        (list.adapter as StickerPackAdapter).updateList(false, StickerPackList(ArrayList(list.packs())))
        assertEquals(listOf("p10", "p09", "p07", "p06", "p05", "p02", "p03", "p01"), list.ids())
        // Bringing the last row into view should make the list ask for the next page; the wait
        // ends once a request with order=NEWEST and page=1 has passed the proxy.
        list.holderOf(list.adapter!!.itemCount - 1)
        waitFor { requests.firstOrNull { it.contains("order=NEWEST") && it.contains("page=1") } }
    }

    @Test
    fun theHubOpensPopularOrderedByDownloadsWithTheCategoryCarousel() {
        val hub = Robolectric.buildActivity(PreScreenActivity::class.java).setup().get()
        hub.requireViewById<View>(R.id.btn_popular).performClick()
        val activity = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(hub).nextStartedActivity).setup().get()
        // Entering through the hub's Popular button must land the pager on item 1.
        assertEquals(1, activity.requireViewById<androidx.viewpager2.widget.ViewPager2>(R.id.view_pager).currentItem)
        val list = activity.page(HomePage.POPULAR).list()
        waitFor { list.ids().takeIf { it.isNotEmpty() } }
        // Popular lists the same server packs as New, in a different order (by downloads).
        assertEquals(listOf("p05", "p09", "p03", "p02", "p07", "p10", "p01", "p06"), list.ids())

        // Row 0 of the popular list is a TopCategoriesHolder; the wait lasts until its categories
        // pager has children, and tapping the first must start CategoryActivity.
        val carousel = waitFor { (list.holderOf(0) as? app.stickers.ui.TopCategoriesHolder)?.binding?.categoriesViewPager?.takeIf { it.childCount > 0 } }
        carousel.getChildAt(0).performClick()
        assertEquals(CategoryActivity::class.java.name, waitFor { shadowOf(activity).nextStartedActivity }.component!!.className)
    }

    @Test
    fun aCategoryOpensCategoryActivityWithItsPacks() {
        val activity = home(HomePage.CATEGORY)
        val fragment = activity.page(HomePage.CATEGORY) as home.CategoriesFragment
        // indexOfFirst gives -1 until category c4 has loaded, and takeIf turns that into null so
        // the wait goes on.
        val index = waitFor { fragment.categories.indexOfFirst { it.id == "c4" }.takeIf { it >= 0 } }
        fragment.list().holderOf(index).itemView.requireViewById<View>(R.id.container).performClick()
        val intent = waitFor { shadowOf(activity).nextStartedActivity }
        assertEquals(CategoryActivity::class.java.name, intent.component!!.className)
        // The chosen category travels serialised under INTENT_CATEGORY; CategoryActivity built
        // from that same intent shows its title and its three packs.
        assertEquals("c4", (intent.getSerializableExtra("INTENT_CATEGORY") as Categories).id)

        val category = Robolectric.buildActivity(CategoryActivity::class.java, intent).setup().get()
        assertEquals("Food", category.requireViewById<TextView>(R.id.text_title).text.toString())
        val list = category.requireViewById<RecyclerView>(R.id.recycler_view)
        waitFor { list.ids().takeIf { it.isNotEmpty() } }
        assertEquals(listOf("p10", "p09", "p07"), list.ids())
    }

    @Test
    fun theHeartPutsAPackInFavouritesAndASecondTapTakesItOut() {
        val activity = home()
        val list = activity.page(HomePage.NEW).list()
        val pack = waitFor { list.packs().firstOrNull() }
        val heart = (list.rowOf(pack) as StickerPackItemViewHolder).binding.favoriteButton
        heart.performClick()
        // The heart stores exactly this pack's id in the saved favourites.
        assertEquals(listOf(pack.identifier), PrefsStore(app).favoritePackIds)

        val pager = activity.requireViewById<androidx.viewpager2.widget.ViewPager2>(R.id.view_pager)
        pager.currentItem = HomePage.FAVORITE.position
        val favourites = activity.page(HomePage.FAVORITE).list()
        // The favourites list fills only after the pager switches to it, so the wait lasts until
        // it shows exactly this one pack.
        waitFor { favourites.ids().takeIf { it == listOf(pack.identifier) } }

        pager.currentItem = HomePage.NEW.position
        (list.rowOf(pack) as StickerPackItemViewHolder).binding.favoriteButton.performClick()
        assertTrue(PrefsStore(app).favoritePackIds.isEmpty())
        pager.currentItem = HomePage.FAVORITE.position
        waitFor { favourites.ids().takeIf { it.isEmpty() } }
    }

    @Test
    fun anOwnPackShowsUnderMyStickersAndOpensItsDetails() {
        val own = LocalPackBuilder(app).createLocalPack("My Cats", 5)
        // Saving the pack as userSaveList is what makes the USER page show it, as a LOCAL_PACK
        // row.
        PrefsStore(app).userSaveList = StickerPackList(own)
        val activity = home(HomePage.USER)
        val list = activity.page(HomePage.USER).list()
        waitFor { list.packs(ItemViewType.LOCAL_PACK).takeIf { it.isNotEmpty() } }
        val row = list.rowOf(list.packs(ItemViewType.LOCAL_PACK)[0]).itemView
        assertEquals("My Cats", row.requireViewById<TextView>(R.id.text_local_pack).text.toString())
        row.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(LocalPackDetailsActivity::class.java.name, intent.component!!.className)
        // The row's click carries the whole pack, serialised under INTENT_PACK_DETAILS, to
        // LocalPackDetailsActivity.
        assertEquals(own.identifier, (intent.getSerializableExtra("INTENT_PACK_DETAILS") as StickerPack).identifier)
    }

    @Test
    fun aSearchOnNewFindsPacksByPartOfTheNameAndAnEmptyQueryChangesNothing() {
        val activity = home()
        activity.requireViewById<View>(R.id.home_toolbar_search).performClick()
        val searchView = activity.requireViewById<com.tordazo.whatstickers.ui.views.CustomSearchView>(R.id.search_view)
        // The text field is taken to be the first child of CustomSearchView.
        val field = searchView.getChildAt(0) as EditText
        field.setText("cat")
        // Submitting with IME_ACTION_SEARCH puts a StickerSearchFragment in
        // fragment_search_container, and "cat", part of a name, matches p09 and p01.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val fragment = waitFor { activity.supportFragmentManager.findFragmentById(R.id.fragment_search_container) as StickerSearchFragment? }
        val results = waitFor { fragment.view?.requireViewById<RecyclerView>(R.id.recycler_view)?.takeIf { it.ids().isNotEmpty() } }
        assertEquals(listOf("p09", "p01"), results.ids())

        field.setText("  ")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        shadowOf(Looper.getMainLooper()).idle()
        // A whitespace-only query is ignored: after idling, the same fragment instance is still in
        // place and its results are unchanged.
        assertSame(fragment, activity.supportFragmentManager.findFragmentById(R.id.fragment_search_container))
        assertEquals(listOf("p09", "p01"), results.ids())

        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        // Back removes the search fragment and hides its container.
        assertNull(activity.supportFragmentManager.findFragmentById(R.id.fragment_search_container))
        assertEquals(View.GONE, activity.requireViewById<View>(R.id.fragment_search_container).visibility)
    }

    @Test
    fun searchActivityShowsThePatternAndItsResults() {
        // SearchActivity gets the pattern and the page position as extras, and shows the pattern
        // as its title.
        val intent = Intent(app, SearchActivity::class.java).putExtra("INTENT_SEARCH_PATTERN", "cat").putExtra("INTENT_HOME_PAGE", HomePage.NEW.position)
        val activity = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        assertEquals("cat", activity.requireViewById<TextView>(R.id.text_title).text.toString())
        val list = activity.requireViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(listOf("p09", "p01"), waitFor { list.ids().takeIf { it.isNotEmpty() } })
    }

    @Test
    fun aDoubleTapOnTheCurrentTabScrollsItToTheTopAndPlusOpensTheMaker() {
        val activity = home()
        val list = activity.page(HomePage.NEW).list()
        waitFor { list.ids().takeIf { it.isNotEmpty() } }
        list.holderOf(list.adapter!!.itemCount - 1)
        // After scrolling to the last row, the first visible position is past 0, so the tap below
        // has a scroll to undo.
        assertTrue((list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() > 0)
        activity.requireViewById<View>(R.id.btn_bar_1).performClick()
        // btn_bar_1 is the tab of the page already shown, and tapping it must scroll the list to
        // the top; lay applies that scroll before the first visible position is read.
        list.lay()
        assertEquals(0, (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())

        // The five tabs sit beside the "+", each with room for its padded icon (the selected one is padded less).
        val maker = activity.requireViewById<View>(R.id.btn_maker).box()
        for (id in listOf(R.id.btn_bar_1, R.id.btn_bar_2, R.id.btn_bar_3, R.id.btn_bar_4, R.id.btn_bar_5)) {
            val tab = activity.requireViewById<View>(id)
            // A tab wider and taller than its padding sums leaves room for its icon, and its
            // window box must not overlap the "+" button's box.
            assertTrue(tab.width > tab.paddingLeft + tab.paddingRight && tab.height > tab.paddingTop + tab.paddingBottom)
            assertTrue(!Rect.intersects(tab.box(), maker))
        }
        activity.requireViewById<View>(R.id.btn_maker).performClick()
        val intent = waitFor { shadowOf(activity).nextStartedActivity }
        assertEquals(StickerMakerActivity::class.java.name, intent.component!!.className)
    }
}
