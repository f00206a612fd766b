/*
 * A fixed-size float vector, zero-filled when created, with indexed access, a dot product and a
 * Euclidean norm built on that product.
 */
package app.velocity

import kotlin.math.sqrt

internal class Vector(private val size: Int) {

    private val values = Array(size){ 0f }

    operator fun get(i: Int): Float = values[i]

    operator fun set(i: Int, v: Float) { values[i] = v}

    /**
     * This loops over this vector's size, so other must have at least that many elements.
     */
    infix fun dot(other: Vector): Float {
        var sum = 0f
        for (i in 0 until size) {
            sum += get(i) * other[i]
        }
        return sum
    }

    val norm: Float get() = sqrt(this dot this)

}
