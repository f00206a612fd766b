/*
 * Creates an own pack from six bitmaps and a tray image, waits until it shows in the saved list in
 * PrefsStore, then opens LocalPackDetailsActivity with that pack as its extra. The test checks the
 * shown name and sticker count. It then clicks the add button twice. The first click runs with
 * activity checking on, so nothing resolves the intent and a not-installed toast shows. The second
 * runs with checking off, so the started intent is recorded and its authority is queried for the
 * pack's metadata.
 */
package com.tordazo.whatstickers.ui.activity

import ads.PrefsStore
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tordazo.whatstickers.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import stickers.StickerPackCreator

/** J18: an own pack (as the My stickers row opens it) is shown and added to WhatsApp through the provider. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LocalPackDetailsActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Drains the main looper, then sleeps 20 ms, for up to 200 rounds, so callbacks posted from
     * background work get run. It throws once the rounds run out.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun showsTheOwnPackAndAddsItToWhatsApp() {
        val image = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)
        // The list has six entries, the last one null, while the assertion below expects 5 items
        // on the screen.
        StickerPackCreator(app).createPack(List(5) { image } + null, image, "Local pack")
        val prefs = PrefsStore(app)
        idleUntil { prefs.userSaveList.packs.isNotEmpty() }
        // single() also fails if the creation stored more than one pack.
        val pack = prefs.userSaveList.packs.single()

        val intent = Intent(app, LocalPackDetailsActivity::class.java).putExtra("INTENT_PACK_DETAILS", pack)
        val details = Robolectric.buildActivity(LocalPackDetailsActivity::class.java, intent).setup().get()
        assertEquals("Local pack", details.findViewById<TextView>(R.id.text_pack_name)!!.text.toString())
        assertEquals(5, details.findViewById<RecyclerView>(R.id.recycler_view)!!.adapter!!.itemCount)

        // No app takes the intent: the "not installed" message.
        shadowOf(app).checkActivities(true)
        details.findViewById<View>(R.id.btn_whatsapp)!!.performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.txt_wa_not_instaled) }

        // WhatsApp present: the intent names the pack and this app's provider, which serves the pack.
        shadowOf(app).checkActivities(false)
        details.findViewById<View>(R.id.btn_whatsapp)!!.performClick()
        var started: Intent? = null
        // The condition also copies the intent into started, so the loop ends on the first
        // activity started for a result.
        idleUntil { shadowOf(details).nextStartedActivityForResult?.intent?.also { started = it } != null }
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", started!!.action)
        assertEquals(pack.identifier, started!!.getStringExtra("sticker_pack_id"))
        val authority = started!!.getStringExtra("sticker_pack_authority")
        app.contentResolver.query(Uri.parse("content://$authority/metadata/${pack.identifier}"), null, null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            assertEquals("Local pack", it.getString(it.getColumnIndexOrThrow("sticker_pack_name")))
        }
    }
}
