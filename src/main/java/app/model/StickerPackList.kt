/*
 * Holds one page of sticker packs, built either from an API page by wrapping each of its packs or
 * from a single pack as page 0; the list can be swapped, and premium packs are filtered from it on
 * demand.
 */
package app.model

import app.sticker.StickerPackListApi

/**
 * A page of sticker packs
 */
class StickerPackList(
    private var list: ArrayList<StickerPack> = arrayListOf()
) {
    var page: Int = 0
        private set

    // Secondary constructors
    constructor(stickerPackListApi: StickerPackListApi) : this() {
        page = stickerPackListApi.page

        val packList = ArrayList<StickerPack>()
        for (stickerPackApi in stickerPackListApi.stickerPacks) {
            packList.add(StickerPack(stickerPackApi))
        }
        list = packList
    }

    constructor(stickerPack: StickerPack) : this() {
        page = 0
        list = arrayListOf(stickerPack)
    }

    /**
     * Returns the backing list itself, so edits through it change this object.
     */
    var packs: ArrayList<StickerPack>
        get() = list
        set(packs) {
            this.list = packs
        }

    /**
     * Copies the filtered packs into a new list on each read, so changing the result leaves packs
     * untouched.
     */
    val premiumPacks: ArrayList<StickerPack>
        get() = ArrayList(list.filter { it.isPremium() })

    override fun toString(): String {
        return "StickerPackList page$page (list=$list) "
    }
}
