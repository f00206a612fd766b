package app.input

import androidx.compose.ui.geometry.Offset

/**
 * One earlier position of a pointer, at the given uptime, that came between two events.
 */
data class HistoricalChange(val uptimeMillis: Long, val position: Offset)
