/*
 * Bundles an optional category id and an optional StickerRepository pack order with a required
 * ListCallback; the callback is the only field without a default.
 */
package app.model

import app.sticker.category.ListCallback
import app.sticker.category.StickerRepository

data class RequestModelData(

    val categoryId: String? = null,
    val orderApi: StickerRepository.PackOrder? = null,
    val callBackPack: ListCallback,

    )
