/*
 * Downloads a sticker pack's tray image and stickers into app-private storage and then hands the
 * pack to AppNavigator. Construction fixes the pack and tray directories and strips a trailing
 * TG_BUTTON entry from the pack's stickers. downloadPack starts one background thread that
 * registers the pack, saves the tray icon as a 96x96 PNG, and saves each sticker as a 512x512 WebP
 * in list order. It then posts addToWhatsApp to the main thread. Every stage reports to one
 * DownloadCallback, and a failed image still lets the later images and the final hand-off run.
 */
package app.stickers.list

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Looper
import ads.PackRegistry
import ads.percentOf
import app.viewtype.ItemViewType
import app.model.Sticker
import app.model.StickerPack
import app.navigation.AppNavigator
import app.sticker.category.ProgressCallback
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.net.MalformedURLException
import java.net.URL
import java.util.concurrent.Executors

class StickerPackFactory(private val context: Context, private val stickerPack: StickerPack) {

    companion object

    /**
     * Built as filesDir/stickers_asset/<identifier>, so each pack identifier gets its own
     * directory that sticker files are confined to.
     */
    private val packDir: String
    /**
     * Tray directory nested as packDir/try; it depends on packDir, so the two assignments in init
     * must keep this order.
     */
    private val tryDir: String

    /**
     * Progress arrives from two threads: the first onProgress(0) comes on the caller's thread and
     * the rest come on the download thread. onCancel and onSuccess come on the main thread, while
     * onError can come from the download thread and may fire more than once per pack.
     */
    interface DownloadCallback {
        fun onSuccess()
        fun onProgress(percent: Int)
        fun onCancel()
        fun onError()
    }

    init {
        packDir = context.filesDir.toString() + "/stickers_asset/" + stickerPack.identifier
        tryDir = "$packDir/try"
        prepareTray()
    }

    /**
     * Mutates the StickerPack passed to the constructor, so the caller's sticker list loses the
     * entry too. An empty list makes last() throw NoSuchElementException, which is caught, so the
     * list is left as it is.
     */
    private fun prepareTray() {
        try {
            val isTelegram = stickerPack.stickers.last().packType == ItemViewType.TG_BUTTON
            if (isTelegram) {
                stickerPack.stickers.removeAt(stickerPack.stickers.lastIndex)
            }
        } catch (e: Exception) {
            // ignore
        }
    }

    /**
     * Each image gets at most two attempts: any exception on the first try recurses once with
     * retry = false, and a second failure reports onError. Both catch branches behave the same
     * way. The method returns nothing, so downloadPackInBackground carries on whatever happens
     * here.
     */
    private fun downloadBitmap(url: String?, isTray: Boolean, callBack: DownloadCallback, sticker: Sticker = Sticker(), retry: Boolean = true) {
        try {
            val url = URL(url)
            // One connection per image, and its stream is closed once the image is read.
            val connection = url.openConnection()
            connection.connect()
            val bitmap = BufferedInputStream(connection.getInputStream(), 8192).use { BitmapFactory.decodeStream(it) }
            // The image is stretched to a square regardless of its aspect ratio, for example
            // 800x600 becomes 512x512. Filtering is off.
            val bmp = Bitmap.createScaledBitmap(bitmap, if (isTray) 96 else 512, if (isTray) 96 else 512, false)
            if (isTray) {
                saveStickerPng(bmp, callBack)
            } else {
                saveStickerWebp(bmp, callBack, sticker)
            }
        } catch (e: MalformedURLException) {
            if (retry) {
                downloadBitmap(url, isTray, callBack, sticker, false)
            } else {
                callBack.onError()
            }
        } catch (e: Exception) {
            if (retry) {
                downloadBitmap(url, isTray, callBack, sticker, false)
            } else {
                callBack.onError()
            }
        }
    }

