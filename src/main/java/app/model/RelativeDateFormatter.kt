/*
 * Turns raw numbers into short display strings for sticker packs. It turns an epoch-millisecond
 * timestamp into a "N days/months/years ago" phrase and a download count into a "N K"/"N M" figure
 * followed by a localized word. All localized strings are read once from the Context at
 * construction, and each formatting call reads the current clock.
 */
package app.model

import android.content.Context
import com.tordazo.whatstickers.R

class RelativeDateFormatter(private val context: Context) {

    private val daysAgoMany = context.getString(R.string.txt_days_ago_many)
    private val daysAgoOne = context.getString(R.string.txt_days_ago_one)
    private val monthsAgoMany = context.getString(R.string.txt_months_ago_many)
    private val monthsAgoOne = context.getString(R.string.txt_months_ago_one)
    private val yearsAgoMany = context.getString(R.string.txt_years_ago_many)
    private val yearsAgoOne = context.getString(R.string.txt_years_ago_one)

    /**
     * Whole days between the given time and now, truncated toward zero; a time less than a day
     * ago, or in the future, gives 0 or a negative number.
     */
    private fun daysSince(time: Long): Int {
        val current = System.currentTimeMillis()
        val delta = current - time
        // milliseconds in one day
        val daysCount = delta / 86_400_000L

        return daysCount.toInt()
    }

    private fun daysAgoText(days: Int): String = if (isPlural(days)) daysAgoMany else daysAgoOne

    private fun monthsAgoText(months: Int): String = if (isPlural(months)) monthsAgoMany else monthsAgoOne

    private fun yearsAgoText(years: Int): String = if (isPlural(years)) yearsAgoMany else yearsAgoOne

    /**
     * Picks the singular text only when the last digit is 1, so 1, 21 and 11 all use the "one"
     * string, and 2, 5 and 12 use the "many" string.
     */
    private fun isPlural(x: Int) = x % 10 != 1

    /**
     * Truncates rather than rounds, and millions win over thousands: 2_500_000 gives "2 M", 2_999
     * gives "2 K" and 999 gives "999".
     */
    private fun thousandsFormatted(number: Int): String {
        val millions = number / 1_000_000
        val thousands = number / 1_000

        return when {
            millions > 0 -> "$millions M"
            thousands > 0 -> "$thousands K"
            else -> "$number"
        }
    }

    fun formatDownloads(number: Int) : String = "${thousandsFormatted(number)} ${context.getString(R.string.downloads)}"

    fun formatTimeAgo(time: Long): String {
        val daysAgo = daysSince(time)
        // Months are 30-day blocks and years are 12 such months (360 days), so 400 days gives 13
        // months and 1 year, and the text shows "1" with the years-one string.
        val monthsAgo = daysAgo / 30
        val yearsAgo = monthsAgo / 12

        return when {
            yearsAgo > 0 -> "$yearsAgo ${yearsAgoText(yearsAgo)}"
            monthsAgo > 0 -> "$monthsAgo ${monthsAgoText(monthsAgo)}"
            daysAgo > 0 -> "$daysAgo ${daysAgoText(daysAgo)}"
            else -> "1 ${daysAgoText(1)}"
        }
    }
}
