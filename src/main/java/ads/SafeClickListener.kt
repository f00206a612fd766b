package ads

import android.os.SystemClock
import android.view.View

/**
 * A click listener that passes on one click per interval: taps that follow within
 * [intervalMillis] of the last one passed on are dropped, so a double tap can't run an action twice.
 */
abstract class SafeClickListener(private val intervalMillis: Long = 1000L) : View.OnClickListener {
    private var lastClickTime = 0L

    abstract fun onSafeClick(v: View)

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime != 0L && now - lastClickTime < intervalMillis) return
        lastClickTime = now
        onSafeClick(v)
    }
}
