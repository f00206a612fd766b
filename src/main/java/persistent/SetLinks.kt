package persistent

/** Stands where a set element has no previous or next element. */
object NONE

/**
 * The previous and next elements of one element of a [PersistentHashSet], in insertion order;
 * immutable: the setters return new links.
 */
class SetLinks(private val prev: Any? = NONE, private val next: Any? = NONE) {
    fun prev(): Any? = prev

    fun next(): Any? = next

    fun hasPrev(): Boolean = prev !== NONE

    fun hasNext(): Boolean = next !== NONE

    fun setPrev(prev: Any?) = SetLinks(prev, next)

    fun setNext(next: Any?) = SetLinks(prev, next)
}
