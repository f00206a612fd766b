/*
 * Checks that favourite packs written through one PrefsStore instance are read back equal through
 * a fresh instance, so the list must go through storage rather than object memory.
 */
package ads

// Target: src/test/kotlin/ads/PrefsStoreTest.kt
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stickers.LocalPackBuilder

@RunWith(RobolectricTestRunner::class)
class PrefsStoreTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun favouriteWrittenThroughPrefsStoreIsReadBack() {
        val pack = LocalPackBuilder(context).createLocalPack("Fav pack", 6)
        PrefsStore(context).favoritePacks = arrayListOf(pack)
        val read = PrefsStore(context).favoritePacks
        assertEquals(listOf(pack), read)
        // The pack was built with 6 and holds 5 stickers, and the copy read back keeps that count.
        assertEquals(5, read[0].stickers.size)
    }
}
