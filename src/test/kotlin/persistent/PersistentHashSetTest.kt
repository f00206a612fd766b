/*
 * One test of PersistentHashSet. Iteration follows insertion order, and each add or remove gives a
 * new set while cab keeps c, a, b. Re-adding a removed element puts it last: removing c and adding
 * it again gives a, b, c.
 */
package persistent

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PersistentHashSetTest {
    @Test
    fun addsRemovesAndIteratesInInsertionOrder() {
        val empty = PersistentHashSet.empty<String>()
        val cab = empty.add("c").add("a").add("b")
        assertEquals(listOf("c", "a", "b"), cab.toList())
        assertTrue("a" in cab && empty.isEmpty())
        // Adding a present element or removing an absent one returns the very same instance.
        assertSame(cab, cab.add("a"))
        assertSame(cab, cab.remove("x"))
        assertEquals(listOf("a", "b"), cab.remove("c").toList())
        assertEquals(listOf("c", "b"), cab.remove("a").toList())
        assertEquals(listOf("c", "a"), cab.remove("b").toList())
        assertEquals(listOf("a", "b", "c"), cab.remove("c").add("c").toList())
    }
}
