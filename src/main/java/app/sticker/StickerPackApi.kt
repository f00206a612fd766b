/*
 * Maps one sticker pack object from the server's JSON by Gson field names, so any key missing from
 * the response leaves its default: an empty string or list, zero or false.
 */
package app.sticker

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor, which is what lets
 * those defaults survive Gson parsing; languages is List<Any>, so its elements keep whatever
 * generic type Gson gives them.
 */
data class StickerPackApi (
    @SerializedName("id")
    var id: String = "",
    @SerializedName("name")
    var name: String = "",
    @SerializedName("link")
    var link: String = "",
    @SerializedName("enabled")
    var enabled: Boolean = false,
    @SerializedName("premium")
    var premium: Boolean = false,
    @SerializedName("image")
    var image: String = "",
    @SerializedName("stickers")
    var stickers : List<String> = emptyList(),
    @SerializedName("categories")
    var categories : List<Categories> = emptyList(),
    @SerializedName("languages")
    var languages: List<Any> = emptyList(),
    @SerializedName("createdAt")
    var createdAt: Long = 0,
    @SerializedName("downloads")
    var downloads: Int = 0,
    @SerializedName("totalSize")
    var totalSize: Int = 0,
    @SerializedName("rating")
    var rating: Double = 0.0,
    @SerializedName("ratings5")
    var ratings5: Int = 0,
    @SerializedName("ratings4")
    var ratings4: Int = 0,
    @SerializedName("ratings3")
    var ratings3: Int = 0,
    @SerializedName("ratings2")
    var ratings2: Int = 0,
    @SerializedName("ratings1")
    var ratings1: Int = 0,
)
