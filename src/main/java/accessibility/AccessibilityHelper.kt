/*
 * Fills an AccessibilityNodeInfoCompat with collection and collection-item info taken from Compose
 * semantics. setCollectionInfo is called for a container node and setCollectionItemInfo for each
 * of its children. Explicit CollectionInfo or CollectionItemInfo is used when present. For a
 * SelectableGroup, both instead treat the children that carry Selected as one row or one column.
 * The row-or-column choice comes from isHorizontallyStacked, which compares the centre-to-centre
 * gaps of those children.
 */
package accessibility

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.CollectionItemInfo
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

/**
 * Returns true when the node carries CollectionInfo or SelectableGroup; no scroll property is
 * checked.
 */
fun SemanticsNode.isScrollable(): Boolean {
    return config.getOrNull(SemanticsProperties.CollectionInfo) != null ||
            config.getOrNull(SemanticsProperties.SelectableGroup) != null
}

fun setCollectionInfo(node: SemanticsNode, info: AccessibilityNodeInfoCompat) {
    val collectionInfo =
        node.config.getOrNull(SemanticsProperties.CollectionInfo)
    val selectableChildren =
        mutableListOf<SemanticsNode>()

    // Explicit CollectionInfo wins: the selectable-children list then stays empty, so the block
    // below adds nothing.
    if (collectionInfo != null) {
        val collectionInfoCompat = toCollectionInfoCompat(collectionInfo)
        info.setCollectionInfo(collectionInfoCompat)
    } else if (node.config.getOrNull(SemanticsProperties.SelectableGroup) != null) {
        for (child in node.children) {
            if (child.config.contains(SemanticsProperties.Selected)) {
                selectableChildren.add(child)
            }
        }
    }

    // Example: three selectable children stacked vertically give 3 rows and 1 column, and side by
    // side give 1 row and 3 columns; a single child counts as horizontal, giving 1 row and 1
    // column. false and 0 mean not hierarchical, selection mode none.
    if (selectableChildren.isNotEmpty()) {
        val isHorizontal = isHorizontallyStacked(selectableChildren)
        info.setCollectionInfo(
            AccessibilityNodeInfoCompat.CollectionInfoCompat.obtain(
                if (isHorizontal) {
                    1
                } else {
                    selectableChildren.size
                },
                if (isHorizontal) {
                    selectableChildren.size
                } else {
                    1
                },
                false,
                0
            )
        )
    }
}

fun setCollectionItemInfo(node: SemanticsNode, info: AccessibilityNodeInfoCompat) {
    val collectionItemInfoSemantics =
        node.config.getOrNull(SemanticsProperties.CollectionItemInfo)

    // Explicit item info is set first; when the parent is a SelectableGroup, the code below may
    // set item info again for the same node.
    if (collectionItemInfoSemantics != null) {
        val itemInfo = toCollectionItemInfo(collectionItemInfoSemantics, node)
        info.setCollectionItemInfo(itemInfo)
    }

    val parentNode = node.parent ?: return

    if (parentNode.config.getOrNull(SemanticsProperties.SelectableGroup) != null) {
        val collectionInfo =
            parentNode.config.getOrNull(SemanticsProperties.CollectionInfo)
        // A negative count on the parent's CollectionInfo means no position-based item info is
        // produced.
        if (collectionInfo != null && hasUnknownSize(collectionInfo)) {
            return
        }
        // Only children that carry Selected get a position; others keep whatever was set above.
        if (!node.config.contains(SemanticsProperties.Selected)) {
            return
        }

        val selectableChildren =
            mutableListOf<SemanticsNode>()
        run {
            for (child in parentNode.children) {
                if (child.config.contains(SemanticsProperties.Selected)) {
                    selectableChildren.add(child)
                }
            }
        }

        // The sibling list is rebuilt the same way as in setCollectionInfo, so positions line up
        // with the parent's row or column count.
        if (selectableChildren.isNotEmpty()) {
            val isHorizontal = isHorizontallyStacked(selectableChildren)
            for (position in selectableChildren.indices) {
                val currentNode = selectableChildren[position]
                // Nodes are matched by semantics id. Example: the second selectable child of a
                // vertical group gets row 1, column 0; in a horizontal group, row 0, column 1.
                if (currentNode.id == node.id) {
                    val itemInfo = AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(
                        if (isHorizontal) 0 else position,
                        1,
                        if (isHorizontal) position else 0,
                        1,
                        false,
                        currentNode.config
                            .getOrElse(SemanticsProperties.Selected) { false })

                    if (itemInfo != null) {
                        info.setCollectionItemInfo(itemInfo)
                    }
                }
            }
        }
    }
}

/** A negative row or column count stands for a size not known yet (a lazy list). */
private fun hasUnknownSize(collectionInfo: CollectionInfo): Boolean {
    return collectionInfo.rowCount < 0 || collectionInfo.columnCount < 0
}

/**
 * Row and column counts pass through unchanged, including negative ones; the collection is marked
 * not hierarchical with selection mode 0.
 */
private fun toCollectionInfoCompat(collectionInfo: CollectionInfo): AccessibilityNodeInfoCompat.CollectionInfoCompat {
    return AccessibilityNodeInfoCompat.CollectionInfoCompat.obtain(
        collectionInfo.rowCount,
        collectionInfo.columnCount,
        false,
        0
    )
}

/**
 * Sums the gaps between the centres of neighbouring nodes and reports the nodes
 * as lying side by side when the horizontal total exceeds the vertical one.
 */
private fun isHorizontallyStacked(nodes: List<SemanticsNode>): Boolean {
    // Zero or one node counts as horizontal, which makes a one-item group a single row.
    if (nodes.size < 2) {
        return true
    }

    val distances: List<Offset> =
        if (nodes.size != 0 && nodes.size != 1) {
            val list = ArrayList<Offset>()
            var previous = nodes[0]
            for (index in 1..nodes.lastIndex) {
                val current = nodes[index]

                val distX =
                    Math.abs(previous.boundsInRoot.center.x - current.boundsInRoot.center.x)
                val distY =
                    Math.abs(previous.boundsInRoot.center.y - current.boundsInRoot.center.y)

                list.add(Offset(distX, distY))

                previous = current
            }
            list
        } else {
            emptyList()
        }

    // The gaps are summed per axis, as Offset addition is component-wise.
    val sum: Offset =
        if (distances.size == 1) {
            distances.first()
        } else {
            if (distances.isEmpty()) {
                throw UnsupportedOperationException("Empty collection can't be reduced.")
            }
            var total = distances.first()
            for (index in 1..distances.lastIndex) {
                total = total + distances[index]
            }
            total
        }

    // Example: centres (0,0), (100,5), (200,0) give gaps (100,5) and (100,5), summing to (200,10),
    // so horizontal. Equal sums count as vertical.
    return sum.y < sum.x
}

/**
 * Copies indices and spans as given. The item is never a heading, and is selected only when the
 * node's Selected flag is true.
 */
private fun toCollectionItemInfo(collectionInfo: CollectionItemInfo, node: SemanticsNode): AccessibilityNodeInfoCompat.CollectionItemInfoCompat {
    return AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(
        collectionInfo.rowIndex,
        collectionInfo.rowSpan,
        collectionInfo.columnIndex,
        collectionInfo.columnSpan,
        false,
        node.config.getOrElse(SemanticsProperties.Selected) { false }
    )
}
