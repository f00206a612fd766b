package app.home

/**
 * The home tabs in pager order; value, index and position are all the pager position.
 */
enum class HomePage(val value: Int) {
    NEW(0), POPULAR(1), USER(2), CATEGORY(3), FAVORITE(4);

    val index: Int get() = value
    val position: Int get() = value

    companion object {
        fun fromValue(value: Int): HomePage = entries.firstOrNull { it.value == value } ?: NEW
        fun fromIndex(index: Int): HomePage = fromValue(index)
        fun fromPosition(position: Int): HomePage = fromValue(position)
    }
}
