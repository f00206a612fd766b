// Stand-in for com.willy.ratingbar.ScaleRatingBar of the SimpleRatingBar library (ome450901), which
// no registry here serves: a row of five tappable marks with the members the app calls.
package com.willy.ratingbar

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.tordazo.whatstickers.R

/**
 * Reads no XML attributes and always shows five whole marks, unlike the library, which takes star
 * count, step size and drawables from its srb_ attributes.
 */
class ScaleRatingBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    fun interface OnRatingChangeListener {
        fun onRatingChange(ratingBar: ScaleRatingBar, rating: Float, fromUser: Boolean)
    }

    private var listener: OnRatingChangeListener? = null
    private var current = 0f
    private val marks = List(5) { i ->
        ImageView(context).apply {
            setPadding(8, 8, 8, 8)
            setOnClickListener { setRating(i + 1f, true) }
        }
    }

    var rating: Float
        get() = current
        set(value) = setRating(value, false)

    init {
        orientation = HORIZONTAL
        marks.forEach { addView(it, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)) }
        show()
    }

    fun setOnRatingChangeListener(listener: OnRatingChangeListener) {
        this.listener = listener
    }

    private fun setRating(value: Float, fromUser: Boolean) {
        val clamped = value.coerceIn(0f, 5f)
        val changed = clamped != current
        current = clamped
        show()
        if (changed) listener?.onRatingChange(this, clamped, fromUser)
    }

    private fun show() {
        marks.forEachIndexed { i, mark ->
            mark.setImageResource(if (i < current) R.drawable.rate_mark_select_5 else R.drawable.rate_mark_1)
        }
    }
}
