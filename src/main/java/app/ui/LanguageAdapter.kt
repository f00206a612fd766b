/*
 * RecyclerView adapter that lists languages with a flag, a checkbox and a highlight for checked
 * items. The adapter never changes checkedStatus itself: a click hands the item to the listener,
 * which is expected to build the new state and push it back through updateList, which rebinds
 * every row.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ads.AnalyticsEvents
import app.binding.ItemLanguageBinding
import app.model.LanguageModelView
import com.tordazo.whatstickers.R

class LanguageAdapter(private var listItems: ArrayList<LanguageModelView>, private val listener: LanguageListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Swaps the list reference and redraws every row, with no per-item change tracking.
     */
    fun updateList(newListItem: ArrayList<LanguageModelView>) {
        listItems = newListItem
        notifyDataSetChanged()
    }

    override fun getItemCount() = listItems.size

    class LanguageViewHolder(binding: ItemLanguageBinding) : RecyclerView.ViewHolder(binding.root) {
        val titleView: TextView = binding.languageTitle
        val flagView: ImageView = binding.imgCountryFlag
        val checkBox: CheckBox = binding.languageCheckBox
        val clickView: View = binding.viewClicked
        val parentLayout: ConstraintLayout = binding.parentConstraint
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as LanguageViewHolder
        val item = listItems[position]

        viewHolder.titleView.text = item.name

        // item.icon is used as a drawable resource id.
        viewHolder.flagView.setImageDrawable(ContextCompat.getDrawable(viewHolder.flagView.context, item.icon))

        viewHolder.checkBox.isChecked = item.checkedStatus

        // The background is cleared explicitly so a recycled view that last showed a checked item
        // loses its highlight.
        if (item.checkedStatus) {
            viewHolder.parentLayout.background = ContextCompat.getDrawable(viewHolder.parentLayout.context, R.drawable.bg_language_selected)
        } else {
            viewHolder.parentLayout.background = null
        }

        // Looks the item up by the bound position at click time, and logs the same analytics event
        // name whichever language is tapped.
        viewHolder.clickView.setOnClickListener {
            listener.onLanguageSelected(listItems[position])
            AnalyticsEvents.logEvent(it.context, "language_eng")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemLanguageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LanguageViewHolder(binding)
    }

    interface LanguageListener {
        fun onLanguageSelected(item: LanguageModelView)
    }
}
