package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.search.SearchModel

/**
 * The home screen's search, shared through the activity: HomeActivity posts a search and the
 * search fragment lists its results.
 */
class HomeViewModel : ViewModel() {

    private val searchModel = MutableLiveData<SearchModel>()
    val liveData: LiveData<SearchModel> get() = searchModel

    fun search(model: SearchModel) {
        searchModel.value = model
    }

    fun clearSearch() {
        searchModel.value = SearchModel()
    }
}
