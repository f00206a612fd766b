package com.tordazo.whatstickers.ui.prem

import android.app.Activity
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
import app.navigation.AppNavigator
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.tordazo.whatstickers.R
import enums.PremType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J28: remote config "prem" picks the premium screen; the Compose screen shows the offer and buy asks billing. */
@RunWith(RobolectricTestRunner::class)
class PremScreensTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Plays the Play billing service: answers every call "OK / nothing" and keeps the calls' text. */
    private class FakeBilling : Binder() {
        val calls = java.util.Collections.synchronizedList(mutableListOf<String>())
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            calls.add(data.marshall().let { String(it, Charsets.UTF_16LE) + String(it, Charsets.ISO_8859_1) })
            reply?.writeNoException()
            reply?.writeInt(0)
            return true
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun composeRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { composeRoot(g.getChildAt(it)) } }

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }

    @Test
    fun eachPremValueOpensItsScreen() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val screens = mapOf(
            PremType.PREM_DEFAULT to PremiumActivity::class.java,
            PremType.PREM_DIALOG_LIGHT to PremDialogActivity::class.java,
            PremType.PREM_DARK_SMALL_ICON to PremDarkSmallIconActivity::class.java,
            PremType.PREM_DARK_BIG_ICON to PremDarkBigIconActivity::class.java,
            PremType.PREM_NEW to PremNew::class.java
        )
        for ((type, screen) in screens) {
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("prem" to type.getValue()))
            AppNavigator.openPremium(host)
            val intent = shadowOf(host).nextStartedActivity
            assertEquals(screen.name, intent.component!!.className)
            Robolectric.buildActivity(screen, intent).setup()
        }
    }

    @Test
    fun premNewShowsTheOfferAndBuyAsksBillingForPremium() {
        val billing = FakeBilling()
        val service = ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService")
        shadowOf(app.packageManager).addServiceIfNotPresent(service)
        shadowOf(app.packageManager).addIntentFilterForService(service, IntentFilter("com.android.vending.billing.InAppBillingService.BIND"))
        shadowOf(app).setComponentNameAndServiceForBindService(service, billing)

        val activity = Robolectric.buildActivity(PremNew::class.java).setup().get()
        idle()
        val nodes = composeRoot(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode.all()
        val texts = nodes.mapNotNull { it.text() }
        assertTrue(texts.contains("... ${app.getString(R.string.forever)}"))
        assertTrue(texts.contains(app.getString(R.string.remove_all).replaceNewlines()))

        Thread.sleep(500)
        val before = billing.calls.count { it.contains("premium") }
        val buy = app.getString(R.string.buy)
        nodes.last { node -> node.config.getOrNull(SemanticsActions.OnClick) != null && node.all().any { it.text() == buy } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        repeat(100) {
            idle()
            if (billing.calls.count { it.contains("premium") } > before) return
            Thread.sleep(50)
        }
        throw AssertionError("billing was not asked for the premium product")
    }
}
