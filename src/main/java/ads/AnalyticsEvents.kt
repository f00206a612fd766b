/*
 * Turns app actions into Firebase Analytics events, where each event carries one "time" parameter
 * with the device's local time. Every public method maps its input to a fixed event name and sends
 * it through logEvent. The inputs are a PackProgress funnel step, a category name, a home page id
 * or a complaint string. When an input matches none of the listed cases, the method sends nothing.
 * Nothing is stored between calls, so the methods can be called in any order.
 */
package ads

import android.content.Context
import android.os.Bundle
import com.tordazo.whatstickers.R
import stickers.PackProgress
import com.google.firebase.analytics.FirebaseAnalytics
import app.home.HomePage
import java.text.SimpleDateFormat
import java.util.Date

object AnalyticsEvents {

    /**
     * Builds a new formatter on each call, using the device's default locale and time zone. The
     * result is day/month/year followed by 24-hour time to the second.
     */
    private fun formatTimestamp(): String {
        val formatter = SimpleDateFormat("dd/MM/yyyy HH:mm:ss")
        return formatter.format(Date())
    }

    @JvmStatic
    fun logEvent(context: Context, eventName: String) {
        FirebaseAnalytics.getInstance(context).logEvent(
            eventName,
            Bundle().apply {
                putString("time", formatTimestamp())
            }
        )
    }

    /**
     * The six listed PackProgress values map in order to popup indexes 0 through 5. For example,
     * FOUR logs "funnel_popup3_closed". Any other value falls to else, gives null and logs
     * nothing.
     */
    fun logFunnelClosed(context: Context, progressPack: PackProgress) {
        val eventName = when (progressPack) {
            PackProgress.START -> "funnel_popup0_closed"
            PackProgress.SECOND -> "funnel_popup1_closed"
            PackProgress.TREE -> "funnel_popup2_closed"
            PackProgress.FOUR -> "funnel_popup3_closed"
            PackProgress.FIVE -> "funnel_popup4_closed"
            PackProgress.FINAL -> "funnel_popup5_closed"
            else -> null
        }
        if (eventName != null) logEvent(context, eventName)
    }

    fun logFunnelOk(context: Context, progressPack: PackProgress) {
        val eventName = when (progressPack) {
            PackProgress.START -> "funnel_popup0_ok"
            PackProgress.SECOND -> "funnel_popup1_ok"
            PackProgress.TREE -> "funnel_popup2_ok"
            PackProgress.FOUR -> "funnel_popup3_ok"
            PackProgress.FIVE -> "funnel_popup4_ok"
            // The last step logs "claim" rather than "ok", so a dashboard that counts "_ok" events
            // will not include the final popup.
            PackProgress.FINAL -> "funnel_popup5_claim"
            else -> null
        }
        if (eventName != null) logEvent(context, eventName)
    }

    /**
     * Uses the same step-to-index mapping as logFunnelClosed, so popup numbers stay the same
     * across the closed, ok and opened events.
     */
    fun logFunnelOpened(context: Context, progressPack: PackProgress) {
        val eventName = when (progressPack) {
            PackProgress.START -> "funnel_popup0_opened"
            PackProgress.SECOND -> "funnel_popup1_opened"
            PackProgress.TREE -> "funnel_popup2_opened"
            PackProgress.FOUR -> "funnel_popup3_opened"
            PackProgress.FIVE -> "funnel_popup4_opened"
            PackProgress.FINAL -> "funnel_popup5_opened"
            else -> null
        }
        if (eventName != null) logEvent(context, eventName)
    }

    /**
     * The match is exact and case-sensitive. For example, "Cat" logs "categories_cat_opened",
     * while "cat" or "Cats" logs nothing. The event name is the lowercased category name wrapped
     * in a fixed prefix and suffix.
     */
    fun logCategoryOpened(context: Context, categoryName: String) {
        when (categoryName) {
            "Cartoon" -> logEvent(context, "categories_cartoon_opened")
            "Memoji" -> logEvent(context, "categories_memoji_opened")
            "Movies" -> logEvent(context, "categories_movies_opened")
            "Helloween" -> logEvent(context, "categories_helloween_opened")
            "Ukrainian" -> logEvent(context, "categories_ukrainian_opened")
            "Cat" -> logEvent(context, "categories_cat_opened")
            "Love" -> logEvent(context, "categories_love_opened")
            "Anime" -> logEvent(context, "categories_anime_opened")
            "Funny" -> logEvent(context, "categories_funny_opened")
            "Other" -> logEvent(context, "categories_other_opened")
            "Superheroes" -> logEvent(context, "categories_superheroes_opened")
            "Animals" -> logEvent(context, "categories_animals_opened")
        }
    }

