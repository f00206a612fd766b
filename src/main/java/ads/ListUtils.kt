package ads

import app.model.Sticker
import app.model.StickerPack

object ListUtils {

    /** The sticker at index, or an empty sticker (which shows the placeholder) past the end. */
    fun stickerAt(list: List<Sticker>, index: Int): Sticker = list.getOrNull(index) ?: Sticker()

    fun sameItems(a: List<StickerPack>, b: List<StickerPack>): Boolean = a == b
}
