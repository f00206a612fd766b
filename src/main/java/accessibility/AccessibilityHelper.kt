package accessibility

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import o1.b_2
import o1.c_2
import o1.l_2
import o1.p_2
import o1.s_2
import v0.f_2
import v0.g_2

fun p_2.isScrollable(): Boolean {
    val collectionPropertyKey = s_2.a_5

    return l_2.a(h(), collectionPropertyKey.a()) != null ||
            l_2.a(h(), collectionPropertyKey.r()) != null
}

fun setCollectionInfo(node: p_2, info: AccessibilityNodeInfoCompat) {
    val sk = s_2.a_5
    val rangeInfoSemantics =
        l_2.a(node.h(), sk.a())
    val stingChildren =
        mutableListOf<p_2>()

    if (rangeInfoSemantics != null) {
        val rangeInfo = toRangeInfo(rangeInfoSemantics)
        info.setCollectionInfo(rangeInfo)
    } else if (l_2.a(node.h(), sk.r()) != null) {
        for (child in node.p()) {
            if (child.h().f(s_2.a_5.s())) {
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

fun setCollectionItemInfo(node: p_2, info: AccessibilityNodeInfoCompat) {
    val sk = s_2.a_5
    val collectionItemInfoSemantics =
        l_2.a(node.h(), sk.b())

    if (collectionItemInfoSemantics != null) {
        val itemInfo = toCollectionItemInfo(collectionItemInfoSemantics, node)
        info.setCollectionItemInfo(itemInfo)
    }

    val parentNode = node.n() ?: return

    if (l_2.a(parentNode.h(), sk.r()) != null) {
        val rangeInfoSemantics =
            l_2.a(parentNode.h(), sk.a())
        if (rangeInfoSemantics != null && hasNegativeIndex(rangeInfoSemantics)) {
            return
        }
        if (!node.h().f(sk.s())) {
            return
        }

        val stingChildren =
            mutableListOf<p_2>()
        run {
            for (child in parentNode.p()) {
                if (child.h().f(s_2.a_5.s())) {
                    stingChildren.add(child)
                }
            }
        }

        if (stingChildren.isNotEmpty()) {
            val isHorizontal = isEvenlySpaced(stingChildren)
            val size: Int = stingChildren.size
            for (position in 0 until size) {
                val currentNode = stingChildren[position]
                if (currentNode.i() == node.i()) {
                    val itemInfo = AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(
                        if (isHorizontal) 0 else position,
                        1,
                        if (isHorizontal) position else 0,
                        1,
                        false,
                        currentNode.h()
                            .i(s_2.a_5.s()) { false })

                    if (itemInfo != null) {
                        info.setCollectionItemInfo(itemInfo)
                    }
                }
            }
        }
    }
}

private fun hasNegativeIndex(rangeInfoSemantics: b_2): Boolean {
    val isReverse =
        rangeInfoSemantics.b() < 0 || rangeInfoSemantics.a() < 0
    return isReverse
}

private fun toRangeInfo(rangeInfo: b_2): AccessibilityNodeInfoCompat.CollectionInfoCompat {
    return AccessibilityNodeInfoCompat.CollectionInfoCompat.obtain(
        rangeInfo.b(),
        rangeInfo.a(),
        false,
        0
    )
}

/**
 * Sums the gaps between the centres of neighbouring nodes and reports the nodes
 * as lying side by side when the horizontal total exceeds the vertical one.
 */
private fun isEvenlySpaced(nodes: List<p_2>): Boolean {
    if (nodes.size < 2) {
        return true
    }

    val distances: List<f_2> =
        if (nodes.size != 0 && nodes.size != 1) {
            val list = ArrayList<f_2>()
            var previous = nodes[0]
            for (index in 1..nodes.lastIndex) {
                val current = nodes[index]

                val distX =
                    Math.abs(f_2.k(previous.f().d()) - f_2.k(current.f().d()))
                val distY =
                    Math.abs(f_2.l(previous.f().d()) - f_2.l(current.f().d()))

                list.add(f_2.d(g_2.a(distX, distY)))

                previous = current
            }
            list
        } else {
            emptyList()
        }

    val sum: Long =
        if (distances.size == 1) {
            distances.first().s()
        } else {
            if (distances.isEmpty()) {
                throw UnsupportedOperationException("Empty collection can't be reduced.")
            }
            var total = distances.first()
            for (index in 1..distances.lastIndex) {
                total = f_2.d(f_2.p(total.s(), distances[index].s()))
            }
            total.s()
        }

    return f_2.f(sum) < f_2.e(sum)
}

private fun toCollectionItemInfo(collectionInfo: c_2, node: p_2): AccessibilityNodeInfoCompat.CollectionItemInfoCompat {
    return AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(
        collectionInfo.c(),
        collectionInfo.d(),
        collectionInfo.a(),
        collectionInfo.b(),
        false,
        node.h().i(s_2.a_5.s()) { false }
    )
}
