package com.tordazo.whatstickers.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.ViewShowRateBinding
import java.util.Locale

/**
 * The users' ratings of a pack: the average (number and stars) and, for each mark 1 to 5, a bar
 * with its share in percent and its count.
 */
class RateShowView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val binding = ViewShowRateBinding.inflate(LayoutInflater.from(context), this, true)

    /** counts and percents are indexed by mark - 1 (five entries each). */
    fun setRates(counts: List<Int>, percents: List<Int>, average: Double) {
        val bars = listOf(binding.progressBar1, binding.progressBar2, binding.progressBar3, binding.progressBar4, binding.progressBar5)
        val texts = listOf(binding.rateText1, binding.rateText2, binding.rateText3, binding.rateText4, binding.rateText5)
        for (i in 0 until 5) {
            bars[i].progress = percents[i]
            texts[i].text = counts[i].toString()
        }
        binding.ratingValueBar.rating = average.toFloat()
        binding.rateMainText.text = String.format(Locale.US, "%.1f", average)
    }
}
