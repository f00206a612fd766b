package com.tordazo.whatstickers.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.PremViewBinding
import app.navigation.AppNavigator
import com.tordazo.whatstickers.Application
import com.tordazo.whatstickers.R

/**
 * The "no ads" premium button of the toolbars: the prem_view animation in a clickable frame. setup()
 * makes a tap open the premium screen; an owner may set its own listener afterwards.
 */
class PremButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    init {
        PremViewBinding.inflate(LayoutInflater.from(context), this, true)
        isClickable = true
        contentDescription = context.getString(R.string.get_premium)
    }

    /** Shows the button for non-premium users (hides it for premium ones); a tap opens premium. */
    fun setup() {
        visibility = if (Application.premiumUser) GONE else VISIBLE
        setOnClickListener { AppNavigator.openPremium(context) }
    }
}
