/*
 * Builds and shows a five-star rating dialog as a side effect of construction, throttled by a
 * persisted counter. A star tap redraws every star as unselected, then gives the tapped one its
 * selected artwork and 5dp padding, and keeps the choice in rating. OK sends ratings 1 to 3 to the
 * feedback screen. Anything else, including no rating, goes to the store listing, and the rating
 * is marked as sent only when the market intent starts. Cancel first clears a picked rating and
 * closes only on the next tap.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.KeyEvent
import android.widget.ImageView
import androidx.core.view.children
import ads.AnalyticsEvents
import ads.PrefsStore
import app.binding.DialogRateUsBinding
import app.navigation.AppNavigator
import com.tordazo.whatstickers.R

class RateUsDialog(context: Activity) {
    private val activity: Activity = context
    /**
     * 0 means no star is picked. Star taps set 1 to 5 from each star's tag.
     */
    private var rating: Int = 0

    companion object {
        fun showIfNeeded(context: Activity) {
            try {
                val prefsUtils = PrefsStore(context)
                if (prefsUtils.isRateSent) return
                val showCount = prefsUtils.rateShowCount
                // Shown on every third call
                if (showCount % 3 == 0) {
                    RateUsDialog(context)
                }
                // The counter grows whether or not the dialog showed. Counts 0, 3 and 6 show it,
                // while 1, 2, 4 and 5 do not. Once isRateSent is true, the counter stops changing.
                prefsUtils.rateShowCount = showCount + 1
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    init {
        val dialog = Dialog(activity)
        val binding = DialogRateUsBinding.inflate(activity.layoutInflater)
        dialog.setContentView(binding.root)
        // This returns true for every key event, so any key, down or up, closes the dialog. Only a
        // back key-down is logged.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                AnalyticsEvents.logEvent(activity, "rateus_back")
            }
            dialog.dismiss()
            true
        }

        binding.icCloseText.setOnClickListener {
            AnalyticsEvents.logEvent(activity, "rateus_cancel")
            // With a rating picked, cancel clears the choice instead of closing, and a second
            // cancel closes. showRatingImages runs before the reset, so the old star loses its
            // padding.
            if (rating != 0) {
                showRatingImages(binding)
                rating = 0
            } else dialog.dismiss()
        }


        binding.closeButton.setOnClickListener {
            AnalyticsEvents.logEvent(it.context, "rateus_close")
            dialog.dismiss()
        }
        // Each child of the rating container needs an integer tag. A missing or non-numeric tag
        // makes toInt throw NumberFormatException.
        binding.rating.children.forEach {
            it.setOnClickListener {
                // The previous star is cleared before the new one is marked, so only one star
                // looks selected. Example: rating is 2 and star 4 is tapped. showRatingImages
                // resets all artwork and clears star 2's padding, then setRating(4) gives star 4
                // its selected image and padding.
                showRatingImages(binding)
                setRating(binding, it.tag.toString().toInt())
            }
        }
        binding.okText.setOnClickListener {
            AnalyticsEvents.logEvent(it.context, "rateus_ok")
            // Rating 0, meaning OK with no star picked, also takes the store branch, along with 4
            // and 5.
            if (rating in 1..3) {
                AppNavigator.openFeedback(activity)
                dialog.dismiss()
            } else {
                // The market: URI targets the Play Store app. With no handler,
                // ActivityNotFoundException skips the isRateSent write and falls back to the web
                // URL, so the dialog can appear again later.
                try {
                    activity.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=${activity.packageName}")
                        )
                    )
                    PrefsStore(activity).isRateSent = true
                } catch (e: ActivityNotFoundException) {
                    activity.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=${activity.packageName}")
                        )
                    )
                }
            }
            // This closes the dialog after either branch.
            dialog.dismiss()
        }
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    private fun resetPadding(view: ImageView) {
        view.setPadding(0, 0, 0, 0)
    }

    /**
     * A value outside 1 to 5 still updates rating but changes no view.
     */
    private fun setRating(binding: DialogRateUsBinding, i: Int) {
        rating = i
        when (i) {
            1 -> {
                binding.rating1.setImageResource(R.drawable.rate_mark_select_1)
                setStarSelected(binding.rating1, true)
                AnalyticsEvents.logEvent(activity, "rateus_first_mem")
            }

            2 -> {
                binding.rating2.setImageResource(R.drawable.rate_mark_select_2)
                setStarSelected(binding.rating2, true)
                AnalyticsEvents.logEvent(activity, "rateus_second_mem")
            }

            3 -> {
                binding.rating3.setImageResource(R.drawable.rate_mark_select_3)
                setStarSelected(binding.rating3, true)
                AnalyticsEvents.logEvent(activity, "rateus_third_mem")
            }

            4 -> {
                binding.rating4.setImageResource(R.drawable.rate_mark_select_4)
                setStarSelected(binding.rating4, true)
                AnalyticsEvents.logEvent(activity, "rateus_four_mem")
            }

            5 -> {
                binding.rating5.setImageResource(R.drawable.rate_mark_select_5)
                setStarSelected(binding.rating5, true)
                AnalyticsEvents.logEvent(activity, "rateus_five_mem")
            }
        }
    }


    private fun setStarSelected(view: ImageView, enlarged: Boolean) {
        if (enlarged) {
            enlargeStar(view)
        } else {
            resetPadding(view)
        }
        // Asks for a new layout pass so the changed padding is measured.
        view.requestLayout()
    }

    private fun enlargeStar(view: ImageView) {
        val padding =
            (5 * activity.resources.displayMetrics.density).toInt() // Convert 5dp to pixels
        view.setPadding(padding, padding, padding, padding) // Set padding
    }

    /**
     * Resets all five to unselected artwork, then clears the padding of the star matching the
     * current rating.
     */
    private fun showRatingImages(binding: DialogRateUsBinding) {
        binding.rating1.setImageResource(R.drawable.rate_mark_1)
        binding.rating2.setImageResource(R.drawable.rate_mark_2)
        binding.rating3.setImageResource(R.drawable.rate_mark_3)
        binding.rating4.setImageResource(R.drawable.rate_mark_4)
        binding.rating5.setImageResource(R.drawable.rate_mark_5)

        when (rating) {
            1 -> setStarSelected(binding.rating1, false)
            2 -> setStarSelected(binding.rating2, false)
            3 -> setStarSelected(binding.rating3, false)
            4 -> setStarSelected(binding.rating4, false)
            5 -> setStarSelected(binding.rating5, false)
        }
    }
}
