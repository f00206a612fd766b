/*
 * One page of sticker packs from the server, with the paging numbers page, size, totalPages and
 * totalElements kept exactly as sent.
 */
package app.sticker

import com.google.gson.annotations.SerializedName

data class StickerPackListApi (
    @SerializedName("stickerPacks")
    var stickerPacks: List<StickerPackApi> = emptyList(),
    @SerializedName("page")
    var page: Int = 0,
    @SerializedName("size")
    var size: Int = 0,
    @SerializedName("totalPages")
    var totalPages: Int = 0,
    @SerializedName("totalElements")
    var totalElements: Int = 0,
)
