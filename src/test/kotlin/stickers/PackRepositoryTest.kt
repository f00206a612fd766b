/*
 * Tests StickerRepository over HTTP against a StickerServer that the companion starts once on a
 * free loopback port. Each listener puts its result, or "error" from onError, into a
 * LinkedBlockingQueue that await reads. list, packs, ids and result wrap that pattern, and packs
 * drops the non-pack rows. Expected orders and counts come from the server's data.
 */
package stickers

// Target: src/test/kotlin/stickers/PackRepositoryTest.kt
import app.home.HomePage
import app.model.StickerPack
import app.model.StickerPackList
import app.search.SearchModel
import app.sticker.Categories
import app.sticker.category.ListCallback
import app.sticker.category.CategoriesCallback
import app.sticker.category.PackCallback
import app.viewtype.ItemViewType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.tordazo.whatstickers.R
import java.net.HttpURLConnection
import java.net.URL
import stickerserver.StickerServer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** stickers.StickerRepository (paging, ad rows, favourites, search routing, user, reward pick) against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class PackRepositoryTest {
    companion object {
        /**
         * In the companion, one server serves every test of the class; port 0 lets the system pick
         * a free port, read back with port().
         */
        private val server = StickerServer.start(0)
    }

    init {
        // This init comes before the context and repo properties, and Kotlin runs initializers in
        // order, so the URL is set before each test's repository is built.
        app.sticker.category.StickerRepository.serverUrl = "http://127.0.0.1:${server.port()}"
    }

    private val context = RuntimeEnvironment.getApplication()
    private val repo = StickerRepository(context)

    /**
     * Waits up to 30 s; on timeout null comes back and fails the caller's cast or assertion.
     */
    private fun await(q: LinkedBlockingQueue<Any>): Any? = q.poll(30, TimeUnit.SECONDS)

    /**
     * Gives the list's packs on success, or the string "error" when onError is called.
     */
    private fun list(fetch: (ListCallback) -> Unit): Any? = LinkedBlockingQueue<Any>().also { q ->
        fetch(object : ListCallback {
            override fun onLoaded(stickerPackList: StickerPackList) = q.put(stickerPackList.packs)
            override fun onError(message: String) = q.put("error")
        })
    }.let(::await)

    /** The packs only, without the ad and Telegram rows ListDecorator inserts. */
    private fun packs(fetch: (ListCallback) -> Unit) =
        (list(fetch) as List<*>).map { it as StickerPack }.filter { it.packType == ItemViewType.PACK }

    private fun ids(fetch: (ListCallback) -> Unit) = packs(fetch).map { it.identifier }

    /**
     * Gives the Int passed to onResult, or "error".
     */
    private fun result(call: (PackCallback) -> Unit): Any? = LinkedBlockingQueue<Any>().also { q ->
        call(object : PackCallback {
            override fun onResult(rate: Int) = q.put(rate)
            override fun onError(message: String) = q.put("error")
        })
    }.let(::await)

    @Test
    fun newAndPopularPagesWithAdRowsAndTheNextPage() {
        val rows = list { repo.fetchNewPacks(it) } as List<*>
        // The first page has at least one native-ad row among the packs.
        assertTrue(rows.any { (it as StickerPack).packType == ItemViewType.NATIVE_ADS_DEFAULT })
        assertEquals(listOf("p10", "p09", "p07", "p06", "p05", "p02", "p03", "p01"),
            rows.map { it as StickerPack }.filter { it.packType == ItemViewType.PACK }.map { it.identifier })
        // The same repository asked again gives the next page, which is empty: every pack fitted
        // on the first.
        assertEquals(emptyList<String>(), ids { repo.fetchNewPacks(it) })
        assertEquals(listOf("p05", "p09", "p03", "p02", "p07", "p10", "p01", "p06"),
            ids { StickerRepository(context).fetchPopularPacks(it) })
    }

    @Test
    fun categoryPacksAndSearchRouting() {
        // A fresh repository for each listing: a callback advances the page after handing the list on.
        assertEquals(listOf("p10", "p09", "p07"), ids { repo.fetchPacksByCategory("c4", it) })
        assertEquals(listOf("p09", "p01"), ids { StickerRepository(context).search(SearchModel("CAT", HomePage.POPULAR), it) })
        // The category search limited to c4 gives p09, a pack also present in the c4 listing
        // above.
        assertEquals(listOf("p09"), ids { StickerRepository(context).search(SearchModel("cat", HomePage.CATEGORY, "c4"), it) })
    }

    @Test
    fun categoriesWithTheirCountsBackgroundsAndImages() {
        val q = LinkedBlockingQueue<Any>()
        repo.fetchCategories(object : CategoriesCallback {
            override suspend fun onLoaded(data: List<Categories>) = q.put(data)
            override fun onError(message: String) = q.put("error")
        })
        // Drops rows of other types, so only real categories are compared.
        val categories = (await(q) as List<*>).map { it as Categories }.filter { it.packType == ItemViewType.CATEGORIES }
        assertEquals(listOf("c1" to 3, "c2" to 2, "c3" to 2, "c4" to 3), categories.map { it.id to it.packSize })
        // categories[3] is c4.
        assertEquals(R.drawable.bg_sticker_category_blue, categories[3].backgroundItem)
        // The image URL of c2 is served (HTTP 200).
        assertEquals(200, (URL(categories[1].downloadUrl).openConnection() as HttpURLConnection).responseCode)
    }

    @Test
    fun userRegisteredOnceRatingReadBackDownloadCounted() {
        assertEquals(0, result { repo.createUser(it) })
        val id = repo.userId
        // A second createUser also gives 0 and keeps the same userId, so the user is registered
        // once.
        assertEquals(0, result { repo.createUser(it) })
        assertEquals(id, repo.userId)
        val pack = packs { repo.fetchPackById("p03", it) }[0]
        assertEquals(200, result { repo.ratePack(pack, 4.6f, it) })
        // A rating of 4.6 reads back as 4, not 5, so the fraction is dropped rather than rounded.
        assertEquals(4, result { repo.fetchUserRating("p03", it) })
        val before = packs { repo.fetchPackById("p06", it) }[0].getDownloads()
        assertEquals(200, result { repo.countDownload("p06", it) })
        // A counted download raises the served count by exactly one.
        assertEquals(before + 1, packs { repo.fetchPackById("p06", it) }[0].getDownloads())
    }

    @Test
    fun favouritesAreAddedListedSearchedAndRemoved() {
        val pack = packs { repo.fetchPackById("p05", it) }[0]
        repo.toggleStickerPack(pack)
        // The first toggle saves the pack, which then counts as installed.
        assertTrue(pack.isInstalled(context))
        assertEquals(listOf("p05"), ids { repo.sendSavedPacks(it) })
        assertEquals(listOf("p05"), ids { repo.search(SearchModel("lol", HomePage.FAVORITE), it) })
        // A favourites search with no match goes to onError, not to an empty list.
        assertEquals("error", list { repo.search(SearchModel("dog", HomePage.FAVORITE), it) })
        repo.toggleStickerPack(pack)
        assertEquals(emptyList<String>(), ids { repo.sendSavedPacks(it) })
    }

    @Test
    fun rewardPickNeverHandsOutAPackAlreadyWon() {
        // Each dialog uses a fresh repository, as NewPackDialog does; the won packs stay in prefs.
        val won = (1..3).map { packs { StickerRepository(context).fetchPacksWithFallback(it) }.single() }
        assertTrue(won.all { it.isPremium() })
        // Three draws give three different packs, because a set of three from three draws means no
        // repeat.
        assertEquals(setOf("p02", "p07", "p10"), won.map { it.identifier }.toSet())
    }

    @Test
    fun errorReplyReachesOnError() {
        // An unknown pack id gets an error reply, which reaches onError.
        assertEquals("error", result { repo.countDownload("nope", it) })
    }
}
