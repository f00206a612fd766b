/*
 * Runs the whole add-to-messaging-app path against a local StickerServer. It fetches pack p01 and
 * downloads it through StickerPackFactory. It then checks the files written, the pack stored in
 * PrefsStore and the intent started. Callbacks from both steps feed one queue, which the test
 * polls while draining the main looper.
 */
package app.stickers.list

// Target: src/test/kotlin/app/stickers/list/StickerPackFactoryTest.kt
import ads.PrefsStore
import android.app.Activity
import android.graphics.BitmapFactory
import android.os.Looper
import app.model.StickerPack
import app.model.StickerPackList
import app.sticker.category.ListCallback
import app.sticker.category.StickerRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stickerserver.StickerServer
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** Add to WhatsApp: files written at the messaging app's sizes, the pack registered, the intent sent. */
@RunWith(RobolectricTestRunner::class)
class StickerPackFactoryTest {
    companion object {
        /**
         * Port 0 lets the system pick a free port, and the companion shares one server across the
         * class.
         */
        private val server = StickerServer.start(0)
    }

    init {
        // Points StickerRepository at the local server before any test body runs.
        StickerRepository.serverUrl = "http://127.0.0.1:${server.port()}"
    }

    /**
     * Decodes only the bounds, not the pixels. A file that can't be decoded reports -1 for both
     * sizes.
     */
    private fun size(file: File) = BitmapFactory.Options().also {
        it.inJustDecodeBounds = true
        BitmapFactory.decodeFile(file.path, it)
    }.let { it.outWidth to it.outHeight }

    @Test
    fun downloadWritesTrayAndStickersRegistersThePackAndSendsTheIntent() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val q = LinkedBlockingQueue<Any>()
        StickerRepository(activity).fetchPackById("p01", object : ListCallback {
            override fun onLoaded(stickerPackList: StickerPackList) = q.put(stickerPackList.packs[0])
            override fun onError(message: String) = q.put("error")
        })
        // An "error" string or a timeout makes this cast throw, failing the test here.
        val pack = q.poll(10, TimeUnit.SECONDS) as StickerPack
        StickerPackFactory(activity, pack).downloadPack(activity, object : StickerPackFactory.DownloadCallback {
            override fun onSuccess() = q.put("success")
            override fun onProgress(percent: Int) {}
            override fun onCancel() = q.put("cancel")
            override fun onError() = q.put("error")
        })
        var result: Any? = null
        // Up to 200 rounds of idling and a 50 ms poll give the download about ten seconds, and the
        // first queued result ends the loop.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            result = q.poll(50, TimeUnit.MILLISECONDS) ?: continue
            break
        }
        assertEquals("success", result)
        val dir = File(activity.filesDir, "stickers_asset/p01")
        // Tray icon at 96 by 96, and every sticker file, found by its webpUrl, at 512 by 512.
        assertEquals(96 to 96, size(File(dir, "try/tray1.png")))
        assertEquals(listOf(512 to 512), pack.stickers.map { size(File(dir, it.webpUrl)) }.distinct())
        // Exactly one pack, p01, is registered with the provider list.
        assertEquals(listOf("p01"), PrefsStore(activity).providerPacks.map { it.identifier })
        val intent = shadowOf(activity).nextStartedActivityForResult
        // The add request is started for a result with code 205, carrying the pack id and the
        // content-provider authority as extras.
        assertEquals(205, intent.requestCode)
        assertEquals("p01", intent.intent.getStringExtra("sticker_pack_id"))
        assertEquals("com.tordazo.whatstickers.provider.StickerContentProvider", intent.intent.getStringExtra("sticker_pack_authority"))
    }
}
