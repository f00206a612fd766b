/*
 * Single-method callback reporting whether a check passed, usable as a lambda.
 */
package app.sticker.category

fun interface ValidationCallback {
    fun onResult(isValid: Boolean)
}
