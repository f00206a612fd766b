package app.velocity

import androidx.compose.ui.geometry.Offset

/** Velocity as calculated, along with a confidence
 * value, the duration of the motion, and the measured offset
 * of the motion.
 */
internal data class VelocityEstimate(
    val pixelsPerSecond: Offset,
    val confidence: Float,
    val durationMillis: Long,
    val offset: Offset
) {
    companion object {
        /**
         * Zero velocity with full confidence; returned when there are no samples or the fit
         * throws.
         */
        val EMPTY = VelocityEstimate(
            Offset.Zero,
            1.0f,
            0L,
            Offset.Zero
        )
    }
}
