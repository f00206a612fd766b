/*
 * Covers the way from the splash screen to the hub (PreScreenActivity) and what the hub leads to,
 * against a StickerServer started once on a free loopback port. The init block points
 * StickerRepository.serverUrl at it for each test instance. The tests check first-launch
 * registration, dynamic shortcuts, hub buttons and drawer rows, the premium-pack offer and its
 * progress states, and the no-internet dialog. They also cover the pack details list and how the
 * rate dialog routes ratings. Robolectric shadows capture started activities and shown dialogs.
 */
package com.tordazo.whatstickers.ui.activity

import android.content.Intent
import android.content.pm.ShortcutManager
import android.net.ConnectivityManager
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import org.robolectric.shadows.ShadowNetwork
import stickers.PackProgress
import stickers.PackProgressManager
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.RecyclerView
import ads.PrefsStore
import app.dialog.RateUsDialog
import app.home.HomePage
import app.model.StickerPack
import app.model.StickerPackList
import app.sticker.category.ListCallback
import app.sticker.category.StickerRepository
import app.viewtype.ItemViewType
import com.tordazo.whatstickers.R
import com.tordazo.whatstickers.ui.activity.feedback.FeedbackActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stickerserver.StickerServer
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** Splash to hub against the sticker server stand-in, the hub's buttons and menu, pack details, the rate dialog. */
@RunWith(RobolectricTestRunner::class)
class HubTest {
    companion object {
        private val server = StickerServer.start(0)
    }

    init {
        StickerRepository.serverUrl = "http://127.0.0.1:${server.port()}"
    }

    private val app = RuntimeEnvironment.getApplication()