    /**
     * Takes the same twelve names as logCategoryOpened but uses the "new_" prefix. Adding a
     * category means adding it to both methods.
     */
    fun logNewCategoryOpened(context: Context, categoryName: String) {
        when (categoryName) {
            "Cartoon" -> logEvent(context, "new_cartoon_opened")
            "Memoji" -> logEvent(context, "new_memoji_opened")
            "Movies" -> logEvent(context, "new_movies_opened")
            "Helloween" -> logEvent(context, "new_helloween_opened")
            "Ukrainian" -> logEvent(context, "new_ukrainian_opened")
            "Cat" -> logEvent(context, "new_cat_opened")
            "Love" -> logEvent(context, "new_love_opened")
            "Anime" -> logEvent(context, "new_anime_opened")
            "Funny" -> logEvent(context, "new_funny_opened")
            "Other" -> logEvent(context, "new_other_opened")
            "Superheroes" -> logEvent(context, "new_superheroes_opened")
            "Animals" -> logEvent(context, "new_animals_opened")
        }
    }

    /**
     * The int is first resolved with HomePage.fromValue. Only the five listed pages produce an
     * event, and any other result logs nothing. The four page-based methods share this
     * page-to-prefix mapping: NEW becomes "latest" and USER becomes "mystik".
     */
    fun logBackIconClicked(context: Context, pageId: Int) {
        val eventName = when (HomePage.fromValue(pageId)) {
            HomePage.NEW -> "latest_back_icon"
            HomePage.POPULAR -> "popular_back_icon"
            HomePage.USER -> "mystik_back_icon"
            HomePage.CATEGORY -> "category_back_icon"
            HomePage.FAVORITE -> "favorites_back_icon"
            else -> null
        }
        if (eventName != null) logEvent(context, eventName)
    }

    fun logBackClicked(context: Context, pageId: Int) {
        val eventName = when (HomePage.fromValue(pageId)) {
            HomePage.NEW -> "latest_back"
            HomePage.POPULAR -> "popular_back"
            HomePage.USER -> "mystik_back"
            HomePage.CATEGORY -> "category_back"
            HomePage.FAVORITE -> "favorites_back"
            else -> null
        }
        if (eventName != null) logEvent(context, eventName)
    }

    fun logPremClicked(context: Context, pageId: Int) {
        val eventName = when (HomePage.fromValue(pageId)) {
            HomePage.NEW -> "latest_prem"
            HomePage.POPULAR -> "popular_prem"
            HomePage.USER -> "mystik_prem"
            HomePage.CATEGORY -> "category_prem"
            HomePage.FAVORITE -> "favorites_prem"
            else -> null
        }
        if (eventName != null) logEvent(context, eventName)
    }

    fun logSearchClicked(context: Context, pageId: Int) {
        val eventName = when (HomePage.fromValue(pageId)) {
            HomePage.NEW -> "latest_search"
            HomePage.POPULAR -> "popular_search"
            HomePage.USER -> "mystik_search"
            HomePage.CATEGORY -> "category_search"
            HomePage.FAVORITE -> "favorites_search"
            else -> null
        }
        if (eventName != null) logEvent(context, eventName)
    }

    /**
     * Compares against the strings localized for the context's current configuration. The
     * complaint text must equal one of those resource strings exactly, so text from another locale
     * matches nothing. If two hints resolve to the same text, only the first branch fires.
     */
    fun logComplaint(complaintStr: String, context: Context) {
        when (complaintStr) {
            context.getString(R.string.hint_2) -> logEvent(context, "much_ads_clicked")
            context.getString(R.string.hint_3) -> logEvent(context, "little_stickers_clicked")
            context.getString(R.string.hint_4) -> logEvent(context, "cannot_add_wa_clicked")
            context.getString(R.string.hint_5) -> logEvent(context, "cannot_create_stickers")
        }
    }
}
