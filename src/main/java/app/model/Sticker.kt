/*
 * Serializable model of one sticker, built from a short link or a full URL plus the id of the pack
 * that owns it. The url property is derived on each access and feeds the file-name and webp-name
 * helpers. The companion builds sticker lists for a pack and holds a shared placeholder sticker
 * marked as a Telegram button.
 */
package app.model

import ads.toTrayFileName
import app.viewtype.ItemViewType
import java.io.Serializable

class Sticker(val id: String = "", val shortLink: String = "", val packId: String = "", val packType: ItemViewType = ItemViewType.DETAILS_STICKER) :
    Serializable {
    private fun buildUrl(urlPart: String): String {
        return "${app.sticker.category.StickerRepository.serverUrl}/files/$packId/$urlPart"
    }

    /**
     * A short link containing "/" is taken as a complete URL; otherwise it is a file name under
     * this pack's folder on the server, e.g. "a.png" in pack "p1" becomes
     * "<serverUrl>/files/p1/a.png".
     */
    val url: String get() {
        return if (shortLink.contains("/")) {
            shortLink
        } else {
            buildUrl(shortLink)
        }
    }

    val fileName: String get() {
        return url.toTrayFileName()
    }

    val webpUrl: String get() {
        // Yields only the last path segment, not a full URL, with every ".png" replaced:
        // ".../files/p1/a.png" gives "a.webp".
        return url.substringAfterLast("/").replace(".png", ".webp")
    }

    override fun toString(): String {
        return "Sticker(id=$id, shortLink='$shortLink', packId='$packId', packType=$packType)"
    }

    companion object Factory {
        fun createStickers(listStr: List<String>, idPack: String): ArrayList<Sticker> {
            val list = ArrayList<Sticker>()
            listStr.forEach { list.add(Sticker(shortLink = it, packId = idPack)) }

            return list
        }

        /**
         * Shared single instance with empty id and pack id; packType TG_BUTTON lets lists render
         * it as a button rather than a sticker.
         */
        val telegramSticker = Sticker("", "tg_link", "", ItemViewType.TG_BUTTON)
    }
}
