package app.text

import android.text.TextDirectionHeuristic
import android.text.TextDirectionHeuristics

/**
 * Maps an int flag to a [TextDirectionHeuristic].
 *
 * Supported values:
 *  0 → LTR (force left-to-right)
 *  1 → RTL (force right-to-left)
 *  2 → FIRSTSTRONG_LTR (detect first strong char, default to LTR)
 *  3 → FIRSTSTRONG_RTL (detect first strong char, default to RTL)
 *  4 → ANYRTL_LTR
 *  5 → LOCALE
 *
 * Fallback: FIRSTSTRONG_LTR
 *
 * @param type Direction heuristic identifier (see above).
 * @return [TextDirectionHeuristic] corresponding to the given type.
 */
fun getTextDirectionHeuristic(type: Int): TextDirectionHeuristic {
    // Any value outside 0..5, including negatives, falls back to FIRSTSTRONG_LTR, so an unknown
    // flag still gives a usable heuristic.
    return when (type) {
        0 -> TextDirectionHeuristics.LTR
        1 -> TextDirectionHeuristics.RTL
        2 -> TextDirectionHeuristics.FIRSTSTRONG_LTR
        3 -> TextDirectionHeuristics.FIRSTSTRONG_RTL
        4 -> TextDirectionHeuristics.ANYRTL_LTR
        5 -> TextDirectionHeuristics.LOCALE
        else -> TextDirectionHeuristics.FIRSTSTRONG_LTR
    }
}
