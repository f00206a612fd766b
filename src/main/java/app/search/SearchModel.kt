package app.search

import app.home.HomePage

/**
 * A search: the text, the tab it was started on and, for the category tab, the category.
 */
data class SearchModel(val query: String = "", val homePage: HomePage = HomePage.NEW, val categoryName: String = "")
