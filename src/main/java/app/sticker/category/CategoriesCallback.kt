/*
 * Category load results; onLoaded suspends, so it is called from a coroutine.
 */
package app.sticker.category

import app.sticker.Categories

interface CategoriesCallback {
    suspend fun onLoaded(data: List<Categories>)
    fun onError(message: String)
}
