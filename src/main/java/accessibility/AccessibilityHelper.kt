package accessibility

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.CollectionItemInfo
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

fun SemanticsNode.isScrollable(): Boolean {
    val collectionPropertyKey = SemanticsProperties

    return config.getOrNull(collectionPropertyKey.CollectionInfo) != null ||
            config.getOrNull(collectionPropertyKey.SelectableGroup) != null
}

fun setCollectionInfo(node: SemanticsNode, info: AccessibilityNodeInfoCompat) {
    val sk = SemanticsProperties
    val rangeInfoSemantics =
        node.config.getOrNull(sk.CollectionInfo)
    val stingChildren =
        mutableListOf<SemanticsNode>()

    if (rangeInfoSemantics != null) {
        val rangeInfo = toRangeInfo(rangeInfoSemantics)
        info.setCollectionInfo(rangeInfo)
    } else if (node.config.getOrNull(sk.SelectableGroup) != null) {
        for (child in node.children) {
            if (child.config.contains(SemanticsProperties.Selected)) {
                stingChildren.add(child)
            }
        }
    }

    if (stingChildren.isNotEmpty()) {
        val isHorizontal = isEvenlySpaced(stingChildren)
        info.setCollectionInfo(
            AccessibilityNodeInfoCompat.CollectionInfoCompat.obtain(
                if (isHorizontal) {
                    1
                } else {
                    stingChildren.size
                },
                if (isHorizontal) {
                    stingChildren.size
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
    val sk = SemanticsProperties
    val collectionItemInfoSemantics =
        node.config.getOrNull(sk.CollectionItemInfo)

    if (collectionItemInfoSemantics != null) {
        val itemInfo = toCollectionItemInfo(collectionItemInfoSemantics, node)
        info.setCollectionItemInfo(itemInfo)
    }

    val parentNode = node.parent ?: return

    if (parentNode.config.getOrNull(sk.SelectableGroup) != null) {
        val rangeInfoSemantics =
            parentNode.config.getOrNull(sk.CollectionInfo)
        if (rangeInfoSemantics != null && hasNegativeIndex(rangeInfoSemantics)) {
            return
        }
        if (!node.config.contains(sk.Selected)) {
            return
        }

        val stingChildren =
            mutableListOf<SemanticsNode>()
        run {
            for (child in parentNode.children) {
                if (child.config.contains(SemanticsProperties.Selected)) {
                    stingChildren.add(child)
                }
            }
        }

        if (stingChildren.isNotEmpty()) {
            val isHorizontal = isEvenlySpaced(stingChildren)
            val size: Int = stingChildren.size
            for (position in 0 until size) {
                val currentNode = stingChildren[position]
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

private fun hasNegativeIndex(rangeInfoSemantics: CollectionInfo): Boolean {
    val isReverse =
        rangeInfoSemantics.rowCount < 0 || rangeInfoSemantics.columnCount < 0
    return isReverse
}

private fun toRangeInfo(rangeInfo: CollectionInfo): AccessibilityNodeInfoCompat.CollectionInfoCompat {
    return AccessibilityNodeInfoCompat.CollectionInfoCompat.obtain(
        rangeInfo.rowCount,
        rangeInfo.columnCount,
        false,
        0
    )
}

/**
 * Sums the gaps between the centres of neighbouring nodes and reports the nodes
 * as lying side by side when the horizontal total exceeds the vertical one.
 */
private fun isEvenlySpaced(nodes: List<SemanticsNode>): Boolean {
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

    return sum.y < sum.x
}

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
