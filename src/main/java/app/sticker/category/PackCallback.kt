/*
 * Receives an integer result or an error message from pack and user requests.
 */
package app.sticker.category

interface PackCallback {
    fun onResult(rate: Int)
    fun onError(message: String)
}