    /**
     * A write failure here, including a rejected name from fileInside, reports onError directly
     * without the retry that downloadBitmap applies.
     */
    private fun saveStickerPng(bmp: Bitmap, callBack: DownloadCallback) {
        try {
            val trayDir = File(tryDir)
            // The tray file name comes from the pack's imageFileName, not from the URL.
            val trayFile = fileInside(trayDir, stickerPack.imageFileName)
            trayFile.mkdirs()
            if (trayFile.exists()) {
                trayFile.delete()
            }
            val fos = FileOutputStream(trayFile)
            bmp.compress(Bitmap.CompressFormat.PNG, 40, fos)
            fos.flush()
            fos.close()
        } catch (e: Exception) {
            callBack.onError()
        }
    }

    /**
     * Resolves both paths canonically and requires the file to sit strictly below base. For
     * example "a.webp" resolves to base/a.webp and passes, while "../x.webp" resolves outside base
     * and throws IllegalArgumentException, which the savers turn into onError.
     */
    private fun fileInside(base: File, name: String?): File {
        val file = File(base, name)
        val basePath = base.canonicalFile.path
        require(file.canonicalFile.path.startsWith(basePath + File.separator)) { "File outside pack directory" }
        return file
    }

    private fun saveStickerWebp(bmp: Bitmap, callBack: DownloadCallback, sticker: Sticker) {
        try {
            val stickerDir = File(packDir)
            // The sticker's webpUrl is used as its file name inside packDir.
            val stickerFile = fileInside(stickerDir, sticker.webpUrl)
            stickerFile.mkdirs()
            if (stickerFile.exists()) {
                stickerFile.delete()
            }
            val fos = FileOutputStream(stickerFile)
            // Quality 90 for stickers, against 40 for the PNG tray; PNG is lossless, so that
            // quality value has no effect there.
            bmp.compress(Bitmap.CompressFormat.WEBP, 90, fos)
            fos.flush()
            fos.close()
        } catch (e: Exception) {
            callBack.onError()
        }
    }

    /**
     * Returns at once: the work runs on a fresh single-thread executor. shutdown() lets the queued
     * task finish but accepts no more tasks.
     */
    fun downloadPack(activity: Activity, callBack: DownloadCallback) {
        callBack.onProgress(0)
        val executor = Executors.newSingleThreadExecutor()
        // The Handler is bound to the main looper so that addToWhatsApp, which needs the Activity,
        // runs on the UI thread.
        val handler = android.os.Handler(Looper.getMainLooper())
        executor.execute {
            downloadPackInBackground(callBack, this, handler, activity)
        }
        // The thread ends once the download is done.
        executor.shutdown()
    }

    private fun downloadPackInBackground(callBack: DownloadCallback, factory: StickerPackFactory, handler: android.os.Handler, activity: Activity) {
        callBack.onProgress(0)
        // Registration happens before any file is downloaded.
        PackRegistry.register(factory.context, factory.stickerPack)
        factory.downloadBitmap(factory.stickerPack.imageUrl, true, callBack)
        val size = factory.stickerPack.stickers.size
        // The percent is computed before each download, so it covers stickers already finished.
        // For 4 stickers, the reports are percentOf(0,4) through percentOf(3,4), and there is no
        // report after the last one.
        factory.stickerPack.stickers.forEachIndexed { index, sticker ->
            callBack.onProgress(percentOf(index, size))
            factory.downloadBitmap(sticker.url, false, callBack, sticker)
        }
        // Posted once every download call has returned, including ones that reported onError.
        handler.post { addToWhatsApp(activity, factory, callBack) }
    }

    private fun addToWhatsApp(activity: Activity, factory: StickerPackFactory, callBack: DownloadCallback) {
        // AppNavigator reports a failed start through onStart and a sent intent through onFinish.
        AppNavigator.enableStickerPack(activity, factory.stickerPack, object : ProgressCallback {
            override fun onStart() {
                callBack.onCancel()
            }

            // onSuccess means only that AppNavigator reported finishing, not that every image was
            // saved.
            override fun onFinish() {
                callBack.onSuccess()
            }
        })
    }
}
