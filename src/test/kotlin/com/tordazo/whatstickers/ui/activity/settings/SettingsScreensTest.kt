/*
 * Covers the settings, privacy policy, app language and sticker language screens. Text that
 * appears after background work is awaited with waitForText, which polls the main looper and ends
 * with an assertion that shows the expected and actual text. The sticker-language test starts its
 * own sticker server for each count and points StickerRepository.serverUrl at it. The count
 * therefore reflects whatever languages LanguagePreferences holds at that moment.
 */
package com.tordazo.whatstickers.ui.activity.settings

import android.os.Looper
import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ads.BaseUtils
import ads.formatBytes
import app.language.LanguagePreferences
import app.language.LanguageUtil
import app.model.StickerPackList
import app.sticker.category.ListCallback
import app.sticker.category.StickerRepository
import com.tordazo.whatstickers.R
import com.tordazo.whatstickers.ui.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stickerserver.StickerServer
import java.io.File

/** J23 settings and privacy, J24 app language, J25 sticker languages. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Up to 100 rounds with 50 ms sleeps; the final assertEquals reports the two texts instead of
     * a bare timeout.
     */
    private fun waitForText(view: TextView, text: String) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (view.text.toString() == text) return
            Thread.sleep(50)
        }
        assertEquals(text, view.text.toString())
    }

    @Test
    fun showsVersionAndCacheSizeAndClearCacheEmptiesTheCache() {
        // A 1536-byte file makes sure the cache is not empty when the screen computes its size.
        val cached = File(app.cacheDir, "sticker.webp").apply { writeBytes(ByteArray(1536)) }
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        assertEquals("1.0", activity.findViewById<TextView>(R.id.text_view_version)!!.text.toString())
        val cacheText = activity.findViewById<TextView>(R.id.text_view_cache_value)!!
        val label = app.getString(R.string.label_cache)
        // The size counts the directories too, as the app does.
        val shown = { "$label ${formatBytes(with(BaseUtils) { app.cacheDir.getDirSize() })}" }
        waitForText(cacheText, shown())

        activity.findViewById<View>(R.id.linear_layout_clea_cache)!!.performClick()
        // Clearing removes the cache entries synchronously; the label then changes to the size of
        // the empty directory.
        assertFalse(cached.exists())
        assertEquals(0, app.cacheDir.list()!!.size)
        waitForText(cacheText, shown())
    }

    @Test
    fun privacyOpensThePolicyScreenWithItsText() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.linearLayout_policy_privacy)!!.performClick()
        val intent = shadowOf(settings).nextStartedActivity
        assertEquals(PolicyActivity::class.java.name, intent.component!!.className)
        val policy = Robolectric.buildActivity(PolicyActivity::class.java, intent).setup().get()
        assertEquals(app.getString(R.string.privacy_policy_text), policy.findViewById<TextView>(R.id.policy_text)!!.text.toString())
    }

    @Test
    fun pickedLanguageIsStoredAndTheNextScreenUsesIt() {
        val activity = Robolectric.buildActivity(LanguageAppActivity::class.java).setup().get()
        val german = app.getString(R.string.language_de)
        val recycler = activity.findViewById<RecyclerView>(R.id.recycler_language)!!
        val adapter = recycler.adapter!!
        val holder = adapter.createViewHolder(recycler, 0)
        // Binds the German row by its index in LanguageUtil's list, so no scrolling is needed.
        adapter.bindViewHolder(holder, LanguageUtil(app).getLanguages().indexOfFirst { it.name == german })
        holder.itemView.findViewById<View>(R.id.view_clicked)!!.performClick()

        assertEquals(german, LanguageUtil(app).getCurrentLanguage())
        // Picking a language restarts at SplashActivity, and an activity created afterwards gets
        // the German locale.
        assertEquals(SplashActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        val next = Robolectric.buildActivity(PolicyActivity::class.java).setup().get()
        assertEquals("de", next.resources.configuration.locales[0].language)
    }

    /** Packs the sticker server stand-in lists for the stored languages. */
    private fun packCount(): Int {
        // Starts a new server on a free port for each call and stops it in finally, even when the
        // callback throws.
        val server = StickerServer.start(0)
        try {
            StickerRepository.serverUrl = "http://127.0.0.1:${server.port()}"
            var count = -1
            StickerRepository(app).fetchPacksByOrder(0, StickerRepository.PackOrder.NEW, object : ListCallback {
                override fun onLoaded(stickerPackList: StickerPackList) { count = stickerPackList.packs.size }
                override fun onError(message: String) = throw AssertionError(message)
            })
            // Polls while count is still -1. If no answer arrives, -1 is returned and the caller's
            // assertions fail.
            repeat(200) { if (count < 0) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) } }
            return count
        } finally {
            server.stop()
        }
    }

    @Test
    fun stickerLanguageSwitchesKeepAtLeastOneOn() {
        val activity = Robolectric.buildActivity(LanguageStickerActivity::class.java).setup().get()
        val english = activity.findViewById<Switch>(R.id.swich_en)!!
        // English is the only language, so clicking its switch leaves it on and the stored ids
        // stay [0].
        english.performClick()
        assertTrue(english.isChecked)
        assertEquals(arrayListOf(0), LanguagePreferences(app).languageIds)
        val englishPacks = packCount()

        activity.findViewById<Switch>(R.id.swich_fr)!!.performClick()
        // Selecting a language that is already on keeps it.
        LanguagePreferences(app).setLanguageSelected(2, true)
        // Selecting id 2 again adds no duplicate; the ids stay 0 and 2.
        assertEquals(arrayListOf(0, 2), LanguagePreferences(app).languageIds)
        // With a second language on, English can be turned off, which leaves only id 2.
        english.performClick()
        assertFalse(english.isChecked)
        assertEquals(arrayListOf(2), LanguagePreferences(app).languageIds)
        // The remaining language must list at least one pack but fewer than English alone did.
        assertTrue(packCount() in 1 until englishPacks)
    }
}
