/*
 * Drives StickerMakerActivity as it is opened from the PreScreenActivity hub. It feeds images in
 * two ways: through onActivityResult with a cut-out file path, or through the album picker and the
 * crop and editor screens. The tests check the messages in the maker's toast view, the stored pack
 * and its files, the gallery inserts, the add intent and the back confirmation. Helpers write
 * solid-colour PNGs to the cache directory and read the centre pixel of each grid tile, so
 * stickers are told apart by colour. The grid is measured and laid out by hand before each read,
 * so findViewByPosition finds the tiles.
 */
package com.tordazo.whatstickers.ui.activity

import ads.PrefsStore
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.StickerPackList
import app.sticker.category.ListCallback
import app.viewtype.ItemViewType
import com.tordazo.whatstickers.R
import com.tordazo.whatstickers.editor.activity.EditorActivity
import com.tordazo.whatstickers.editor.cropper.CropImageActivity
import com.tordazo.whatstickers.editor.editimage.EditImageActivity
import com.sangcomz.fishbun.AlbumActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import stickers.StickerRepository
import java.io.File
import java.time.Duration

/** J17 from the hub's maker button: save rules, files, removal, gallery, leaving, and the picker/crop/editor chain. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StickerMakerActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * There are five distinct colours, one per sticker, so the order of stickers and the effect of
     * removals can be checked from tile colours.
     */
    private val colors = listOf(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN)

    private fun idleUntil(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /**
     * The default file name includes the colour int, so each colour gets its own file. The source
     * is 300 by 200, not square, while saved stickers are later checked at 512 by 512.
     */
    private fun png(color: Int, name: String = "img$color.png", w: Int = 300, h: Int = 200): File {
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        return File(app.cacheDir, name).apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    }

    /** Opens the maker the way the hub's maker button does. */
    private fun maker(): StickerMakerActivity {
        // setup() takes the hub through create, start and resume, so the button exists and its
        // click is recorded as a started intent.
        val hub = Robolectric.buildActivity(PreScreenActivity::class.java).setup().get()
        hub.findViewById<View>(R.id.btn_maker)!!.performClick()
        val intent = shadowOf(hub).nextStartedActivity
        assertEquals(StickerMakerActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(StickerMakerActivity::class.java, intent).setup().get()
    }

    /** Hands the maker a cut-out file as EditorActivity does (1568 adds a sticker, 1562 sets the tray). */
    private fun cutout(maker: StickerMakerActivity, code: Int, file: File) =
        maker.onActivityResult(code, Activity.RESULT_OK, Intent().putExtra("CUTOUT_EXTRA_RESULT", file.absolutePath))

    /**
     * Reads the text of the maker's in-layout toast view, where each validation and result message
     * is written.
     */
    private fun message(maker: Activity) = maker.findViewById<TextView>(R.id.customToastView)!!.text.toString()

    /**
     * Removes the item animator and forces a measure and layout at 800 by 2000, so the items are
     * attached as views at their positions before findViewByPosition runs.
     */
    private fun grid(maker: Activity): RecyclerView = maker.findViewById<RecyclerView>(R.id.recyclerView)!!.apply {
        itemAnimator = null
        requestLayout()
        measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 800, 2000)
    }

    /** The colour of each grid tile: a sticker's colour, or null for the add tile. */
    private fun tiles(maker: Activity): List<Int?> {
        val grid = grid(maker)
        val adapter = grid.adapter!!
        // Creates and binds a new holder for each position instead of using the on-screen views. A
        // tile with no bitmap_image view or no BitmapDrawable maps to null, which is how the add
        // tile comes out. The fill is uniform, so the centre pixel of a red image reads Color.RED.
        return (0 until adapter.itemCount).map { i ->
            val holder = adapter.createViewHolder(grid, adapter.getItemViewType(i)).also { adapter.bindViewHolder(it, i) }
            (holder.itemView.findViewById<ImageView>(R.id.bitmap_image)?.drawable as BitmapDrawable?)?.bitmap?.let { it.getPixel(it.width / 2, it.height / 2) }
        }
    }

    /**
     * Lets two seconds of delayed main-looper work from earlier steps run before the name is typed
     * and save is clicked.
     */
    private fun save(maker: Activity, name: String) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        maker.findViewById<EditText>(R.id.edit_text_input_name)!!.setText(name)
        maker.findViewById<View>(R.id.constraint_save)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun savesAFivePackOnlyWithNameTrayAndFiveStickers() {
        val maker = maker()
        val prefs = PrefsStore(app)
        // A three-letter name is rejected as too short before the tray or stickers are checked.
        save(maker, "Abc")
        assertEquals(app.getString(R.string.name_short), message(maker))
        // With a long enough name but no tray, the tray message comes next, so the checks run in
        // the order name, tray, sticker count.
        save(maker, "My pack")
        assertEquals(app.getString(R.string.tray_image_required), message(maker))
        // A magenta tray under code 1562, then four stickers: one short of the five a save needs.
        cutout(maker, 1562, png(Color.MAGENTA))
        colors.take(4).forEach { cutout(maker, 1568, png(it)) }
        save(maker, "My pack")
        assertEquals(app.getString(R.string.sticker_number_required), message(maker))
        // None of the refused saves stored a pack.
        assertTrue(prefs.userSaveList.packs.isEmpty())

        cutout(maker, 1568, png(colors[4]))
        save(maker, "My pack")
        // Saving finishes after further looper work, so the test waits for both the stored pack
        // and the success message.
        idleUntil { prefs.userSaveList.packs.isNotEmpty() && message(maker) == app.getString(R.string.save_successfull) }
        val pack = prefs.userSaveList.packs.single()
        assertEquals("My pack", pack.name)
        assertEquals(5, pack.stickers.size)
        val tray = BitmapFactory.decodeFile(pack.imageUrl)
        // The 300 by 200 tray is stored at 96 by 96, and each sticker at 512 by 512.
        assertEquals(96 to 96, tray.width to tray.height)
        // Stickers keep the order in which they were added, so index i matches colors[i].
        pack.stickers.forEachIndexed { i, sticker ->
            assertTrue(sticker.shortLink.endsWith(".webp"))
            val webp = BitmapFactory.decodeFile(sticker.shortLink)
            assertEquals(512 to 512, webp.width to webp.height)
            // WebP is lossy: the sticker keeps its colour within a few steps per channel.
            val c = webp.getPixel(10, 10)
            assertTrue(listOf(Color::red, Color::green, Color::blue).all { ch -> Math.abs(ch(c) - ch(colors[i])) < 8 })
        }
        // listed is read straight after the call, so sendInstalledPacks must call back before it
        // returns.
        var listed: StickerPackList? = null
        StickerRepository(app).sendInstalledPacks(object : ListCallback {
            override fun onLoaded(stickerPackList: StickerPackList) { listed = stickerPackList }
            override fun onError(message: String) {}
        })
        assertTrue(listed!!.packs.any { it.identifier == pack.identifier && it.packType == ItemViewType.LOCAL_PACK })

        // The gallery copy writes the five stickers and the tray as PNGs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        maker.findViewById<View>(R.id.constraint_save_to_gallery)!!.performClick()
        // The shadow resolver records every insert; six means the five stickers plus the tray, all
        // into external images as PNG.
        val inserts = shadowOf(app.contentResolver).insertStatements
        idleUntil { inserts.size == 6 && message(maker).startsWith(app.getString(R.string.save_successfull)) }
        assertTrue(inserts.all { it.uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI && it.contentValues.getAsString(MediaStore.MediaColumns.MIME_TYPE) == "image/png" })

        // Add to WhatsApp: an accepted add shows the maker's message and counts once towards the rate dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The count is read before the add, so the check below sees exactly one increment.
        val rateCount = prefs.rateShowCount
        maker.findViewById<View>(R.id.constraint_whats_app)!!.performClick()
        // Waits for the start with request code 205 and skips any other recorded starts.
        val sent = waitFor { shadowOf(maker).nextStartedActivityForResult?.takeIf { it.requestCode == 205 } }
        // Delivers RESULT_OK back for that request, as the receiving app would on an accepted add.
        shadowOf(maker).receiveResult(sent.intent, Activity.RESULT_OK, null)
        assertEquals(app.getString(R.string.add_to_whatsapp), message(maker))
        assertEquals(rateCount + 1, prefs.rateShowCount)
    }

    @Test
    fun removingStickersKeepsTheOthersAndBackAsksFirst() {
        val maker = maker()
        // Five stickers give five colour tiles followed by a null add tile.
        colors.forEach { cutout(maker, 1568, png(it)) }
        assertEquals(colors + null, tiles(maker))
        fun remove(position: Int) =
            grid(maker).layoutManager!!.findViewByPosition(position)!!.findViewById<View>(R.id.btn_remove)!!.performClick()
        // Removing position 2 twice drops BLUE, then YELLOW, which has moved into position 2. The
        // stickers after them shift up, leaving three coloured tiles and two null tiles.
        remove(2)
        remove(2)
        assertEquals(listOf(Color.RED, Color.GREEN, Color.CYAN, null, null), tiles(maker))

        // Back with stickers present shows a confirmation dialog instead of finishing.
        maker.onBackPressed()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)
        assertFalse(maker.isFinishing)
        // Confirming finishes the maker, possibly after posted work, so the test waits for it.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { maker.isFinishing }
    }

    @Test
    fun pickerThenEditorOrCropAddsStickers() {
        val maker = maker()
        val picked = Uri.fromFile(png(Color.BLUE))
        // Clicks the add tile at addTile, lets the option dialog show and chooses an option. It
        // then answers the album request with the picked file's Uri under intent_path and returns
        // that request code.
        fun pick(option: Int, addTile: Int): Int {
            grid(maker).layoutManager!!.findViewByPosition(addTile)!!.findViewById<View>(R.id.bitmap_image_add)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            ShadowDialog.getLatestDialog().findViewById<View>(option)!!.performClick()
            val album = shadowOf(maker).nextStartedActivityForResult
            assertEquals(AlbumActivity::class.java.name, album.intent.component!!.className)
            maker.onActivityResult(album.requestCode, Activity.RESULT_OK, Intent().putParcelableArrayListExtra("intent_path", arrayListOf(picked)))
            return album.requestCode
        }
        // Takes the next start for a result and checks its target class. It runs that screen with
        // the same intent and presses its done button. The screen's result code and intent then go
        // back to the maker under the original request code.
        fun <T : Activity> run(type: Class<T>, done: Int, expect: Class<*>): Pair<Int, Intent> {
            val started = shadowOf(maker).nextStartedActivityForResult
            assertEquals(expect.name, started.intent.component!!.className)
            val screen = Robolectric.buildActivity(type, started.intent).setup().get()
            screen.findViewById<View>(done)!!.performClick()
            maker.onActivityResult(started.requestCode, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
            return started.requestCode to started.intent
        }
        // Images can be picked only with the permission the running Android version grants.
        grid(maker).layoutManager!!.findViewByPosition(0)!!.findViewById<View>(R.id.bitmap_image_add)!!.performClick()
        assertEquals(listOf(Manifest.permission.READ_MEDIA_IMAGES), shadowOf(maker).lastRequestedPermission.requestedPermissions.toList())
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)

        // With no crop, the picked image goes through EditImageActivity and then EditorActivity
        // before a sticker fills tile 0.
        pick(R.id.relative_layout_no_crop, 0)
        run(EditImageActivity::class.java, R.id.edit_done, EditImageActivity::class.java)
        run(EditorActivity::class.java, R.id.editor_done, EditorActivity::class.java)
        // (Robolectric's MediaStore.getBitmap gives a blank image, so only the tile kinds are compared.)
        assertEquals(listOf(true, false, false, false, false), tiles(maker).map { it != null })

        // The rectangle crop starts from the add tile, now at position 1, and passes only through
        // CropImageActivity.
        pick(R.id.relative_layout_crop_as_rect, 1)
        val (_, crop) = run(CropImageActivity::class.java, R.id.crop_button, CropImageActivity::class.java)
        // The crop intent must carry a black toolbar colour; the default 0 would mean the extra
        // was missing.
        assertEquals(Color.BLACK, crop.getIntExtra("toolbar_color", 0))
        assertEquals(listOf(true, true, false, false, false), tiles(maker).map { it != null })
    }

    @Test
    fun aCropPickThatWaitedForThePermissionOpensThePickerOnTheGrant() {
        val maker = maker()
        // The dialog is opened directly with no permission granted, so choosing the circle crop
        // first asks for the permission under request code 1005.
        maker.showCropDialog()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.relative_layout_crop_as_circle)!!.performClick()
        val asked = shadowOf(maker).lastRequestedPermission
        assertEquals(1005, asked.requestCode)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // The grant is passed back under the same code, and the maker then opens the album with
        // 1005, so the crop choice made before the permission request still applies.
        maker.onRequestPermissionsResult(1005, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        val album = shadowOf(maker).nextStartedActivityForResult
        assertEquals(AlbumActivity::class.java.name to 1005, album.intent.component!!.className to album.requestCode)
    }
}
