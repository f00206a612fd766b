/*
 * Walks a PersistentHashSet by following next links from a starting element, stopping after as
 * many steps as the map has entries.
 */
package persistent

import java.util.ConcurrentModificationException
import java.util.NoSuchElementException

open class PersistentHashSetIterator<E>(
    private var next: Any?,
    private val map: Map<E, SetLinks>
) : Iterator<E> {

    private var index = 0

    private fun ensureHasNext() {
        if (!hasNext()) throw NoSuchElementException()
    }

    override fun hasNext(): Boolean = index < map.size

    @Suppress("UNCHECKED_CAST")
    override fun next(): E {
        ensureHasNext()
        val element = next
        index++
        val links = map[element as E] ?: throw ConcurrentModificationException(
            "Hash code of an element ($element) has changed after it was added to the persistent set."
        )
        next = links.next()
        return element as E
    }
}
