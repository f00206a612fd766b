/*
 * Serializable rating that one user gave one sticker pack; toString prints all three fields, with
 * both ids in single quotes.
 */
package app.sticker

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UserRate(
    @SerializedName("userId")
    var userId: String = "",
    @SerializedName("stickerPackId")

    var stickerPackId: String = "",
    @SerializedName("rating")
    var rating: Int = 0
) : Serializable {

    override fun toString(): String {
        return "UserRate(userId='$userId', stickerPackId='$stickerPackId', rating=$rating)"
    }
}
