/*
 * Drives the crop screen end to end with native graphics. sourceImage writes a 200x100 PNG whose
 * left half is red and right half is blue. crop turns a CropImage builder into an intent started
 * from a plain host activity, then builds CropImageActivity from it, optionally runs a drag on the
 * crop view and clicks Crop. It returns the result code together with the CropResult parsed from
 * the result intent. One test checks the oval crop and a moved frame; the other checks the error
 * path.
 */
package com.tordazo.whatstickers.editor.cropper

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.tordazo.whatstickers.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CropImageTest {
    /**
     * The bare Activity only serves as the caller for builder.start and as the owner of the cache
     * directory that the source files go to.
     */
    private val host = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** 200x100: left half red, right half blue. */
    private fun sourceImage(): Uri {
        val bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.RED)
        for (x in 100 until 200) for (y in 0 until 100) bitmap.setPixel(x, y, Color.BLUE)
        val file = File(host.cacheDir, "source.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    private fun crop(builder: CropImage.ActivityBuilder, drag: ((View) -> Unit)? = null): Pair<Int, CropImageView.CropResult?> {
        val screen = Robolectric.buildActivity(CropImageActivity::class.java, builder.start(host)).setup().get()
        // If the image can't be loaded the screen is already finishing after setup, so no drag or
        // Crop click is tried and the result is whatever that early finish set.
        if (!screen.isFinishing) {
            drag?.invoke(screen.findViewById<View>(R.id.crop_image_view)!!)
            screen.findViewById<View>(R.id.crop_button)!!.performClick()
        }
        // Both values are read from the shadow even on failure, so the error test can check the
        // code and the error carried in the same result intent.
        return shadowOf(screen).resultCode to CropImage.getActivityResult(shadowOf(screen).resultIntent)
    }

    @Test
    fun anOvalCropIsTheCentredSquareWithTransparentCornersAndDraggingMovesTheFrame() {
        val (code, result) = crop(CropImage.activity(sourceImage()).setCropShape(CropImageView.CropShape.OVAL))
        assertEquals(Activity.RESULT_OK, code)
        val circle = File(result!!.uri.path).inputStream().use { BitmapFactory.decodeStream(it) }
        // The oval result is 100x100, the largest square that fits the 200x100 source. Centred, it
        // spans source x 50 to 149: result x 30 maps to source x 80 (red) and x 70 to x 120
        // (blue). Corner (2,2) lies outside the inscribed circle and is transparent.
        assertEquals(100, circle.width)
        assertEquals(100, circle.height)
        assertEquals(0, Color.alpha(circle.getPixel(2, 2)))
        assertEquals(Color.RED, circle.getPixel(30, 50))
        assertEquals(Color.BLUE, circle.getPixel(70, 50))

        // The drag goes from the view's centre to its right edge at the same height and pulls the
        // rectangular frame to the right. After it, corners (0,0) and (99,99) of the result are
        // both blue, so the frame sits wholly in the right half.
        val (_, moved) = crop(CropImage.activity(sourceImage()).setCropShape(CropImageView.CropShape.RECTANGLE)) { view ->
            if (view.width == 0) view.layout(0, 0, 400, 400)
            val t = SystemClock.uptimeMillis()
            val y = view.height / 2f
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.width / 2f, y, 0))
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, view.width.toFloat(), y, 0))
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, view.width.toFloat(), y, 0))
        }
        val square = File(moved!!.uri.path).inputStream().use { BitmapFactory.decodeStream(it) }
        assertEquals(Color.BLUE, square.getPixel(0, 0))
        assertEquals(Color.BLUE, square.getPixel(99, 99))
    }

    @Test
    fun anImageThatCantBeReadReturnsTheErrorCode() {
        // Nothing is ever written to missing.png, so loading fails; the result intent still
        // carries a CropResult, and its error is set.
        val (code, result) = crop(CropImage.activity(Uri.fromFile(File(host.cacheDir, "missing.png"))))
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, code)
        assertNotNull(result!!.error)
    }
}
