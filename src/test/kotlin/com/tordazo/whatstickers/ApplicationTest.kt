package com.tordazo.whatstickers

import com.tordazo.ad_module.database.AppDatabase
import com.tordazo.whatstickers.ui.activity.payingUser
import com.tordazo.whatstickers.ui.activity.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.CompletableFuture

@RunWith(RobolectricTestRunner::class)
class ApplicationTest {

    @Test
    fun everyStartAsksTheStoreAndWithNoStoreAPaidRowTurnsUnpaid() {
        payingUser()
        // The next start (Koin and the database anew) asks the store, which can't be reached here.
        (RuntimeEnvironment.getApplication() as Application).onCreate()
        waitFor { (!Application.premiumUser).takeIf { it } }
        val dao = GlobalContext.get().get<AppDatabase>().adDao
        assertEquals(true, CompletableFuture.supplyAsync { dao.getPrem() }.get()!!.prIdNeeded)
    }
}
