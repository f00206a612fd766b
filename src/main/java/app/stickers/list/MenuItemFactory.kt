/*
 * Builds the navigation menu entries, each pairing a MenuType with a localized label and an icon,
 * in the order they are added. The premium-purchase entry comes first and appears only when the
 * user is not premium, so every later position shifts by one between the two cases.
 */
package app.stickers.list

import android.content.Context
import app.navigation.MenuType
import app.model.NavigationDataItem
import com.tordazo.whatstickers.Application
import com.tordazo.whatstickers.R

object MenuItemFactory {

    /**
     * A new list is built on every call, with labels read from the given context's resources so
     * they follow its current locale.
     */
    fun buildMenuItems(context: Context) = arrayListOf<NavigationDataItem>().apply {
        // Premium status is read at build time, so a later change shows only after the menu is
        // rebuilt.
        if (!Application.premiumUser) {
            add(
                NavigationDataItem(
                    MenuType.PREM,
                    context.getString(R.string.buy_premium_version),
                    R.drawable.ic_diamond_burger
                )
            )
        }

        add(
            NavigationDataItem(
                MenuType.LANGUAGE_STICKER,
                context.getString(R.string.language_of_stickers),
                R.drawable.ic_vector
            )
        )

        add(
            NavigationDataItem(
                MenuType.RATE,
                context.getString(R.string.action_rate),
                R.drawable.ic__rate
            )
        )

        add(
            NavigationDataItem(
                MenuType.SHARE,
                context.getString(R.string.share_this_app),
                R.drawable.ic__share
            )
        )

        add(
            NavigationDataItem(
                MenuType.LANGUAGE_APP,
                context.getString(R.string.language),
                R.drawable.ic_nav_language_app
            )
        )

        add(
            NavigationDataItem(
                MenuType.SETTINGS,
                context.getString(R.string.action_settings),
                R.drawable.ic__settings
            )
        )

        add(
            NavigationDataItem(
                MenuType.CONTACT,
                context.getString(R.string.contact_us),
                R.drawable.ic__contact_us
            )
        )

        add(
            NavigationDataItem(
                MenuType.PRIVACY,
                context.getString(R.string.privacy_policy),
                R.drawable.ic__policy
            )
        )
    }
}
