/*
 * Checks getTextDirectionHeuristic's mapping from integer direction flags to Android's
 * TextDirectionHeuristics, comparing identity because the heuristics are shared constants.
 */
package app.text

import android.text.TextDirectionHeuristics
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TextDirectionsTest {
    @Test
    fun flagsMapToHeuristicsAndUnknownFallsBackToFirstStrongLtr() {
        assertSame(TextDirectionHeuristics.RTL, getTextDirectionHeuristic(1))
        assertSame(TextDirectionHeuristics.LOCALE, getTextDirectionHeuristic(5))
        // -1 is not a known flag, so it falls back to FIRSTSTRONG_LTR.
        assertSame(TextDirectionHeuristics.FIRSTSTRONG_LTR, getTextDirectionHeuristic(-1))
    }
}
