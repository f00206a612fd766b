/*
 * Prepares bitmaps as sticker images and writes them to disk. It center-crops, scales to fixed
 * sizes and masks to a circle. It writes PNG and WebP files under the app's files and cache
 * directories, and exports PNGs to the public DCIM folder. getTrayFile and getStickerFile build
 * paths under filesDir/stickers_asset/<packId> and create the directories, so the paths a pack
 * records match the files written later. Write errors are caught, then printed or dropped, instead
 * of thrown.
 */
package stickers

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.tordazo.whatstickers.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.Date

class StickerImageStore(private val context: Context) {
    private val stickerDir = "${context.filesDir}/stickers_asset"
    /**
     * Numbers cache files per instance; each new instance starts again at 0, so file names repeat
     * and overwrite earlier ones.
     */
    private var fileCounter: Int = 0

    fun toCircle(bitmap: Bitmap?): Bitmap? {
        if (bitmap == null) return null
        val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint()
        val src = Rect(0, 0, bitmap.width, bitmap.height)
        val dst = Rect(src)
        paint.isAntiAlias = true
        canvas.drawARGB(0, 0, 0, 0)
        paint.color = -0xbdbdbe
        // The circle is centered with radius half the width, so on a 200x100 bitmap it spans x
        // 0..200 but runs past the 100-pixel height.
        canvas.drawCircle((bitmap.width / 2).toFloat(), (bitmap.height / 2).toFloat(), (bitmap.width / 2).toFloat(), paint)
        // With SRC_IN the bitmap shows only where the circle left coverage, so the corners stay
        // transparent.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, src, dst, paint)
        return output
    }

    fun saveToCacheFile(startBitmap: Bitmap): File {
        val bitmap: Bitmap? = scaleToSticker(cropToSquare(startBitmap))
        fileCounter++
        val cachesDir = context.applicationContext.cacheDir
        val file = File(cachesDir, "FitnessGirl" + fileCounter + ".png")
        // On an IOException nothing is reported and the file is still returned.
        try {
            val out = FileOutputStream(file)
            bitmap?.compress(Bitmap.CompressFormat.PNG, 100, out)
            out.flush()
            out.close()
        } catch (e: IOException) {
        }
        return file
    }

    fun getTrayFile(packId: String): File {
        // The tray lands at <stickerDir>/<packId>/try/<packId>.png.
        val path = File("$stickerDir/$packId/try")
        path.mkdirs()
        val fileSticker = "$packId.png"
        return File(path, fileSticker)
    }

    fun getStickerFile(packId: String, stickerId: String): File {
        val path = File("$stickerDir/$packId")
        path.mkdirs()
        val fileSticker = "$stickerId.webp"
        return File(path, fileSticker)
    }

    fun scaleToTray(bitmap: Bitmap?): Bitmap? {
        // Scales to a fixed 96x96 without filtering, so non-square input is stretched; null stays
        // null.
        return bitmap?.let { b -> Bitmap.createScaledBitmap(b, 96, 96, false) }
    }

    fun scaleToSticker(bitmap: Bitmap?): Bitmap? {
        // The same scaling at 512x512, used both for stickers and for the cache file.
        return bitmap?.let { b -> Bitmap.createScaledBitmap(b, 512, 512, false) }
    }

    fun saveTrayPng(file: File, finalBitmap: Bitmap) {
        if (file.exists()) file.delete()
        try {
            val fileOutputStream = FileOutputStream(file)
            // PNG is lossless, so compress ignores the quality value 40.
            finalBitmap.compress(Bitmap.CompressFormat.PNG, 40, fileOutputStream)
            fileOutputStream.flush()
            fileOutputStream.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun saveStickerWebp(bitmap: Bitmap?, fileSticker: File) {
        // The old file is deleted first. A null bitmap skips compress, but FileOutputStream has
        // already created an empty file.
        if (fileSticker.exists()) {
            fileSticker.delete()
        }
        try {
            val fileOutputStream = FileOutputStream(fileSticker)
            bitmap?.compress(Bitmap.CompressFormat.WEBP, 90, fileOutputStream)
            fileOutputStream.flush()
            fileOutputStream.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun saveToGallery(bitmap: Bitmap?, packName: String) {
        bitmap ?: return
        val outputStream: OutputStream? = openOutputStream(packName)
        try {
            // A null stream returns here before anything is written.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream ?: return)
            outputStream?.flush()
            outputStream?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun openOutputStream(name: String): OutputStream? {
        val fileName = createFileName(name)
        // Android 10 and later add a MediaStore row under DCIM/<app name>. Older versions open a
        // file in the public DCIM directory directly.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            openMediaStoreStream(fileName)
        } else {
            openLegacyStream(fileName)
        }
    }

    /**
     * The name is the prefix followed by the current epoch milliseconds and ".png".
     */
    private fun createFileName(prefix: String): String = "$prefix${Date().time}.png"

    private fun openMediaStoreStream(fileName: String): OutputStream? {
        return try {
            val relativePath = "DCIM/${context.getString(R.string.app_name)}"
            val resolver = context.contentResolver
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
                put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
            }
            // insert returns null when no row can be created; then no stream is opened and null
            // comes back.
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            uri?.let { resolver.openOutputStream(it) }
        } catch (e: Exception) {
            null
        }
    }

    private fun openLegacyStream(fileName: String): OutputStream? {
        return try {
            val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() +
                    File.separator + context.getString(R.string.app_name)
            val filePath = File(path)
            if (!filePath.exists()) {
                // mkdir creates only this last directory level.
                filePath.mkdir()
            }
            val file = File(path, fileName)
            FileOutputStream(file)
        } catch (ex: Exception) {
            null
        }
    }

    private fun cropToSquare(bitmap: Bitmap): Bitmap {
        // Takes a centered square whose side is the shorter edge. 1200x800 gives x offset 600 -
        // 400 = 200 and an 800x800 result; 600x1000 gives y offset 500 - 300 = 200 and 600x600.
        return if (bitmap.width >= bitmap.height) {
            Bitmap.createBitmap(bitmap, bitmap.width / 2 - bitmap.height / 2, 0, bitmap.height, bitmap.height)
        } else {
            Bitmap.createBitmap(bitmap, 0, bitmap.height / 2 - bitmap.width / 2, bitmap.width, bitmap.width)
        }
    }
}
