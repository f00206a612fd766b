/*
 * Checks that a finger stroke on the eraser editor clears a band of the image and that Done hands
 * back a PNG. A 100x100 solid green PNG is written to the cache, and its absolute path goes in as
 * the "uri" extra when EditorActivity is built through Robolectric. The test sends a horizontal
 * drag across the middle of the eraser view and clicks Done. It then decodes the file named by the
 * CUTOUT_EXTRA_RESULT extra and samples pixels inside and outside the stroke.
 */
package com.tordazo.whatstickers.editor.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.tordazo.whatstickers.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorActivityTest {
    @Test
    fun aFingerStrokeAcrossTheMiddleErasesThoseRowsAndDoneReturnsThePng() {
        val context = RuntimeEnvironment.getApplication()
        val source = File(context.cacheDir, "sticker.png")
        val bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.GREEN)
        source.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val intent = Intent(context, EditorActivity::class.java).putExtra("uri", source.absolutePath)
        val editor = Robolectric.buildActivity(EditorActivity::class.java, intent).setup().get()

        val view = editor.findViewById<EraserView>(R.id.eraser_view)!!
        // Under Robolectric the view may not have been laid out and can have width 0; a 400x400
        // box gives the drag real coordinates, so the stroke runs from x 0 to the full width at
        // half the height.
        if (view.width == 0) view.layout(0, 0, 400, 400)
        val t = SystemClock.uptimeMillis()
        val y = view.height / 2f
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0f, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, view.width.toFloat(), y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, view.width.toFloat(), y, 0))
        editor.findViewById<View>(R.id.editor_done)!!.performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        val cutout = File(shadowOf(editor).resultIntent.getStringExtra("CUTOUT_EXTRA_RESULT")).inputStream().use { BitmapFactory.decodeStream(it) }
        // Row 50 is the image row the stroke at half the view height is expected to cover. Samples
        // at x 1, 50 and 98 check that it was erased from edge to edge, while rows 10 and 90 stay
        // green, so only a band was cleared.
        for (x in listOf(1, 50, 98)) assertEquals(0, Color.alpha(cutout.getPixel(x, 50)))
        assertEquals(Color.GREEN, cutout.getPixel(50, 10))
        assertEquals(Color.GREEN, cutout.getPixel(50, 90))
    }
}
