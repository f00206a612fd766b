package app.viewtype

/**
 * Row kind of packs, stickers and categories; also the RecyclerView view type. The names are
 * stored in saved pack JSON, so they stay as they are.
 */
enum class ItemViewType(val viewType: Int) {
    PACK(0), LOCAL_PACK(1), DETAILS_STICKER(2), TG_BUTTON(3), PREM_PROMO(4),
    CATEGORIES(5), TOP_CATEGORIES(6), TOP_CATEGORIES_HOLDER(7),
    NATIVE_ADS_DEFAULT(8), NATIVE_ADS_TRANSPARENT(9), NATIVE_ADS_SMALL_CONTENT(10),
    NATIVE_ADS_CATEGORIES_MEDIUM_NATIVE(11);

    fun code(): Int = viewType

    companion object {
        fun fromViewType(viewType: Int): ItemViewType = entries.firstOrNull { it.viewType == viewType } ?: PACK
    }
}
