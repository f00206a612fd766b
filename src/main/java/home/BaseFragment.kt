package home

import android.os.Bundle
import android.view.View
import app.home.HomePage

abstract class BaseFragment : BaseStickerFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so subclasses can already use their binding here.
        setupViews()
    }

    override fun onResume() {
        super.onResume()
        // Every resume hides the progress view, whatever state was left before.
        setProgressVisible(false)
    }


    /** A double tap on the page's tab (ads.refreshHomePage) */
    fun refresh(homePage: HomePage) = scrollToTop(homePage)

    /** Scrolls the list back to the top */
    abstract fun scrollToTop(homePage: HomePage)

    /** Views + adapters */
    abstract fun setupViews()

    /** Shows or hides the progress view */
    abstract fun setProgressVisible(visible: Boolean)

    /** Loads the list */
    abstract fun updateList(refresh: Boolean = false)
}
