/*
 * Mutable counter whose add shifts count by any signed delta.
 */
package app.counter

data class DeltaCounter(var count: Int = 0) {
    fun add(i: Int) {
        count += i
    }
}
