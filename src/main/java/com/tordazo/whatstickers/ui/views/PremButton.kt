package com.tordazo.whatstickers.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.PremViewBinding
import com.tordazo.whatstickers.R

/**
 * The "no ads" premium button of the toolbars: the prem_view animation in a clickable frame. Its
 * owner sets what a tap does.
 */
class PremButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    init {
        PremViewBinding.inflate(LayoutInflater.from(context), this, true)
        isClickable = true
        contentDescription = context.getString(R.string.get_premium)
    }

    /** Shows the button. */
    fun setup() {
        visibility = VISIBLE
    }
}
