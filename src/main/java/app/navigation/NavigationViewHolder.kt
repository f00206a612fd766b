/*
 * Fills one row with an item's icon and text and makes a click navigate through AppNavigator, then
 * notifies the callback.
 */
package app.navigation

import android.app.Activity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemNavigationViewBinding
import app.model.NavigationDataItem

class NavigationViewHolder(private val binding: ItemNavigationViewBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(activity: Activity, navigationDataItem: NavigationDataItem, callBackNavigation: NavigationAdapter.NavigationCallback) {
        // icon is a drawable resource id, resolved with the view's own context.
        binding.icon.setImageDrawable(ContextCompat.getDrawable(binding.icon.context, navigationDataItem.icon))
        binding.text.text = navigationDataItem.text
        // Bind sets a new listener each time, so a recycled row never keeps an older item.
        binding.container.setOnClickListener {
            // Navigation runs before the callback.
            AppNavigator.handleNavigationItem(navigationDataItem, activity)
            callBackNavigation.onNavigate()
        }
    }
}
