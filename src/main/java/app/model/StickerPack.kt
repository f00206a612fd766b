package app.model

import app.sticker.Categories
import java.io.Serializable

class StickerPack(id: String, title: String, image: String) : Serializable {

    companion object Factory {
        /**
         * Creates one pack per category, in the same order. An empty input gives an empty list.
         */
        fun createPacks(categories: List<Categories>): List<StickerPack> {
            val packList = ArrayList<StickerPack>()
            categories.forEach {
                packList.add(
                    StickerPack(
                        id = it.packId,
                        title = it.title,
                        image = it.image
                    )
                )
            }

            return packList
        }
    }
}
