package com.tordazo.whatstickers.ui.views

import android.content.Context
import android.util.AttributeSet
import app.home.HomePage
import search.SearchViewBase

/**
 * The home toolbar's search field: a submitted query is reported with the page it searches, which
 * the home screen keeps in step with the visible tab.
 */
class CustomSearchView(context: Context, attrs: AttributeSet?) : SearchViewBase(context, attrs) {

    interface SearchListener {
        fun onSearchClosed()
        fun onSearchStarted(query: String, homePage: HomePage)
    }

    private var searchListener: SearchListener? = null
    private var currentPage = HomePage.NEW

    fun setSearchListener(listener: SearchListener) {
        searchListener = listener
    }

    fun setCurrentPage(page: HomePage) {
        currentPage = page
    }

    override fun onQuerySubmitted(query: String) {
        searchListener?.onSearchStarted(query, currentPage)
    }

    override fun onClosed() {
        searchListener?.onSearchClosed()
    }
}
