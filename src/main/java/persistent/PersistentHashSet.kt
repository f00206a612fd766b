/*
 * Implements an immutable, insertion-ordered set. A persistent map links each element to SetLinks
 * holding its previous and next neighbours. first and last mark the ends of that chain. add and
 * remove return a new set whose map shares structure with the old one. Iteration starts at first
 * and follows next links. The empty set is one shared instance whose ends are NONE.
 */
package persistent

import kotlinx.collections.immutable.PersistentMap
import kotlinx.collections.immutable.PersistentSet
import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentSetOf

/**
 * Persistent set that keeps insertion order by linking every element to its
 * previous and next neighbour inside the backing map.
 */
class PersistentHashSet<E>(
    private val first: Any?,
    private val last: Any?,
    private val hashMap: PersistentMap<E, SetLinks>
) : AbstractSet<E>(), PersistentSet<E> {

    override val size: Int
        get() = hashMap.size

    override fun contains(element: E): Boolean = hashMap.containsKey(element)

    override fun iterator(): Iterator<E> = PersistentHashSetIterator(first, hashMap)

    override fun add(element: E): PersistentSet<E> {
        // A duplicate returns the same instance and keeps its original position.
        if (element in hashMap) return this

        return if (isEmpty()) {
            PersistentHashSet(
                first = element,
                last = element,
                hashMap = hashMap.put(element, SetLinks())
            )
        } else {
            // The current last element gains the new element as its next, and the new element
            // records last as its previous, so the chain grows at the tail.
            @Suppress("UNCHECKED_CAST")
            val last = last as E
            val lastLinks = hashMap[last]!!
            PersistentHashSet(
                first = first,
                last = element,
                hashMap = hashMap.put(last, lastLinks.setNext(element)).put(element, SetLinks(last))
            )
        }
    }

    /**
     * Example: removing b from a, b, c links a.next to c and c.prev to a, leaving first a and last
     * c.
     */
    override fun remove(element: E): PersistentSet<E> {
        val links = hashMap[element] ?: return this

        var newMap = hashMap.remove(element)

        if (links.hasPrev()) {
            @Suppress("UNCHECKED_CAST")
            val prevElement = links.prev() as E
            val prevLinks = newMap[prevElement]!!
            newMap = newMap.put(prevElement, prevLinks.setNext(links.next()))
        }

        if (links.hasNext()) {
            @Suppress("UNCHECKED_CAST")
            val nextElement = links.next() as E
            val nextLinks = newMap[nextElement]!!
            newMap = newMap.put(nextElement, nextLinks.setPrev(links.prev()))
        }

        // An element without a previous link was first, so its next becomes the new first; the
        // same reasoning applies to last.
        val newFirst = if (!links.hasPrev()) links.next() else first
        val newLast = if (!links.hasNext()) links.prev() else last

        return PersistentHashSet(newFirst, newLast, newMap)
    }

    /**
     * Elements are added one at a time in the argument's iteration order, each step producing a
     * new set.
     */
    override fun addAll(elements: Collection<E>): PersistentSet<E> =
        elements.fold(this as PersistentSet<E>) { set, element -> set.add(element) }

    override fun removeAll(elements: Collection<E>): PersistentSet<E> =
        elements.fold(this as PersistentSet<E>) { set, element -> set.remove(element) }

    /**
     * Matches are collected into a list first, then removed one by one.
     */
    override fun removeAll(predicate: (E) -> Boolean): PersistentSet<E> = removeAll(filter(predicate))

    override fun retainAll(elements: Collection<E>): PersistentSet<E> = removeAll { it !in elements }

    /**
     * Returns the shared empty instance.
     */
    override fun clear(): PersistentSet<E> = empty()

    /** The builder is kotlinx's, which keeps insertion order the same way. */
    override fun builder(): PersistentSet.Builder<E> = persistentSetOf<E>().addAll(this).builder()

    companion object {
        private val EMPTY = PersistentHashSet<Nothing>(NONE, NONE, persistentHashMapOf())

        @Suppress("UNCHECKED_CAST")
        fun <E> empty(): PersistentSet<E> = EMPTY as PersistentSet<E>
    }
}
