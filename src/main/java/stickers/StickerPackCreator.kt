/*
 * Checks a pack name, a tray bitmap and sticker bitmaps, then works on a background thread and
 * reports through a Callback posted to the main looper. createPack builds metadata with
 * LocalPackBuilder, passes it to PackRegistry and writes the tray and sticker files with
 * StickerImageStore. updatePack only exports the images to the gallery. Validation errors are
 * reported at once on the calling thread.
 */
package stickers

import ads.PackRegistry
import ads.PrefsStore
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import app.model.StickerPack
import com.tordazo.whatstickers.R
import java.util.concurrent.Executors

class StickerPackCreator(val context: Context) {

    interface Callback {
        fun onPackReady(pack: StickerPack?)
        fun onError(message: String)
        fun onSaveEnd()
        fun onSaveStart()
    }

    private val stickerStore = StickerImageStore(context)
    private val packBuilder = LocalPackBuilder(context)
    private val preferences = PrefsStore(context)
    /**
     * Set only by setCallback; every notification goes through ?., so none is delivered while it
     * is null.
     */
    private var listener: Callback? = null

    // ---------------------- CREATE PUBLIC METHODS ----------------------

    fun createPack(listImage: List<Bitmap?>, bitmap: Bitmap?, packName: String) {
        if (!validateInput(listImage, bitmap, packName)) return
        // Each call gets its own single-thread executor, so two calls can run at the same time.
        val executor = Executors.newSingleThreadExecutor()
        val handler = Handler(Looper.getMainLooper())
        executor.execute {
            buildAndSaveInBackground(packName, listImage, bitmap, handler)
        }
        // The thread ends once the save is done.
        executor.shutdown()
    }

    fun findPack(packName: String): StickerPack? {
        // Compares the exact, untrimmed name and returns the first match or null.
        return preferences.userSaveList.packs.firstOrNull { it.name == packName }
    }

    /**
     * Leaves stored packs unchanged: it exports every image to the gallery and reports
     * onPackReady(null). Unlike createPack, it calls onSaveEnd on invalid input and onSaveStart
     * before working.
     */
    fun updatePack(listImage: List<Bitmap?>, bitmap: Bitmap?, packName: String) {
        if (!validateInput(listImage, bitmap, packName)) {
            listener?.onSaveEnd()
            return
        }
        listener?.onSaveStart()
        val executor = Executors.newSingleThreadExecutor()
        val handler = Handler(Looper.getMainLooper())
        executor.execute {
            saveStickersInBackground(listImage, bitmap, packName, handler)
        }
        executor.shutdown()
    }

    // ---------------------- VALIDATION ----------------------

    private fun validateInput(listImage: List<Bitmap?>, bitmap: Bitmap?, packName: String): Boolean {
        // Trims every character up to space, so "  ab  " counts 2 and fails.
        val trimmed = packName.trim { it <= ' ' }
        if (trimmed.length < 4) {
            listener?.onError(context.getString(R.string.name_short))
            return false
        }

        if (bitmap == null) {
            listener?.onError(context.getString(R.string.tray_image_required))
            return false
        }

        // Together with the next check, this allows 5 to 29 entries.
        if (listImage.size < 5) {
            listener?.onError(context.getString(R.string.sticker_number_required))
            return false
        }

        if (listImage.size >= 30) {
            listener?.onError(context.getString(R.string.sticker_number_required_min))
            return false
        }

        // Only the first five entries must be non-null; a list of six with index 5 null passes.
        for (i in listImage.indices) {
            if (i < 5 && listImage[i] == null) {
                listener?.onError(context.getString(R.string.sticker_number_required))
                return false
            }
        }

        return true
    }

    // ---------------------- SAVE (UPDATE) ----------------------

    private fun saveStickersInBackground(
        listImage: List<Bitmap?>,
        bitmap: Bitmap?,
        packName: String,
        handler: Handler
    ) {
        // Each bitmap gets its own timestamped gallery file; saveToGallery skips null entries.
        for (sticker in listImage) {
            stickerStore.saveToGallery(sticker, packName)
        }
        stickerStore.saveToGallery(bitmap, packName)
        handler.post { notifyPackUpdated() }
    }

    private fun notifyPackUpdated() {
        listener?.onSaveEnd()
        listener?.onPackReady(null)
    }

    // ---------------------- BUILD & SAVE (CREATE) ----------------------

    private fun buildAndSaveInBackground(
        packName: String,
        listImage: List<Bitmap?>,
        bitmap: Bitmap?,
        handler: Handler
    ) {
        // The metadata is sized by the input list, and the pack goes to addToWhatsApp and register
        // before its image files are written.
        val stickerPack = packBuilder.createLocalPack(packName, listImage.size)
        addPackToWhatsApp(stickerPack)
        PackRegistry.register(context, stickerPack)
        saveStickerImages(bitmap, stickerPack, listImage)
        handler.post { notifyPackCreated(stickerPack) }
    }

    private fun addPackToWhatsApp(stickerPack: StickerPack) {
        PackRegistry.addToWhatsApp(stickerPack, context)
    }

    private fun saveStickerImages(
        bitmap: Bitmap?,
        stickerPack: StickerPack,
        listImage: List<Bitmap?>
    ) {
        bitmap ?: return

        val scaledBitmap = stickerStore.scaleToTray(bitmap)
        val trayFile = stickerStore.getTrayFile(stickerPack.identifier)
        scaledBitmap?.let { stickerStore.saveTrayPng(trayFile, it) }
        // Walks the pack's stickers and reads listImage at the same index, in the builder's
        // creation order. A null image becomes an empty .webp through saveStickerWebp.
        for ((i, sticker) in stickerPack.stickers.withIndex()) {
            val resizedBitmap = stickerStore.scaleToSticker(listImage[i])
            val stickerFile = stickerStore.getStickerFile(stickerPack.identifier, sticker.id)
            stickerStore.saveStickerWebp(resizedBitmap, stickerFile)
        }
    }

    private fun notifyPackCreated(stickerPack: StickerPack) {
        // onSaveEnd always comes before onPackReady, in this method as in notifyPackUpdated.
        listener?.onSaveEnd()
        listener?.onPackReady(stickerPack)
    }

    // ---------------------- CALLBACK ----------------------

    fun setCallback(callback: Callback) {
        listener = callback
    }
}
