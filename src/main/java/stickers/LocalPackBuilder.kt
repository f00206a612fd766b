/*
 * Builds the metadata for a new local sticker pack: a random pack id, sticker entries whose ids
 * and file paths come from StickerImageStore, and a tray icon path. No image is written here; the
 * paths only mark where StickerImageStore's save methods write later.
 */
package stickers

import android.content.Context
import app.model.Sticker
import app.model.StickerPack
import app.viewtype.ItemViewType

class LocalPackBuilder(private val context: Context) {
    private val imageStore = StickerImageStore(context)

    private fun createStickerList(packId: String, count: Int): ArrayList<Sticker> {
        val list = ArrayList<Sticker>()
        for (i in 0 until count - 1) {
            // The id joins packId, the loop index and a random five-digit number, e.g.
            // "pack_local12345" + 0 + 54321 gives "pack_local12345054321".
            val id = packId + i + (10000..99999).random()
            val file = imageStore.getStickerFile(packId, id)
            list.add(Sticker(id, file.absolutePath, packId, ItemViewType.DETAILS_STICKER))
        }
        return list
    }

    fun createLocalPack(packName: String, count: Int): StickerPack {
        val packId = "pack_local" + (10000..99999).random()
        val stickers = createStickerList(packId, count)
        val iconFile = imageStore.getTrayFile(packId)
        return StickerPack(packId, packName, iconFile.absolutePath, stickers, ItemViewType.LOCAL_PACK)
    }
}
