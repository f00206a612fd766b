package com.tordazo.whatstickers.ui.activity

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [get] gives a value (network answers arrive on it from other threads). */
internal fun <T> waitFor(get: () -> T?): T {
    repeat(200) {
        shadowOf(Looper.getMainLooper()).idle()
        get()?.let { return it }
        Thread.sleep(50)
    }
    throw AssertionError("timed out")
}
