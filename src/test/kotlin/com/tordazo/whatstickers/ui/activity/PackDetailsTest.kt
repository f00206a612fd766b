/*
 * Exercises PackDetailsActivity against a local HTTP sticker server that runs once per test class
 * on a free port, with StickerRepository.serverUrl pointed at it before any repository call. Each
 * test fetches a pack through the repository and waits on the main looper with waitFor for the
 * callback. It then opens the details screen with that pack as the INTENT_PACK_DETAILS extra.
 * Results are checked through started intents, toasts and files on disk, and by reading the
 * server's JSON back over HTTP.
 */
package com.tordazo.whatstickers.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import ads.PrefsStore
import app.model.StickerPack
import app.model.StickerPackList
import app.sticker.category.ListCallback
import app.sticker.category.PackCallback
import app.sticker.category.StickerRepository
import com.tordazo.whatstickers.R
import com.tordazo.whatstickers.ui.prem.PremiumActivity
import com.tordazo.whatstickers.ui.views.RateSetView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stickerserver.StickerServer
import java.io.File

/** A pack's details screen against the sticker server stand-in: add to WhatsApp, Telegram, rating. */
@RunWith(RobolectricTestRunner::class)
class PackDetailsTest {
    companion object {
        /**
         * Port 0 lets the system pick a free port; the companion keeps one server for every test
         * in the class.
         */
        private val server = StickerServer.start(0)
    }

    /**
     * This runs for each test instance, because JUnit creates one per test; serverUrl is shared
     * state that every StickerRepository reads.
     */
    init {
        StickerRepository.serverUrl = "http://127.0.0.1:${server.port()}"
    }

    private val app = RuntimeEnvironment.getApplication()


    /**
     * onError leaves pack null, so a failed fetch ends in waitFor's timeout rather than with the
     * error message.
     */
    private fun fetch(id: String): StickerPack {
        var pack: StickerPack? = null
        StickerRepository(app).fetchPackById(id, object : ListCallback {
            override fun onLoaded(stickerPackList: StickerPackList) { pack = stickerPackList.packs[0] }
            override fun onError(message: String) {}
        })
        return waitFor { pack }
    }

    /**
     * Takes the first "downloads": number out of the raw JSON for p01 without parsing it; the !!
     * fails if the field is missing.
     */
    private fun downloads() = Regex("\"downloads\":(\\d+)")
        .find(java.net.URL("${StickerRepository.serverUrl}/api/stickers?ids=p01").readText())!!.groupValues[1].toInt()

    private fun details(pack: StickerPack) = Robolectric.buildActivity(PackDetailsActivity::class.java,
        Intent(app, PackDetailsActivity::class.java).putExtra("INTENT_PACK_DETAILS", pack)).setup().get()

    @Test
    fun addToWhatsAppCountsTheDownloadAndSaysNotInstalledWhenNoAppTakesIt() {
        val before = downloads()
        val activity = details(fetch("p01"))
        activity.requireViewById<View>(R.id.btn_whatsapp).performClick()
        // Activity checking is still off here, so the add intent is recorded as a start for a
        // result.
        val sent = waitFor { shadowOf(activity).nextStartedActivityForResult }
        assertEquals(205, sent.requestCode)
        assertEquals("p01", sent.intent.getStringExtra("sticker_pack_id"))
        // The server counts the download asynchronously, so the test polls until the count is
        // exactly one above the earlier value.
        waitFor { downloads().takeIf { it == before + 1 } }
        // On a device with no messaging app the start throws: the user is told it is not installed.
        shadowOf(app).checkActivities(true)
        activity.requireViewById<View>(R.id.btn_whatsapp).performClick()
        waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == app.getString(R.string.txt_wa_not_instaled) } }
    }

    @Test
    fun premiumPackIsNotAddedWithoutTheReward() {
        val activity = details(fetch("p02"))
        activity.requireViewById<View>(R.id.btn_whatsapp).performClick()
        // The rewarded video stand-in has no video: the premium offer opens instead.
        assertEquals(PremiumActivity::class.java.name, waitFor { shadowOf(activity).nextStartedActivity }.component!!.className)
        // Runs any remaining queued work, so a late add intent would be recorded before the check
        // below.
        shadowOf(Looper.getMainLooper()).idle()
        // generateSequence drains every recorded start for a result; none of them may carry the
        // add request code.
        assertTrue(generateSequence { shadowOf(activity).nextStartedActivityForResult }.none { it.requestCode == 205 })
        // The premium pack's files must not appear under stickers_asset.
        assertTrue(!File(app.filesDir, "stickers_asset/p02").exists())
    }

    @Test
    fun telegramOpensThePackLink() {
        val pack = fetch("p01")
        val activity = details(pack)
        activity.requireViewById<View>(R.id.btn_telegram).performClick()
        // No waiting here, because the link intent is recorded during the click itself.
        val sent = shadowOf(activity).nextStartedActivityForResult
        assertEquals(206, sent.requestCode)
        assertEquals(pack.linkTelegram, sent.intent.dataString)
    }

    @Test
    fun ratingIsStoredAndReadBack() {
        var registered = false
        // Registers a user first through the repository in the stickers package, so PrefsStore
        // holds the user id used in the rating URL below.
        stickers.StickerRepository(app).createUser(object : PackCallback {
            override fun onResult(result: Int) { registered = true }
            override fun onError(message: String) {}
        })
        waitFor { registered.takeIf { it } }
        val pack = fetch("p01")
        val activity = details(pack)
        val rate = activity.requireViewById<RateSetView>(R.id.rate_set_view)
        // The stars and the rating summary show below the stickers.
        assertTrue(rate.isShown && activity.requireViewById<View>(R.id.rate_show_view).isShown)
        ((rate.getChildAt(0) as ViewGroup).let { findBar(it) }).getChildAt(3).performClick()
        val url = "${StickerRepository.serverUrl}/api/users/${PrefsStore(app).userId}/p01"
        waitFor { java.net.URL(url).readText().takeIf { it.contains("\"rating\":4") } }
        // A fresh screen for the same pack must read the stored rating back from the server.
        val again = details(pack).requireViewById<RateSetView>(R.id.rate_set_view)
        waitFor { again.getRating().takeIf { it == 4 } }
    }

    /**
     * Searches depth first for the first ScaleRatingBar. firstNotNullOf throws when no branch
     * holds one, and runCatching turns that into null, so the search moves on to the next sibling
     * group.
     */
    private fun findBar(group: ViewGroup): ViewGroup =
        if (group is com.willy.ratingbar.ScaleRatingBar) group
        else (0 until group.childCount).map { group.getChildAt(it) }.filterIsInstance<ViewGroup>().firstNotNullOf { runCatching { findBar(it) }.getOrNull() }
}
