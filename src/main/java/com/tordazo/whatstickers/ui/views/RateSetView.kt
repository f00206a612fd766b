package com.tordazo.whatstickers.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.ViewSetRateBinding

/**
 * "Rate this pack": five marks the user picks from. A pick by the user is reported as 1 to 5;
 * setRating shows a rating without reporting it.
 */
class RateSetView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val binding = ViewSetRateBinding.inflate(LayoutInflater.from(context), this, true)
    private var rateListener: ((rating: Int) -> Unit)? = null

    init {
        binding.ratingBar.setOnRatingChangeListener { _, rating, fromUser ->
            if (fromUser) rateListener?.invoke(rating.toInt())
        }
    }

    fun setOnRateListener(listener: (rating: Int) -> Unit) {
        rateListener = listener
    }

    fun setRating(rating: Int) {
        binding.ratingBar.rating = rating.toFloat()
    }

    fun getRating(): Int = binding.ratingBar.rating.toInt()

    /** Covers the marks with the progress block while a rating is being sent. */
    fun showProgress(show: Boolean) {
        binding.progressContainer.visibility = if (show) VISIBLE else GONE
    }
}
