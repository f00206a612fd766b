/*
 * Inflates screen and dialog bindings and checks the views other code relies on, plus the rating
 * widgets' contracts. The inflater wraps the application in AppTheme so themed attributes in the
 * layouts resolve.
 */
package app.binding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.children
import com.tordazo.whatstickers.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BindingsInflateTest {
    private val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))

    @Test
    fun screenBindingsInflateWithTheirViews() {
        val pre = PreScreenBinding.inflate(inflater)
        assertNotNull(pre.recyclerNavView)
        // The drawer is itself the binding's root view.
        assertEquals(pre.drawer, pre.root)
        val details = PackDetailsBinding.inflate(inflater)
        assertNotNull(details.rateShowView)
        assertNotNull(details.recyclerView)
        assertNotNull(SettingsBinding.inflate(inflater).textViewCacheValue)
    }

    @Test
    fun rateDialogMarksAreTaggedOneToFive() {
        // RateUsDialog reads each child of `rating` as the mark its tag names.
        val tags = DialogRateUsBinding.inflate(inflater).rating.children.map { it.tag.toString().toInt() }.toList()
        // The tags, parsed as integers, must read 1 to 5 in child order.
        assertEquals(listOf(1, 2, 3, 4, 5), tags)
    }

    @Test
    fun rateSetViewReportsOnlyTheUsersPick() {
        val view = PackDetailsBinding.inflate(inflater).rateSetView
        val picks = mutableListOf<Int>()
        view.setOnRateListener { picks += it }
        // Setting the rating from code must not reach the listener; only the click below does.
        view.setRating(2)
        val marks = view.findViewById<LinearLayout>(R.id.rating_bar_guide_main_pack_activity)!!
        // Child index 3 is the fourth mark, so both the reported pick and the new rating are 4.
        marks.getChildAt(3).performClick()
        assertEquals(listOf(4), picks)
        assertEquals(4, view.getRating())
    }
}
