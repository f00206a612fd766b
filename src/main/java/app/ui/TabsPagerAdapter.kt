/*
 * Supplies the five fragments of the home screen's ViewPager2 tabs, creating a new fragment
 * instance each time the pager asks for a page.
 */
package app.ui

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import home.HomeFragment
import home.CategoriesFragment
import home.FavoritesFragment
import home.MyStickersFragment
import home.PopularFragment

class TabsPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle, @Suppress("UNUSED_PARAMETER") context: Context) : FragmentStateAdapter(fragmentManager, lifecycle) {
    /**
     * Must match the number of cases handled in fragmentFor; the pager never asks for a position
     * at or past this count.
     */
    private val pageCount = 5

    override fun createFragment(position: Int): Fragment {
        return fragmentFor(position)
    }

    private fun fragmentFor(index: Int): Fragment {
        // Position 4, and any other index not listed, maps to FavoritesFragment.
        return when (index) {
            0 -> HomeFragment()
            1 -> PopularFragment()
            2 -> MyStickersFragment()
            3 -> CategoriesFragment()
            else -> FavoritesFragment()
        }
    }

    override fun getItemCount(): Int {
        return pageCount
    }
}
