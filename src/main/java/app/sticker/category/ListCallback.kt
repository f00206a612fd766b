/*
 * Receives a loaded StickerPackList or an error message from list requests.
 */
package app.sticker.category

import app.model.StickerPackList

interface ListCallback {
    fun onLoaded(stickerPackList: StickerPackList)
    fun onError(message: String)
}
