/*
 * Serializable sticker pack model, built from an API response, from a category, or from explicit
 * fields for local and special list rows. Derived display values are filled lazily and kept in
 * nullable fields, so the first call fixes each value for the life of the object. Validity checks
 * send the first two sticker URLs to an asynchronous animated-webp check and report once both
 * answers arrive. Ad and installed status are read from PrefsStore on every call, and equality
 * uses only a subset of the fields.
 */
package app.model

import ads.PrefsStore
import ads.checkIsAnimatedWebp
import ads.formatFileSize
import ads.replaceFirstSpace
import ads.replaceLastSpace
import android.content.Context
import app.sticker.Categories
import app.sticker.StickerPackApi
import app.sticker.category.ValidationCallback
import app.viewtype.ItemViewType
import com.tordazo.whatstickers.Application
import com.google.gson.Gson
import java.io.Serializable

/**
 * A sticker pack.
 */
class StickerPack(
    private var id: String = "",
    var name: String = "",
    var linkTelegram: String = "",
    private var enabled: Boolean = false,
    private var premium: Boolean = false,
    private var image: String = "",
    var stickers: ArrayList<Sticker> = arrayListOf(),
    private var categories: List<Categories> = emptyList(),
    private var languages: List<Any> = emptyList(),
    private var createdAt: Long = 0,
    private var downloads: Int = 0,
    private var totalSize: Int = 0,
    private var rating: StickerPackStats = StickerPackStats(),
    var packType: ItemViewType = ItemViewType.PACK
) : Serializable {

    /**
     * Lazy caches: null means not computed yet. Once set, these values are returned without being
     * recomputed, and validated also keeps the result of checkValidity.
     */
    private var fileUrl: String? = null
    private var hasHttpLink: Boolean? = null
    private var validated: Boolean? = null
    private var createdAtText: String? = null
    private var downloadsText: String? = null

    // Secondary constructors
    constructor(stickerPackApi: StickerPackApi) : this() {
        id = stickerPackApi.id
        name = stickerPackApi.name
        linkTelegram = stickerPackApi.link
        enabled = stickerPackApi.enabled
        premium = stickerPackApi.premium
        image = stickerPackApi.image
        stickers = Sticker.createStickers(stickerPackApi.stickers, id)
        categories = stickerPackApi.categories
        languages = stickerPackApi.languages
        createdAt = stickerPackApi.createdAt
        downloads = stickerPackApi.downloads
        totalSize = stickerPackApi.totalSize
        rating = StickerPackStats(stickerPackApi)
        packType = ItemViewType.PACK
    }

    constructor(
        id: String,
        name: String,
        previewImage: String,
        listSticker: List<Sticker>,
        packType: ItemViewType,
    ) : this() {
        this.id = id
        this.name = name
        this.image = previewImage
        // The list must be an ArrayList at runtime; any other List makes this cast throw
        // ClassCastException.
        this.stickers = listSticker as ArrayList<Sticker>
        this.packType = packType
    }

    /**
     * Shared marker packs that carry only a packType, so ad slots, the premium promo and the
     * Telegram button can sit in the same list as real packs.
     */
    companion object Factory {
        val nativeAdsDefault = StickerPack(packType = ItemViewType.NATIVE_ADS_DEFAULT)
        val nativeAdsTransparent = StickerPack(packType = ItemViewType.NATIVE_ADS_TRANSPARENT)
        val nativeAdsSmallContent = StickerPack(packType = ItemViewType.NATIVE_ADS_SMALL_CONTENT)
        private val premPromoPack = StickerPack(packType = ItemViewType.PREM_PROMO)
        val tgButton = StickerPack(packType = ItemViewType.TG_BUTTON)

        /**
         * Each category becomes a pack with only id, name (from the title) and image set; every
         * other field keeps its default, including packType PACK.
         */
        fun createPacks(categories: List<Categories>): List<StickerPack> {
            val packList = ArrayList<StickerPack>()
            categories.forEach {
                packList.add(
                    StickerPack(
                        id = it.id,
                        name = it.title,
                        image = it.image
                    )
                )
            }

            return packList
        }
    }

    /**
     * Reports the combined result once both sticker checks have finished
     */
    private fun onValidationResult(
        isValid1: Boolean, 
        isValid2: Boolean, 
        completedValidations: Int,
        callback: ValidationCallback
    ) {
        // Both check callbacks share one counter, so only the second one to finish reports, and it
        // sees both results; the combined result is stored in validated for later calls.
        if (completedValidations == 2) {
            val isValid = isValid1 && isValid2
            validated = isValid
            callback.onResult(isValid)
        }
    }

    /**
     * Adds a placeholder sticker
     */
    private fun addPlaceholderSticker() {
        // Appends the shared Sticker.telegramSticker instance, so each call adds one more copy of
        // it.
        stickers.add(Sticker.telegramSticker)
    }

    /**
     * Builds the full URL for a sticker file
     */
    private fun buildFileUrl(fileName: String): String {
        // The URL is built from the server URL, pack id and file name on the first call and stored
        // in fileUrl; later calls return the stored string.
        if (fileUrl == null) {
            fileUrl = "${app.sticker.category.StickerRepository.serverUrl}/files/${id}/${fileName}"
        }

        return fileUrl!!
    }

    /**
     * Checks if the Telegram link is an http link
     */
    fun isHttpLink(): Boolean {
        if (hasHttpLink == null) {
            // The prefix test also matches "https".
            hasHttpLink = this.linkTelegram.startsWith("http")
        }

        return hasHttpLink!!
    }

    fun shouldShowAd(context: Context): Boolean {
       // An ad is due only when the user is not premium, the pack is premium and the pack id is
       // not among the stored winning packs.
       return !Application.premiumUser && (premium && !isAdded(context))
    }

    /**
     * Checks if the sticker pack is in the stored winning packs
     */
    private fun isAdded(context: Context): Boolean {
        return PrefsStore(context).winingPacks.contains(id)
    }

    fun setDownloads(downloads: Int) {
         this.downloads = downloads
    }

    /**
     * Only id, name, linkTelegram, enabled, premium, createdAt and packType are compared;
     * stickers, image, downloads, rating and the caches are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as StickerPack

        if (id != other.id) return false
        if (name != other.name) return false
        if (linkTelegram != other.linkTelegram) return false
        if (enabled != other.enabled) return false
        if (premium != other.premium) return false
        if (createdAt != other.createdAt) return false
        if (packType != other.packType) return false

        return true
    }

    /**
     * Adds a placeholder sticker when the Telegram link is an http link
     */
    fun ensureDefaultSticker() {
        if (isHttpLink()) {
            addPlaceholderSticker()
        }
    }
    
    /**
     * Checks sticker pack validity and calls callback with result
     */
    fun checkValidity(callBackTrue: ValidationCallback) {
        // While validated is null, every call starts both checks again, including calls made
        // before earlier checks have answered.
        if (validated == null) {
            var isValidSticker1 = false
            var isValidSticker2 = false
            var validationCounter = 0

            // A pack with fewer than two stickers passes an empty string for the missing URL
            // instead of throwing.
            val url1 = try {
                stickers[0].url
            } catch (e: Exception) {
                ""
            }

            val url2 = try {
                stickers[1].url
            } catch (e: Exception) {
                ""
            }

            // Each callback stores its own result in a captured local before reporting, so
            // whichever check finishes second reads the other's stored value.
            url1.checkIsAnimatedWebp(ValidationCallback { isValid ->
                isValidSticker1 = isValid
                onValidationResult(isValid, isValidSticker2, ++validationCounter, callBackTrue)
            })

            url2.checkIsAnimatedWebp(ValidationCallback { isValid ->
                isValidSticker2 = isValid
                onValidationResult(isValidSticker1, isValid, ++validationCounter, callBackTrue)
            })
        } else {
            callBackTrue.onResult(validated ?: false)
        }
    }
    
    /**
     * Makes an independent copy of the sticker pack
     */
    fun deepCopy(): StickerPack {
        // Makes the copy by a Gson JSON round trip, so the copy holds the values that Gson writes
        // out and reads back, not references to the original's objects.
        val json = Gson().toJson(this, StickerPack::class.java)
        return Gson().fromJson(json, StickerPack::class.java)
    }

    /**
     * Combines the same seven fields that equals compares, so packs that are equal get the same
     * hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + linkTelegram.hashCode()
        result = 31 * result + enabled.hashCode()
        result = 31 * result + premium.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + packType.hashCode()
        return result
    }

    // Getters
    fun isPremium(): Boolean = premium
    fun getDownloads(): Int = downloads

    fun getCreatedAtText(context: Context): String {
        if (createdAtText == null) {
            // The relative text is computed against the clock at the first call and cached, so
            // later calls return the same wording even as time passes.
            createdAtText = RelativeDateFormatter(context).formatTimeAgo(createdAt).replaceFirstSpace()
        }

        return createdAtText!!
    }

    fun getDownloadsText(context: Context): String {
        if (downloadsText == null) {
            downloadsText = RelativeDateFormatter(context).formatDownloads(downloads).replaceLastSpace()
        }

        return downloadsText!!
    }

    /**
     * Unlike the other text getters, this is recomputed on every call.
     */
    fun getTotalSizeText(context: Context): String {
        return formatFileSize(totalSize.toLong()).replaceFirstSpace()
    }

    override fun toString(): String {
        return "StickerPack(id='$id', name='$name', linkTelegram='$linkTelegram', enabled=$enabled, premium=$premium, image='$image', stickers=$stickers, categories=$categories, languages=$languages, createdAt=$createdAt, downloads=$downloads, totalSize=$totalSize, rating=$rating, packType=$packType)"
    }

    val identifier: String get() = id

    val imageUrl: String get() {
        // Local packs store a ready path in image; other packs store a file name that is resolved
        // under the server's files folder.
        return if (packType == ItemViewType.LOCAL_PACK) {
            image
        } else {
            buildFileUrl(image)
        }
    }

    /**
     * Takes the last path segment, drops its extension and adds ".png": ".../files/p1/tray.webp"
     * gives "tray.png".
     */
    val imageFileName: String get() = "${imageUrl.substringAfterLast("/").substringBeforeLast(".")}.png"

    fun getRating(): StickerPackStats = rating

    fun isInstalled(context: Context): Boolean {
        // A pack counts as installed when its id is among the favorite pack ids in PrefsStore,
        // read fresh on each call.
        return PrefsStore(context).favoritePackIds.contains(id)
    }
}
