/*
 * With no billing service registered, PurchaseService, taken from Koin, answers
 * checkPurchaseStatus with true. Both prices stay "..." and premiumUser stays false.
 */
package purchase

import android.os.Looper
import com.tordazo.whatstickers.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PurchaseServiceTest {
    @Test
    fun withNoStoreThePricesStayPlaceholdersAndTheUserIsNotPremium() {
        val service = GlobalContext.get().get<PurchaseService>()
        // Runs the service's posted start-up work before asking.
        shadowOf(Looper.getMainLooper()).idle()
        val adsNeeded = LinkedBlockingQueue<Boolean>()
        service.checkPurchaseStatus(object : PurchaseService.PurchaseCallback {
            override fun onResult(myResponse: Boolean) = adsNeeded.put(myResponse)
        })
        // poll gives null after 5 s without an answer, and null also fails this assertEquals.
        assertEquals(true, adsNeeded.poll(5, TimeUnit.SECONDS))
        assertEquals("...", service.premiumPrice.value)
        assertEquals("...", service.monthlyPrice.value)
        assertFalse(Application.premiumUser)
    }
}
