package app.velocity

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Velocity
import kotlin.math.abs

private const val HORIZON = 100  // Only use samples occurring this far in the past, time in milliseconds.
private const val HISTORY_SIZE = 20

class VelocityTracker {

    /**
     * Ring buffer of the last 20 samples; null slots have never been written.
     */
    private val points = arrayOfNulls<PointAtTime>(HISTORY_SIZE)
    private var index = 0

    /** Returns estimated velocity of a pointer at the most recent sample location,
     * from samples in the point queue. See [addPoint].
     *
     * Returns a special value VelocityEstimate.EMPTY if there are no samples or the fit fails.
     */
    private fun estimateVelocity(): VelocityEstimate {
        val x = mutableListOf<Float>()
        val y = mutableListOf<Float>()
        val w = mutableListOf<Float>()
        var i = index
        var count = 0
        val newestSample = points[i] ?: return VelocityEstimate.EMPTY
        var previousSample = newestSample

        // Starting with the most recent point and iterating backwards in time...
        points@ while (true) {
            val sample = points[i] ?: break


            val age = (newestSample.time - sample.time).toFloat()
            val delta = abs((sample.time - previousSample.time).toFloat())
            // The newest sample always passes (age and delta are 0). The walk stops at a sample
            // more than 100 ms older than the newest, or more than 40 ms older than the next newer
            // accepted one.
            if (age > HORIZON || delta > 40) {
                // If the velocity data is either too old or too distant from the previous
                // sample, break out of the loop; Everything from here backwards has
                // been "forgotten."
                break@points
            }
            val point = sample.point
            x += point.x
            y += point.y
            // Time is relative to the newest sample and never positive, e.g. a sample 16 ms older
            // gives -16.
            w += (-age)

            i = if (i == 0) HISTORY_SIZE - 1 else i - 1
            previousSample = sample
            // Caps the walk at one lap of the buffer so no slot is read twice.
            if (++count >= HISTORY_SIZE) {
                break@points
            }
        }

        return if (count >= 3) {
            // With more data available, we can fit a quadratic polynomial.
            try {
                // It is a simplification to fit x and y independently.
                val xFit = PolynomialFitter.fit(w, x, 2)
                val yFit = PolynomialFitter.fit(w, y, 2)
                // With time 0 at the newest sample, coefficient 1 is the slope there in pixels per
                // millisecond; times 1000 gives pixels per second.
                val xVelocity = xFit.coefficients[1] * 1000
                val yVelocity = yFit.coefficients[1] * 1000
                VelocityEstimate(
                    Offset(xVelocity, yVelocity),
                    xFit.confidence * yFit.confidence,
                    newestSample.time - previousSample.time,
                    newestSample.point - previousSample.point
                )
            } catch (ignore: IllegalArgumentException) {
                VelocityEstimate.EMPTY
            }
        } else {
            // With fewer than 3 values, we can't estimate velocity. Report what ever we have.
            VelocityEstimate(
                Offset.Zero,
                1.0f,
                newestSample.time - previousSample.time,
                newestSample.point - previousSample.point
            )
        }
    }

    /**Adds movement data to a VelocityTracker object. After adding movement data, use getVelocity()
     * to compute the velocity for the point last added to the VelocityTracker object.
     * @param timeMillis timestamp holding the time of the position update
     * @param position position of the update
     */
    fun addPoint(timeMillis: Long, position: Offset) {
        // Advances before writing, so index always holds the newest sample and the oldest slot is
        // overwritten once 20 are stored.
        index = (index + 1) % HISTORY_SIZE
        points[index] = PointAtTime(position, timeMillis)
    }

    /** Returns the velocity computed from the points added so far. */
    fun getVelocity(): Velocity {
        val estimate = estimateVelocity()
        return Velocity(estimate.pixelsPerSecond.x, estimate.pixelsPerSecond.y)
    }


}
