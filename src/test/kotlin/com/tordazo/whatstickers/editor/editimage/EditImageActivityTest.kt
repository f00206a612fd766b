/*
 * Checks the launch contract and result extras of the image edit screen. A blank 100x50 PNG is
 * written as input. The local edit helper calls startEdit with request code 1598 and replays the
 * captured intent into a new EditImageActivity. It clicks the given buttons followed by Done, and
 * asserts the part of the result every run shares: RESULT_OK, with the input path echoed back as
 * "file_path".
 */
package com.tordazo.whatstickers.editor.editimage

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import com.tordazo.whatstickers.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditImageActivityTest {
    @Test
    fun aRotatedImageIsWrittenToTheOutputAndAnUntouchedOneIsMarkedUnedited() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val input = File(host.cacheDir, "in.png")
        input.outputStream().use { Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val output = File(host.cacheDir, "out.png")

        fun edit(vararg buttons: Int): Activity {
            EditImageActivity.startEdit(host, input.path, output.path, 1598)
            val started = shadowOf(host).nextStartedActivityForResult
            assertEquals(1598, started.requestCode)
            val screen = Robolectric.buildActivity(EditImageActivity::class.java, started.intent).setup().get()
            // Done is always appended after the requested buttons, so every run ends by setting a
            // result, even when no edit was made.
            for (id in buttons + R.id.edit_done) screen.findViewById<View>(id)!!.performClick()
            assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
            assertEquals(input.path, shadowOf(screen).resultIntent.getStringExtra("file_path"))
            return screen
        }

        // The extra is read with a default of true, so a missing image_is_edit would fail the
        // check; an untouched image also leaves the output file unwritten.
        assertFalse(shadowOf(edit()).resultIntent.getBooleanExtra("image_is_edit", true))
        assertFalse(output.exists())
        val rotated = shadowOf(edit(R.id.edit_rotate, R.id.edit_flip)).resultIntent
        assertTrue(rotated.getBooleanExtra("image_is_edit", false))
        val written = output.inputStream().use { BitmapFactory.decodeStream(it) }
        // Rotate then flip swaps the sides: the 100x50 input comes out 50 wide and 100 high,
        // because the flip keeps the size.
        assertEquals(50, written.width)
        assertEquals(100, written.height)
    }
}
