/*
 * Checks that StyleResolver.resolve gives the same style as Compose's resolveDefaults for a layout
 * direction: unset fields take defaults, and the text direction is derived from the layout.
 */
package app.style

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.resolveDefaults
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.sp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StyleResolverTest {
    @Test
    fun unsetFieldsTakeTheDefaultsAndTheDirectionFollowsTheLayout() {
        // An empty style under an RTL layout resolves to 14 sp, black and Rtl direction.
        val unset = StyleResolver.resolve(TextStyle(), LayoutDirection.Rtl)
        assertEquals(resolveDefaults(TextStyle(), LayoutDirection.Rtl), unset)
        assertEquals(14.sp, unset.fontSize)
        assertEquals(Color.Black, unset.color)
        assertEquals(TextDirection.Rtl, unset.textDirection)

        val set = TextStyle(color = Color.Red, fontSize = 20.sp, textDirection = TextDirection.Content)
        val resolved = StyleResolver.resolve(set, LayoutDirection.Ltr)
        assertEquals(resolveDefaults(set, LayoutDirection.Ltr), resolved)
        // Fields that are set survive resolution.
        assertEquals(20.sp, resolved.fontSize)
        // Content becomes ContentOrLtr under an LTR layout.
        assertEquals(TextDirection.ContentOrLtr, resolved.textDirection)
        // An explicit Ltr stays Ltr even when the layout is RTL.
        assertEquals(TextDirection.Ltr, StyleResolver.resolve(set.copy(textDirection = TextDirection.Ltr), LayoutDirection.Rtl).textDirection)
    }
}
