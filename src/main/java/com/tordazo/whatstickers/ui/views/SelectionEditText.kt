package com.tordazo.whatstickers.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * An EditText that reports every change of its selection (cursor moves included).
 */
class SelectionEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    // TextView's constructor already calls onSelectionChanged, before this field exists.
    private var selectionListener: ((selStart: Int, selEnd: Int) -> Unit)? = null

    fun setOnSelectionChangedListener(listener: (selStart: Int, selEnd: Int) -> Unit) {
        selectionListener = listener
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        selectionListener?.invoke(selStart, selEnd)
    }
}
