/*
 * RecyclerView adapter for a list of complaint texts that the user toggles on and off by tapping.
 * The selection is kept as text values in a list owned by the caller, and the adapter changes that
 * list as rows are tapped. Taps notify the listener and update that list; binding only restyles a
 * row from the current selection, so rows stay correct when views are recycled.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemFeedbackBinding
import com.tordazo.whatstickers.R

/**
 * Selection is keyed by text, not position, so two rows with the same text show and toggle as one.
 */
class ComplaintAdapter(private val listener: ComplaintListener, private val listComplain: ArrayList<String>, private val selectedTexts: ArrayList<String>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class ComplaintViewHolder(binding: ItemFeedbackBinding) : RecyclerView.ViewHolder(binding.root) {
        val feedbackText: TextView = binding.textFeedback
    }

    /**
     * Decides by the text the view shows now, so the selection list, not the view's look, is the
     * source of truth.
     */
    private fun toggleSelection(position: Int, view: TextView) {
        if (selectedTexts.contains(view.text.toString())) {
            deselect(position, view)
        } else {
            select(position, view)
        }
    }

    /**
     * Bind passes callListener = false to restyle a row without notifying the listener or changing
     * the selection (here and in deselect).
     */
    private fun select(position: Int, view: TextView, callListener: Boolean = true) {
        // The listener is told before the text is added to selectedTexts, so it sees the selection
        // as it was before the tap.
        view.background = ContextCompat.getDrawable(view.context, R.drawable.bg_chose_complaint_select)
        view.setTextColor(ContextCompat.getColor(view.context, R.color.white))
        if (callListener) {
            listener.onSelected(position, view.text.toString())
            selectedTexts.add(view.text.toString())
        }
    }

    private fun deselect(position: Int, view: TextView, callListener: Boolean = true) {
        if (callListener) {
            // Called before the removal; remove drops only the first matching entry, so a
            // duplicated text would stay selected.
            listener.onDeselected(position, view.text.toString())
            selectedTexts.remove(view.text.toString())
        }
        view.background = ContextCompat.getDrawable(view.context, R.drawable.bg_chose_complaint)
        view.setTextColor(ContextCompat.getColor(view.context, R.color.black))
    }

    override fun getItemCount(): Int = listComplain.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ComplaintViewHolder

        viewHolder.feedbackText.text = listComplain[position]

        // The click lambda captures the position at bind time and the same view, so a rebind
        // replaces the listener for the recycled view.
        viewHolder.feedbackText.setOnClickListener {
            toggleSelection(position, viewHolder.feedbackText)
        }

        // Restores the style of the row's text when a row is bound or scrolled back into view,
        // also on a recycled view that showed a selected text.
        if (selectedTexts.contains(listComplain[position])) {
            select(position, viewHolder.feedbackText, false)
        } else {
            deselect(position, viewHolder.feedbackText, false)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemFeedbackBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ComplaintViewHolder(binding)
    }

    /**
     * Callbacks for user taps only; the host receives the row position and its text.
     */
    interface ComplaintListener {
        fun onSelected(position: Int, text: String)
        fun onDeselected(position: Int, text: String)
    }
}
