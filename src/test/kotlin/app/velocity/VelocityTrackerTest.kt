/*
 * Checks VelocityTracker's speed estimate for steady motion, its zero result when samples are too
 * few or unusable, and PolynomialFitter rejecting a degenerate fit.
 */
package app.velocity

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Velocity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VelocityTrackerTest {
    @Test
    fun steadyMotionGivesItsSpeedInPixelsPerSecond() {
        val tracker = VelocityTracker()
        // Nine samples 10 ms apart with x = 2t and y = 100 - t. That is 2 px per ms, or 2000 px/s,
        // and -1 px per ms, or -1000 px/s.
        for (t in 0L..80L step 10) tracker.addPoint(t, Offset(2f * t, 100f - t))
        val velocity = tracker.getVelocity()
        assertEquals(2000f, velocity.x, 1f)
        assertEquals(-1000f, velocity.y, 1f)
    }

    @Test
    fun tooFewSamplesAfterAPauseOrAFailedFitGiveZero() {
        val paused = VelocityTracker()
        // After the 80 ms gap, only the samples at 100 and 110 count, too few for an estimate, so
        // the result is zero.
        listOf(0L, 10L, 20L, 100L, 110L).forEach { paused.addPoint(it, Offset(it.toFloat(), 0f)) }
        assertEquals(Velocity(0f, 0f), paused.getVelocity())

        val sameTime = VelocityTracker()
        // Three samples at one time have no spread in time, so no estimate is made and the result
        // is zero.
        repeat(3) { sameTime.addPoint(5, Offset(it * 10f, 0f)) }
        assertEquals(Velocity(0f, 0f), sameTime.getVelocity())
        // Three equal first-list values can't support a degree-2 fit, and the fitter throws
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) {
            PolynomialFitter.fit(listOf(0f, 0f, 0f), listOf(0f, 10f, 20f), 2)
        }
    }
}
