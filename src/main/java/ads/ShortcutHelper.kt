/*
 * Publishes three launcher shortcuts that open different screens of the app. publishShortcuts
 * builds each one with createShortcut and hands the set to ShortcutManager in one call. Each
 * shortcut starts PreScreenActivity first and then its target screen. The target activity receives
 * the shortcut's action string as the Intent action.
 */
package ads

import android.app.Activity
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import androidx.annotation.DrawableRes
import com.tordazo.whatstickers.R
import com.tordazo.whatstickers.ui.activity.HomeActivity
import com.tordazo.whatstickers.ui.activity.PreScreenActivity
import com.tordazo.whatstickers.ui.activity.StickerMakerActivity

class ShortcutHelper {
    /**
     * The label is also the shortcut id, so the id follows the current language. Each call needs a
     * distinct label. Only the "short_cut_maker_sticker" action routes to StickerMakerActivity,
     * and every other action goes to HomeActivity.
     */
    private fun createShortcut(
        @DrawableRes iconRes: Int,
        label: String,
        action: String,
        activity: Activity
    ): ShortcutInfo {
        return if (action != "short_cut_maker_sticker") {
            // With setIntents, the last intent is the one launched and the earlier ones sit
            // beneath it in the back stack. Pressing Back from the target screen returns to
            // PreScreenActivity.
            ShortcutInfo.Builder(activity, label)
                .setShortLabel(label)
                .setLongLabel(label)
                .setIcon(Icon.createWithResource(activity, iconRes))
                .setIntents(
                    arrayOf(
                        Intent(Intent.ACTION_MAIN, Uri.EMPTY, activity, PreScreenActivity::class.java)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK),
                        Intent(activity, HomeActivity::class.java).setAction(action)
                    )
                )
                .build()
        } else {
            ShortcutInfo.Builder(activity, label)
                .setShortLabel(label)
                .setLongLabel(label)
                .setIcon(Icon.createWithResource(activity, iconRes))
                .setIntents(
                    arrayOf(
                        Intent(Intent.ACTION_MAIN, Uri.EMPTY, activity, PreScreenActivity::class.java)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK),
                        Intent(activity, StickerMakerActivity::class.java).setAction(action)
                    )
                )
                .build()
        }
    }

    fun publishShortcuts(activity: Activity) {
        try {
            // ShortcutManager exists from API 25 onward, so older devices skip publishing.
            // setDynamicShortcuts replaces all dynamic shortcuts with these three. Any Exception
            // is caught and discarded, so the caller carries on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                val shortcutManager = activity.getSystemService(ShortcutManager::class.java)
                shortcutManager?.setDynamicShortcuts(
                    listOf(
                        createShortcut(R.drawable.ic_pre_item2_png, activity.getString(R.string.popular_stickers), "short_cut_popular_sticker", activity),
                        createShortcut(R.drawable.ic_sticker_maker, activity.getString(R.string.sticker_maker), "short_cut_maker_sticker", activity),
                        createShortcut(R.drawable.ic_pre_item1_png, activity.getString(R.string.new_stickers), "short_cut_newr_sticker", activity)
                    )
                )
            }
        } catch (e: Exception) {
        }
    }
}
