/*
 * Pairs a position with the millisecond timestamp it was recorded at.
 */
package app.velocity

import androidx.compose.ui.geometry.Offset

internal data class PointAtTime(val point: Offset, val time: Long)
