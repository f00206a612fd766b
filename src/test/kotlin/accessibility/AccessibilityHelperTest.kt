/*
 * Checks that collection and collection-item accessibility info is derived from Compose semantics.
 * The test composes a list with explicit CollectionInfo and a selectable group of three boxes,
 * settles the main looper, finds the compose root in the view tree, then looks nodes up by test
 * tag and fills AccessibilityNodeInfoCompat objects through setCollectionInfo and
 * setCollectionItemInfo.
 */
package accessibility

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.collectionInfo
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AccessibilityHelperTest {
    @Test
    fun collectionInfoIsReadFromSemantics() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            Column {
                Column(Modifier.testTag("list").semantics { collectionInfo = CollectionInfo(3, 2) }) {}
                Column(Modifier.testTag("group").selectableGroup()) {
                    repeat(3) { i ->
                        Box(Modifier.testTag("item$i").size(10.dp).selectable(selected = i == 1, onClick = {}))
                    }
                }
            }
        }
        // Running the queued main-looper work lets composition and semantics settle before the
        // tree is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The !! fails the test if no compose root is found under the decor view.
        val root = findComposeRoot(activity.window.decorView)!!.semanticsOwner.rootSemanticsNode

        val list = find(root, "list")
        assertTrue(list.isScrollable())
        // The explicit CollectionInfo(3, 2) is expected to come through as 3 rows and 2 columns.
        val listInfo = AccessibilityNodeInfoCompat.obtain().also { setCollectionInfo(list, it) }
        assertEquals(3, listInfo.collectionInfo.rowCount)
        assertEquals(2, listInfo.collectionInfo.columnCount)

        // A selectable group stacked vertically: one row per selectable child.
        val groupInfo = AccessibilityNodeInfoCompat.obtain().also { setCollectionInfo(find(root, "group"), it) }
        assertEquals(3, groupInfo.collectionInfo.rowCount)
        assertEquals(1, groupInfo.collectionInfo.columnCount)
        // item1 is the second box and the only selected one, so it sits at row 1, column 0 of the
        // one-column group.
        val itemInfo = AccessibilityNodeInfoCompat.obtain().also { setCollectionItemInfo(find(root, "item1"), it) }
        assertEquals(1, itemInfo.collectionItemInfo.rowIndex)
        assertEquals(0, itemInfo.collectionItemInfo.columnIndex)
        assertTrue(itemInfo.collectionItemInfo.isSelected)
    }

    private fun findComposeRoot(v: View): ViewRootForTest? {
        if (v is ViewRootForTest) return v
        // Depth-first: the first compose root found in any child ends the search.
        if (v is ViewGroup) for (i in 0 until v.childCount) findComposeRoot(v.getChildAt(i))?.let { return it }
        return null
    }

    /**
     * Subtrees without the tag throw from firstNotNullOf; runCatching turns that into null so the
     * next sibling is tried, and only a tag missing everywhere throws.
     */
    private fun find(n: SemanticsNode, tag: String): SemanticsNode =
        if (n.config.getOrNull(SemanticsProperties.TestTag) == tag) n
        else n.children.firstNotNullOf { runCatching { find(it, tag) }.getOrNull() }
}
