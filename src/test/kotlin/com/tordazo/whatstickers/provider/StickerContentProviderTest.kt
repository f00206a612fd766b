/*
 * Queries StickerContentProvider through the application's content resolver for a local pack
 * registered with PackRegistry. The test builds a pack with LocalPackBuilder, writes small byte
 * payloads to its tray and sticker files, appends Sticker.telegramSticker and registers the pack.
 * It then reads the metadata and stickers tables and opens the tray image through openAssetFile,
 * comparing its bytes and MIME type.
 */
package com.tordazo.whatstickers.provider

// Target: src/test/kotlin/com/tordazo/whatstickers/provider/StickerContentProviderTest.kt
import ads.PackRegistry
import android.net.Uri
import app.model.Sticker
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stickers.LocalPackBuilder
import java.io.File

/** The provider answers the messaging app for a pack registered through PackRegistry. */
@RunWith(RobolectricTestRunner::class)
class StickerContentProviderTest {
    private val context = RuntimeEnvironment.getApplication()
    private val base = "content://${StickerContentProvider.AUTHORITY}"

    @Test
    fun metadataStickersAndFilesOfARegisteredPack() {
        // The provider is installed under AUTHORITY, so every URI built from base reaches this
        // instance.
        val provider = Robolectric.setupContentProvider(StickerContentProvider::class.java, StickerContentProvider.AUTHORITY)
        val pack = LocalPackBuilder(context).createLocalPack("Mine", 4)
        // The tray file holds bytes 1,2 and each sticker file holds byte 3, so the asset read
        // below can be matched byte for byte against the tray.
        File(pack.imageUrl).writeBytes(byteArrayOf(1, 2))
        pack.stickers.forEach { File(it.shortLink).writeBytes(byteArrayOf(3)) }
        pack.stickers.add(Sticker.telegramSticker)
        PackRegistry.register(context, pack)
        val resolver = context.contentResolver

        resolver.query(Uri.parse("$base/metadata"), null, null, null, null)!!.use {
            assertEquals(1, it.count)
            it.moveToFirst()
            assertEquals(pack.identifier, it.getString(it.getColumnIndexOrThrow("sticker_pack_identifier")))
            assertEquals("Mine", it.getString(it.getColumnIndexOrThrow("sticker_pack_name")))
            // The icon column holds the bare name identifier + ".png", not the imageUrl path; the
            // tray asset URI below is built from that same name.
            assertEquals("${pack.identifier}.png", it.getString(it.getColumnIndexOrThrow("sticker_pack_icon")))
        }
        resolver.query(Uri.parse("$base/stickers/${pack.identifier}"), null, null, null, null)!!.use {
            // Three stickers; the Telegram placeholder is left out.
            assertEquals(3, it.count)
            it.moveToFirst()
            // The first row's file name is the sticker's webpUrl, not the shortLink path its bytes
            // were written to.
            assertEquals(pack.stickers[0].webpUrl, it.getString(it.getColumnIndexOrThrow("sticker_file_name")))
        }
        val tray = Uri.parse("$base/stickers_asset/${pack.identifier}/${pack.identifier}.png")
        // Not closed: Robolectric's descriptor close needs java.io opened to reflection.
        assertArrayEquals(byteArrayOf(1, 2), provider.openAssetFile(tray, "r")!!.createInputStream().readBytes())
        assertEquals("image/png", provider.getType(tray))
    }
}
