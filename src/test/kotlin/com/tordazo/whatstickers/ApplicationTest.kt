package com.tordazo.whatstickers

import com.tordazo.ad_module.database.AppDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import purchase.UpdatePurchaseStatusUseCase
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class ApplicationTest {

    private fun waitFor(expected: Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (Application.premiumUser != expected && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals(expected, Application.premiumUser)
    }

    @Test
    fun startsKoinWithTheDatabase() {
        assertTrue(RuntimeEnvironment.getApplication() is Application)
        val database = GlobalContext.get().get<AppDatabase>()
        // Room refuses queries on the main thread, which is the test's.
        assertNull(Executors.newSingleThreadExecutor().submit<Any?> { database.adDao.getPrem() }.get())
        waitFor(false)
    }

    @Test
    fun premRowDrivesPremiumUser() {
        val useCase = GlobalContext.get().get<UpdatePurchaseStatusUseCase>()
        useCase.updateStatus(false)
        waitFor(true)
        useCase.updateStatus(true)
        waitFor(false)
    }
}
