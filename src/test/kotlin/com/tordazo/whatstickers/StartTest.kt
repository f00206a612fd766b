/*
 * Drives the app's launch under Robolectric with native graphics, where SplashActivity runs
 * against a local StickerServer until it starts PreScreenActivity. Each test gets its own server
 * on a free port: @Before starts it and points StickerRepository at it, and @After stops it.
 * hubIntent is the shared wait. The offline test stops the server first and checks that destroying
 * the splash unregisters its network callback. The other test builds the hub from the intent and,
 * when start.screenshot is set, prints its texts and saves a PNG.
 */
package com.tordazo.whatstickers

import android.graphics.Bitmap
import android.content.Intent
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tordazo.whatstickers.ui.activity.PreScreenActivity
import com.tordazo.whatstickers.ui.activity.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stickerserver.StickerServer
import java.io.File

/**
 * The program's start under Robolectric: the launcher runs with the sticker server stand-in until the hub shows.
 * README's start command runs this class with -Dstart.screenshot=FILE, which also prints the hub's texts and
 * writes a screenshot of it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    private lateinit var server: StickerServer

    @Before
    fun startServer() {
        server = StickerServer.start(0)
        app.sticker.category.StickerRepository.serverUrl = "http://127.0.0.1:${server.port()}"
    }

    @After
    fun stopServer() = server.stop()

    /** Runs the launcher until it starts the hub; asserts that it does, and gives the hub's intent. */
    private fun hubIntent(splash: SplashActivity): Intent? {
        val app = shadowOf(splash.application)
        var next = app.nextStartedActivity
        // Polls for up to 20 seconds, idling the looper and sleeping 20 ms so background threads
        // can post their results.
        val end = System.currentTimeMillis() + 20_000
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            next = app.nextStartedActivity
        }
        // A missing intent fails here, since a null class name won't match.
        assertEquals(PreScreenActivity::class.java.name, next?.component?.className)
        return next
    }

    @Test
    fun offlineTheLauncherStillReachesTheHubAndReleasesItsNetworkCallback() {
        // Stopping the server before launch makes every request to it fail.
        server.stop()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        hubIntent(splash.get())
        splash.destroy()
        val connectivity = splash.get().getSystemService(ConnectivityManager::class.java)
        // After destroy, no network callback may remain registered.
        assertTrue(shadowOf(connectivity).networkCallbacks.isEmpty())
    }

    @Test
    fun launcherReachesTheHub() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val next = hubIntent(splash)
        // The hub is built from the splash's intent, so it gets the same extras.
        val hub = Robolectric.buildActivity(PreScreenActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Without the property, the test ends once the hub is up.
        val file = System.getProperty("start.screenshot") ?: return
        val root = hub.window.decorView
        println("Hub texts: " + texts(root).joinToString(" | "))
        // coerceAtLeast(1) avoids createBitmap's rejection of a zero width or height when the view
        // was never laid out.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // For PNG the quality value is ignored, since the format is lossless.
        File(file).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: " + File(file).absolutePath)
    }

    /**
     * Walks the tree depth first and gathers the non-blank text of visible TextViews. Any view
     * that isn't VISIBLE hides its whole subtree.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
