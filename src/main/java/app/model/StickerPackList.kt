package app.model

import app.sticker.StickerPackListApi

/**
 * A page of sticker packs
 */
class StickerPackList(
    private var list: ArrayList<StickerPack> = arrayListOf()
) {
    private var page: Int = 0

    // Secondary constructors
    constructor(stickerPackListApi: StickerPackListApi) : this() {
        // Each API pack is converted here, so the list holds StickerPack models, not API objects.
        page = stickerPackListApi.getPage()

        val packList = ArrayList<StickerPack>()
        for (stickerPackApi in stickerPackListApi.getStickerPacks()) {
            packList.add(StickerPack(stickerPackApi))
        }
        list = packList
    }

    /**
     * A single pack is wrapped as page 0.
     */
    constructor(stickerPack: StickerPack) : this() {
        page = 0
        list = arrayListOf(stickerPack)
    }

    fun getPacks(): ArrayList<StickerPack> = list
    fun getPage(): Int = page
    fun setPacks(packs: ArrayList<StickerPack>) {
        this.list = packs
    }

    /**
     * Returns a new list; changing it leaves this page's packs unchanged.
     */
    fun getPremiumPacks(): ArrayList<StickerPack> {
        return ArrayList(list.filter { it.isPremium() })
    }

    override fun toString(): String {
        return "StickerPackList page$page (list=$list) "
    }
}
