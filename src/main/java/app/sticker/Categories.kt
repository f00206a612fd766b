/*
 * Describes a sticker category parsed from JSON by Gson field names, plus colour and drawable
 * resources and a view type that can turn an instance into an ad placeholder. The companion
 * exposes shared placeholder instances whose only non-default field is packType.
 */
package app.sticker

import com.tordazo.whatstickers.R
import com.google.gson.annotations.SerializedName
import app.viewtype.ItemViewType
import java.io.Serializable

data class Categories(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("title")
    val title: String = "",
    @SerializedName("image")
    val image: String = "",
    @SerializedName("stickers")
    val stickers: Int = 0,
    @SerializedName("packs")
    val packSize: Int = 0,

    private var colorItem: Int = R.color.category_item_1,
    var backgroundItem: Int = R.drawable.bg_sticker_category_blue,

    var packType: ItemViewType = ItemViewType.CATEGORIES
) : Serializable {

    /**
     * Rebuilt on every read from the repository's server URL, the id and the image name, so id
     * "a1" with image "b.png" gives serverUrl + "/files/a1/b.png".
     */
    val downloadUrl: String get() {
        return "${app.sticker.category.StickerRepository.serverUrl}/files/$id/$image"
    }

    companion object {
        /**
         * Each getter returns one shared instance, so changing its var fields affects every
         * caller.
         */
        private val defaultCategory = Categories(packType = ItemViewType.NATIVE_ADS_DEFAULT)
        private val transparentCategory = Categories(packType = ItemViewType.NATIVE_ADS_TRANSPARENT)
        private val smallContentCategory = Categories(packType = ItemViewType.NATIVE_ADS_SMALL_CONTENT)

        // Built when the class loads but never read
        private val mediumContentCategory = Categories(packType = ItemViewType.NATIVE_ADS_CATEGORIES_MEDIUM_NATIVE)

        val default: Categories get() {
            return defaultCategory
        }

        val transparent: Categories get() {
            return transparentCategory
        }

        val smallContent: Categories get() {
            return smallContentCategory
        }
    }
}
