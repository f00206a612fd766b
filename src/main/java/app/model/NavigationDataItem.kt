/*
 * Describes one navigation menu entry; by default its type is MenuType.PREM, its text is empty and
 * its icon is 0.
 */
package app.model

import androidx.annotation.DrawableRes
import app.navigation.MenuType

data class NavigationDataItem(
    val type: MenuType = MenuType.PREM,
    val text: String = "",
    @DrawableRes val icon: Int = 0
)