    @Test
    fun launcherRegistersTheUserOnceAndReachesTheHub() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The splash screen hands over to PreScreenActivity once its work is done, hence the wait.
        val next = waitFor { shadowOf(splash).nextStartedActivity }
        assertEquals(PreScreenActivity::class.java.name, next.component!!.className)
        val userId = PrefsStore(app).userId
        // The server answers 200 for the stored user id under /api/users/<id>/p01.
        val conn = URL("${StickerRepository.serverUrl}/api/users/$userId/p01").openConnection() as HttpURLConnection
        assertEquals(200, conn.responseCode)
        // A second start keeps the stored id and needs no server to reach the hub.
        StickerRepository.serverUrl = "http://127.0.0.1:1"
        val again = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(PreScreenActivity::class.java.name, waitFor { shadowOf(again).nextStartedActivity }.component!!.className)
        assertEquals(userId, PrefsStore(app).userId)
    }

    @Test
    fun shortcutsOpenTheirScreens() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Each dynamic shortcut is keyed by the action of its last intent, the one a shortcut
        // launches.
        val targets = splash.getSystemService(ShortcutManager::class.java)!!.dynamicShortcuts.map { it.intents!!.last() }.associateBy { it.action }
        assertEquals(StickerMakerActivity::class.java.name, targets["short_cut_maker_sticker"]!!.component!!.className)
        for ((action, page) in listOf("short_cut_popular_sticker" to HomePage.POPULAR, "short_cut_newr_sticker" to HomePage.NEW)) {
            val home = Robolectric.buildActivity(HomeActivity::class.java, targets[action]).setup().get()
            // Popular and New shortcuts open HomeActivity with the pager on that page's index.
            assertEquals(page.index, home.requireViewById<ViewPager2>(R.id.view_pager).currentItem)
        }
    }

    @Test
    fun hubButtonsOpenTheirScreensAndTheMenuShares() {
        val hub = Robolectric.buildActivity(PreScreenActivity::class.java).setup().get()
        val shadow = shadowOf(hub)
        for ((id, page) in listOf(R.id.btn_new to HomePage.NEW, R.id.btn_popular to HomePage.POPULAR, R.id.btn_categories to HomePage.CATEGORY)) {
            hub.requireViewById<android.view.View>(id).performClick()
            val intent = shadow.nextStartedActivity
            assertEquals(HomeActivity::class.java.name, intent.component!!.className)
            // The default of -1 makes a missing page extra fail the check.
            assertEquals(page.value, intent.getIntExtra("INTENT_HOME_PAGE", -1))
        }
        hub.requireViewById<android.view.View>(R.id.btn_maker).performClick()
        assertEquals(StickerMakerActivity::class.java.name, shadow.nextStartedActivity.component!!.className)

        hub.requireViewById<android.view.View>(R.id.btn_menu).performClick()
        val menu = hub.requireViewById<RecyclerView>(R.id.recycler_nav_view)
        // Measuring with 0 specs (UNSPECIFIED) and laying out 3000 pixels tall makes every drawer
        // row a bound child, so each can be clicked.
        menu.measure(0, 0); menu.layout(0, 0, 1000, 3000)
        // Each drawer item starts its screen or intent; "rate" shows the rate dialog.
        val opened = (0 until menu.childCount).map { menu.getChildAt(it) }.map { row ->
            row.performClick() // the row's root is its click container
            // Idling runs the work the click posts, such as showing the rate dialog, before the
            // results are read.
            shadowOf(Looper.getMainLooper()).idle()
            val started = shadow.nextStartedActivity
            if (started?.action == Intent.ACTION_CHOOSER) {
                val sent = started.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
                // The share row wraps its send intent in a chooser, and the text must contain the
                // store path for this package.
                assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.contains("details?id=${hub.packageName}"))
            }
            // Each row reduces to the started screen's simple class name, else the intent action,
            // else "dialog" plus whether the latest dialog is showing.
            started?.component?.className?.substringAfterLast('.') ?: started?.action ?: "dialog " + ShadowDialog.getLatestDialog()?.isShowing
        }
        // The lists are sorted before comparing, so the drawer's row order doesn't matter, only
        // that all eight targets appear.
        assertEquals(listOf("PremiumActivity", "LanguageStickerActivity", "dialog true", "SettingsActivity", Intent.ACTION_CHOOSER,
            "ContactUsActivity", "PolicyActivity", "LanguageAppActivity").sorted(), opened.sorted())
        assertTrue(!hub.requireViewById<androidx.drawerlayout.widget.DrawerLayout>(R.id.drawer).isDrawerOpen(GravityCompat.START))
    }

    @Test
    fun newPackDialogUnlocksAPremiumPackNotWonBefore() {
        val prefs = PrefsStore(app)
        prefs.winingPacks = arrayListOf("p02")
        prefs.progressPack = PackProgress.FINAL.key
        // p02 counts as already won, and the progress is set to FINAL with the session counter at
        // FINAL's step, so the hub offers a new pack on start.
        prefs.sessionCounter = PackProgress.FINAL.step
        // Robolectric's legacy graphics adds windows not app-visible, so Lottie would wait forever to play: mark them visible, as on a device.
        System.setProperty("robolectric.areWindowsMarkedVisible", "true")
        // try/finally clears the property even if setup throws, so later tests run with the
        // default window behaviour.
        val hub = try { Robolectric.buildActivity(PreScreenActivity::class.java).setup().get() } finally { System.clearProperty("robolectric.areWindowsMarkedVisible") }
        ShadowDialog.getLatestDialog().requireViewById<View>(R.id.btn_ok).performClick()
        // The offered pack is won at once; its details open when the present animation ends.
        val won = waitFor { prefs.winingPacks.takeIf { it.size == 2 } }
        assertTrue(won[1] in listOf("p04", "p07", "p10")) // the premium packs of the stand-in, but p02
        // Each poll advances the main looper by 100 ms, so the animation can run out and start the
        // details screen.
        val details = waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); shadowOf(hub).nextStartedActivity }
        assertEquals(PackDetailsActivity::class.java.name, details.component!!.className)
        // The details screen gets the pack just won, serialised under INTENT_PACK_DETAILS.
        assertEquals(won[1], (details.getSerializableExtra("INTENT_PACK_DETAILS") as StickerPack).identifier)
    }

    @Test
    fun aRejectedPackOfferComesBackOnTheSixthVisitAndStaysUntilAnswered() {
        val progress = PackProgressManager(app)
        progress.resetProgress(PackProgress.SECOND)
        val offered = (1..7).map { progress.resolveState() }
        // After a reset to SECOND, the first five resolveState calls give REJECTED, and the sixth
        // and seventh both give SECOND.
        assertEquals(List(5) { PackProgress.REJECTED } + PackProgress.SECOND + PackProgress.SECOND, offered)
    }

    @Test
    fun losingTheNetworkShowsTheNoInternetDialogOnTheMainThread() {
        val hub = Robolectric.buildActivity(PreScreenActivity::class.java).setup().get()
        val callbacks = shadowOf(hub.getSystemService(ConnectivityManager::class.java)).networkCallbacks
        val network = ShadowNetwork.newInstance(1)
        // onLost is called on a background thread that is joined first; the dialog is checked only
        // after idling the main looper, so it must have been posted there.
        Thread { callbacks.forEach { it.onLost(network) } }.apply { start(); join() }
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing && dialog.findViewById<View>(R.id.button_try_again) != null)
        // onAvailable, on a background thread as well, must dismiss the same dialog once the main
        // looper has run.
        Thread { callbacks.forEach { it.onAvailable(network) } }.apply { start(); join() }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!dialog.isShowing)
    }

    @Test
    fun packDetailsShowNameAndStickers() {
        var pack: StickerPack? = null
        StickerRepository(app).fetchPackById("p01", object : ListCallback {
            // Only onLoaded sets pack; an error leaves it null.
            override fun onLoaded(stickerPackList: StickerPackList) { pack = stickerPackList.packs[0] }
            override fun onError(message: String) {}
        })
        val p = waitFor { pack }
        val intent = Intent(app, PackDetailsActivity::class.java).putExtra("INTENT_PACK_DETAILS", p)
        val details = Robolectric.buildActivity(PackDetailsActivity::class.java, intent).setup().get()
        assertEquals(p.name, details.requireViewById<TextView>(R.id.text_pack_name).text.toString())
        val real = p.stickers.count { it.packType == ItemViewType.DETAILS_STICKER }
        assertTrue(real > 0)
        val shown = details.requireViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount
        // The list shows one row per DETAILS_STICKER, plus one more row when the pack is an HTTP
        // link.
        assertEquals(real + if (p.isHttpLink()) 1 else 0, shown)
    }

    @Test
    fun rateDialogSendsLowRatingsToFeedbackAndHighOnesToTheStore() {
        val hub = Robolectric.buildActivity(PreScreenActivity::class.java).setup().get()
        // Starts from the hub's own setup are cleared, so the first start read below comes from
        // the dialog.
        shadowOf(hub).clearNextStartedActivities()
        for ((stars, expect) in listOf(2 to FeedbackActivity::class.java.name, 5 to null)) {
            RateUsDialog(hub)
            val dialog = ShadowDialog.getLatestDialog()
            // The 0 placeholder lets the star count index the rating views directly: 2 picks
            // rating2 and 5 picks rating5.
            dialog.requireViewById<ImageView>(listOf(0, R.id.rating1, R.id.rating2, R.id.rating3, R.id.rating4, R.id.rating5)[stars]).performClick()
            dialog.requireViewById<TextView>(R.id.buttonOk).performClick()
            val started = shadowOf(hub).nextStartedActivity
            assertNotNull(started)
            if (expect != null) assertEquals(expect, started.component!!.className)
            else assertEquals("market://details?id=${hub.packageName}", started.dataString)
        }
    }
}
