package ads

import android.os.SystemClock
import android.view.View

/**
 * A click listener that passes on one click per second: taps that follow within a second of the
 * last one passed on are dropped, so a double tap can't run an action twice.
 */
abstract class SafeClickListener : View.OnClickListener {
    private var lastClickTime = 0L

    abstract fun onSafeClick(v: View)

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime != 0L && now - lastClickTime < INTERVAL_MILLIS) return
        lastClickTime = now
        onSafeClick(v)
    }

    private companion object {
        const val INTERVAL_MILLIS = 1000L
    }
}
