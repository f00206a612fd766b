package com.tordazo.whatstickers.ui.activity

import android.os.Looper
import com.tordazo.ad_module.database.AppDatabase
import com.tordazo.ad_module.database.Prem
import com.tordazo.whatstickers.Application
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import purchase.UpdatePurchaseStatusUseCase
import java.util.concurrent.CompletableFuture

/** Runs the main looper until [get] gives a value (network answers arrive on it from other threads). */
internal fun <T> waitFor(get: () -> T?): T {
    repeat(200) {
        shadowOf(Looper.getMainLooper()).idle()
        get()?.let { return it }
        Thread.sleep(50)
    }
    throw AssertionError("timed out")
}

/** The stored purchase row of the running start (read off the main thread, as Room requires). */
internal fun premRow(): Prem? = GlobalContext.get().get<AppDatabase>().adDao.let { CompletableFuture.supplyAsync { it.getPrem() }.get() }

/** A paying user, set by the test's own call: once the store has answered this start (its row is written), the paid row. */
internal fun payingUser() {
    waitFor { premRow() }
    GlobalContext.get().get<UpdatePurchaseStatusUseCase>().updateStatus(false)
    waitFor { Application.premiumUser.takeIf { it } }
}
