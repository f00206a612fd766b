package com.tordazo.whatstickers

import com.tordazo.whatstickers.ui.activity.payingUser
import com.tordazo.whatstickers.ui.activity.premRow
import com.tordazo.whatstickers.ui.activity.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ApplicationTest {

    @Test
    fun everyStartAsksTheStoreAndWithNoStoreAPaidRowTurnsUnpaid() {
        payingUser()
        // The next start (Koin and the database anew) asks the store, which can't be reached here.
        (RuntimeEnvironment.getApplication() as Application).onCreate()
        waitFor { (!Application.premiumUser).takeIf { it } }
        assertEquals(true, premRow()!!.prIdNeeded)
    }
}
