package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.sticker.Categories

/**
 * The categories of the top-categories row, shared through the activity: HomeActivity loads them
 * and the New and Popular tabs show them.
 */
class CategoriesViewModel : ViewModel() {

    private val categories = MutableLiveData<List<Categories>>()
    val liveData: LiveData<List<Categories>> get() = categories

    fun setCategories(list: List<Categories>) {
        categories.value = list
    }
}
