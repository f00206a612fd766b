/*
 * Stacks a full-size EditText with a close button laid over its end edge; an open flag makes
 * expand and close act once per change, and each reports through the optional SearchViewListener,
 * with close also calling the subclass hook. Submitting goes from the keyboard action through
 * trimming to onQuerySubmitted.
 */
package search

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import com.tordazo.whatstickers.R

/**
 * An expandable toolbar search field: expand() opens it with the keyboard, the search key submits
 * the typed query, the close button or close() collapses it. Subclasses act on the query.
 */
abstract class SearchViewBase @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    interface SearchViewListener {
        fun onExpanded()
        fun onCollapsed()
    }

    protected val editText = EditText(context).apply {
        setHint(R.string.search)
        isSingleLine = true
        imeOptions = EditorInfo.IME_ACTION_SEARCH
        // Padding is in pixels; the wide right side keeps typed text from running under the close
        // button drawn over that edge.
        setPadding(24, 0, 120, 0)
    }
    private val closeButton = ImageButton(context).apply {
        setImageResource(R.drawable.ic_close)
        setBackgroundResource(R.drawable.bg_icon_button)
        contentDescription = context.getString(R.string.close)
    }
    private var viewListener: SearchViewListener? = null
    private var open = false

    init {
        addView(editText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(closeButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, android.view.Gravity.END))
        closeButton.setOnClickListener { close() }
        editText.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                val query = editText.text.toString().trim()
                // The query is trimmed, so "  cats " submits "cats"; a blank query still consumes
                // the key but submits nothing and leaves the keyboard up.
                if (query.isNotEmpty()) {
                    hideKeyboard()
                    onQuerySubmitted(query)
                }
                true
            } else false
        }
    }

    fun setOnSearchViewListener(listener: SearchViewListener) {
        viewListener = listener
    }

    fun isOpen(): Boolean = open

    /**
     * Unlike the submitted query, this returns the text untrimmed.
     */
    fun getQuery(): String = editText.text.toString()

    fun expand() {
        // Repeated calls are ignored, so onExpanded fires once per opening.
        if (open) return
        open = true
        visibility = VISIBLE
        editText.requestFocus()
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        viewListener?.onExpanded()
    }

    fun close() {
        if (!open) return
        open = false
        // Text is cleared so the next expand starts empty; the view listener hears of the collapse
        // before the subclass's onClosed runs.
        editText.setText("")
        hideKeyboard()
        visibility = GONE
        viewListener?.onCollapsed()
        onClosed()
    }

    private fun hideKeyboard() {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(editText.windowToken, 0)
    }

    /** Called with the trimmed, non-empty query when the user submits it. */
    protected abstract fun onQuerySubmitted(query: String)

    /** Called after the view collapsed. */
    protected abstract fun onClosed()
}
