/*
 * Robolectric tests of the premium screens. One sets the system property remote_config.prem to
 * each PremType's value, opens the hub, clicks its no-ad button and checks which activity is
 * started. The other two put FakeBilling in place of the Play billing service. FakeBilling is a
 * Binder that keeps the text of each transaction. The tests count calls containing "inapp" or
 * "premium" to show that restore and buy reach billing. Replies arrive through posted and
 * background work, so the tests alternate idle() with short sleeps.
 */
package com.tordazo.whatstickers.ui.prem

import android.content.ComponentName
import android.content.IntentFilter
import android.os.Binder
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import ads.replaceNewlines
import com.tordazo.whatstickers.Application
import com.tordazo.whatstickers.R
import com.tordazo.whatstickers.ui.activity.PreScreenActivity
import com.tordazo.whatstickers.ui.activity.waitFor
import enums.PremType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J28: the served remote config "prem" picks the premium screen; buy and Restore purchase ask billing. */
@RunWith(RobolectricTestRunner::class)
class PremScreensTest {
    /**
     * The Robolectric application: storeAt registers the billing service on its package manager,
     * and the restore test calls its onCreate directly.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** Plays the Play billing service: answers every call "OK / nothing" and keeps the calls' text. */
    private class FakeBilling : Binder() {
        // Iterating a synchronizedList needs its lock, which is why count wraps the search in
        // synchronized(calls).
        val calls = java.util.Collections.synchronizedList(mutableListOf<String>())
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            // Decodes the whole parcel twice, as UTF-16LE (how Parcel writes strings) and as
            // Latin-1, and joins the two. A later contains() then matches a name whether it was
            // written as a UTF-16 or a byte string.
            calls.add(data.marshall().let { String(it, Charsets.UTF_16LE) + String(it, Charsets.ISO_8859_1) })
            reply?.writeNoException()
            reply?.writeInt(0)
            // Returning true marks the transaction as handled; false would tell the caller the
            // code is unknown.
            return true
        }

        fun count(text: String) = synchronized(calls) { calls.count { it.contains(text) } }
    }

    /**
     * Runs what has been posted to the main looper so far; Robolectric leaves it queued until
     * asked.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Depth-first search from the given view that returns the first view implementing
     * ViewRootForTest, that is a Compose root, or null if the tree has none.
     */
    private fun composeRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { composeRoot(g.getChildAt(it)) } }

    /**
     * Pre-order list: the node itself, then each child's subtree in order, so ancestors always
     * come before their descendants.
     */
    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    /**
     * Joins the node's Text values with ", ", and gives null when the node carries no Text
     * property.
     */
    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }

    /** Plays the Play store for the app: the billing service the app binds to answers through [billing]. */
    private fun storeAt(billing: FakeBilling) {
        val service = ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService")
        // The service must be known before a filter can be added for it, hence this order.
        shadowOf(app.packageManager).addServiceIfNotPresent(service)
        shadowOf(app.packageManager).addIntentFilterForService(service, IntentFilter("com.android.vending.billing.InAppBillingService.BIND"))
        // From here on, a bindService to that component hands back the given binder, so every call
        // the app makes lands in FakeBilling.onTransact.
        shadowOf(app).setComponentNameAndServiceForBindService(service, billing)
    }

    @Test
    fun eachPremValueTheServerGivesOpensItsScreenFromTheHubsPremiumButton() {
        val screens = mapOf(
            PremType.PREM_DEFAULT to PremiumActivity::class.java,
            PremType.PREM_DIALOG_LIGHT to PremDialogActivity::class.java,
            PremType.PREM_DARK_SMALL_ICON to PremDarkSmallIconActivity::class.java,
            PremType.PREM_DARK_BIG_ICON to PremDarkBigIconActivity::class.java,
            PremType.PREM_NEW to PremNew::class.java
        )
        // The finally clears the property even when an assertion fails, so later tests never see
        // the last type.
        try {
            for ((type, screen) in screens) {
                System.setProperty("remote_config.prem", type.getValue())
                // The hub fetches and activates the remote config as it opens.
                val hub = Robolectric.buildActivity(PreScreenActivity::class.java).setup().get()
                // Lets the hub's posted start-up work, including the config fetch, finish before
                // the click.
                idle()
                hub.requireViewById<View>(R.id.noAdButton).performClick()
                // nextStartedActivity removes the intent it returns; each loop also builds a fresh
                // hub, so one type's intent cannot leak into the next.
                val intent = shadowOf(hub).nextStartedActivity
                assertEquals(screen.name, intent.component!!.className)
                // Creating and resuming the started screen with that intent shows that it opens
                // without throwing.
                Robolectric.buildActivity(screen, intent).setup()
            }
        } finally {
            System.clearProperty("remote_config.prem")
        }
    }

    @Test
    fun restorePurchaseAsksTheStoreAgain() {
        val billing = FakeBilling()
        storeAt(billing)
        // A start with the store there: the app connects and asks for the purchases.
        (app as Application).onCreate()
        var seen: Int
        // Waits for the start-up traffic to settle: each round runs 10 × (idle + 50 ms) ≈ 0.5 s,
        // and it repeats until a round adds no call. This keeps the connection's own queries out
        // of the restore count.
        do { seen = billing.calls.size; repeat(10) { idle(); Thread.sleep(50) } } while (billing.calls.size != seen)
        val before = billing.count("inapp")
        assertTrue(before > 0)
        val screen = Robolectric.buildActivity(PremiumActivity::class.java).setup().get()
        screen.requireViewById<View>(R.id.restore_pr).performClick()
        // The lambda gives null until a new "inapp" call appears, so only a call made after the
        // click satisfies it.
        waitFor { billing.count("inapp").takeIf { it > before } }
        // The fake store reports no purchase, so restoring must leave the user unpaid.
        assertTrue(!Application.premiumUser)
    }

    @Test
    fun premNewShowsTheOfferAndBuyAsksBillingForPremium() {
        val billing = FakeBilling()
        storeAt(billing)

        val activity = Robolectric.buildActivity(PremNew::class.java).setup().get()
        idle()
        val nodes = composeRoot(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode.all()
        val texts = nodes.mapNotNull { it.text() }
        // With no price from the fake store, the expected text has "..." where a price would be.
        assertTrue(texts.contains("... ${app.getString(R.string.forever)}"))
        assertTrue(texts.contains(app.getString(R.string.remove_all).replaceNewlines()))

        // Gives the connection made on launch time to send its own calls first, so they fall into
        // before and not into the buy count.
        Thread.sleep(500)
        val before = billing.count("premium")
        val buy = app.getString(R.string.buy)
        // Every clickable ancestor of the buy text also matches, and all() lists ancestors first,
        // so last picks the innermost clickable node holding that text.
        nodes.last { node -> node.config.getOrNull(SemanticsActions.OnClick) != null && node.all().any { it.text() == buy } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // Polls for up to 100 × 50 ms ≈ 5 s; return ends the test as passed, and falling through
        // reaches the AssertionError.
        repeat(100) {
            idle()
            if (billing.count("premium") > before) return
            Thread.sleep(50)
        }
        throw AssertionError("billing was not asked for the premium product")
    }
}
