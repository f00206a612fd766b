/*
 * Shows navigation entries in a RecyclerView. onCreateViewHolder inflates one row binding per
 * holder. onBindViewHolder passes the item at a position, the activity and the callback to the
 * holder. getItemCount follows listItems.
 */
package app.navigation

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemNavigationViewBinding
import app.model.NavigationDataItem

/**
 * listItems is kept by reference, so later changes to it show only after the adapter is notified.
 */
class NavigationAdapter(private val activity: Activity, private val listItems: ArrayList<NavigationDataItem>, private val callBackNavigation: NavigationCallback) :
    RecyclerView.Adapter<NavigationViewHolder>() {


    override fun onBindViewHolder(holder: NavigationViewHolder, position: Int) {
        holder.bind(activity, listItems[position], callBackNavigation)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NavigationViewHolder {
        // Passing false leaves attaching to RecyclerView, while parent still supplies the layout
        // params.
        val binding = ItemNavigationViewBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // Return a new holder instance
        return NavigationViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return listItems.size
    }


    /**
     * Runs after each row click, once the navigator has handled the item.
     */
    public interface NavigationCallback {
        fun onNavigate()
    }

}
