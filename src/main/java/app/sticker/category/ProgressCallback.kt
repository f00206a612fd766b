/*
 * Signals when a piece of work starts and when it finishes.
 */
package app.sticker.category

interface ProgressCallback {
    fun onStart()
    fun onFinish()
}
