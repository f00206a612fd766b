/*
 * Checks StickerPack equality and its asynchronous validity check. pack() builds a pack with id p1
 * and name "Pack", with one sticker per given short link.
 */
package app.model

import android.os.Looper
import app.viewtype.ItemViewType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.LinkedBlockingQueue

@RunWith(RobolectricTestRunner::class)
class StickerPackTest {
    private fun pack(image: String, vararg links: String) =
        StickerPack("p1", "Pack", image, ArrayList(links.map { Sticker(shortLink = it, packId = "p1") }), ItemViewType.PACK)

    @Test
    fun equalPacksHashAlikeAndValidityChecksBothStickers() {
        val a = pack("a.png", "1.gif")
        val b = pack("b.png")
        // The packs differ only in image and stickers, so equality and hashing ignore both.
        assertEquals(a, b)
        assertEquals(a.hashCode(), b.hashCode())
        // The first sticker passes (a GIF); the second can't be read, so the pack is not valid.
        val results = LinkedBlockingQueue<Boolean>()
        pack("a.png", "1.gif", "nofile:/2.png").checkValidity { results.put(it) }
        val end = System.currentTimeMillis() + 5000
        // The answer may come from another thread or the main looper, so the loop idles the looper
        // until a value arrives or five seconds pass.
        while (results.isEmpty() && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idle()
        // Exactly one false: the callback runs once for the whole pack, not once per sticker.
        assertEquals(listOf(false), results.toList())
    }
}
