package enums

/**
 * The premium screen kinds; the value is the remote config "prem" string that picks one.
 */
enum class PremType(private val value: String) {
    PREM_DEFAULT("default"), PREM_DIALOG_LIGHT("dialog_light"), PREM_DARK_SMALL_ICON("dark_small_icon"),
    PREM_DARK_BIG_ICON("dark_big_icon"), PREM_NEW("new");

    fun getValue(): String = value
}
