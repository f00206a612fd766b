/*
 * Sends Retrofit calls asynchronously and turns each reply into calls on PackCallback,
 * CategoriesCallback or ListCallback. Each fetch method enqueues the given call and reports a null
 * body or a transport failure through onError. On success, each method hands on its own value: a
 * status code, a rating, a wrapped pack list, or categories with a background drawable set on
 * each. Only the category path runs on the shared IO coroutine scope, where it also uses the
 * rotating background list.
 */
package app.sticker.category

import android.util.Log
import com.tordazo.whatstickers.R
import kotlinx.coroutines.launch
import app.model.CategoryResponse
import app.model.StickerPackList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.sticker.StickerPackListApi
import app.sticker.UserRate
import okhttp3.ResponseBody

class ResultHandler {
    /**
     * Only fetchCategoriesWithBackgrounds launches into this scope, so its success and null-body
     * callbacks run on an IO thread. Its onFailure and all other callbacks run directly in
     * Retrofit's callback.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * The order here sets the rotation: category 0 gets yellow and category 5 gets yellow again.
     */
    private val backgrounds = arrayListOf(
        R.drawable.bg_sticker_category_yellow,
        R.drawable.bg_sticker_category_green,
        R.drawable.bg_sticker_category_orange,
        R.drawable.bg_sticker_category_blue,
        R.drawable.bg_sticker_category_purple
    )

    // Picks the category backgrounds in rotation for indices 0..size inclusive.
    private fun cycleBackgrounds(size: Int): ArrayList<Int> {
        val result = ArrayList<Int>()
        for (i in 0..size) {
            // With size 7 this yields eight entries; i = 5 gives 5 % 5 = 0 (yellow) and i = 6
            // gives green.
            val index = i % backgrounds.size
            result.add(backgrounds[index])
        }
        return result
    }

    /**
     * Retrofit's body() is null for responses that are not successful, so those go to onError
     * instead of onResult.
     */
    fun fetchResponseCode(typeRequest: Call<ResponseBody>, callBackApi: PackCallback) {
        typeRequest.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                val body = response.body()
                if (body == null) {
                    callBackApi.onError("response is null")
                } else {
                    // The body is only checked for null; the value handed on comes from
                    // response.code(), not from body.
                    callBackApi.onResult(response.code())
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // A transport failure gives the same message as a null body, and t is not passed
                // on, so the callback cannot tell the two apart.
                callBackApi.onError("response is null")
            }
        })
    }

    fun fetchCategoriesWithBackgrounds(
        callBack: CategoriesCallback,
        typeRequest: Call<CategoryResponse>
    ) {
        typeRequest.enqueue(object : Callback<CategoryResponse> {
            override fun onResponse(
                call: Call<CategoryResponse>,
                response: Response<CategoryResponse>
            ) {
                scope.launch {
                    val body = response.body()
                    if (body == null) {
                        callBack.onError("response is null")
                    } else {
                        val categories = body.categories
                        // The list has categories.size + 1 entries, and the loop below reads only
                        // the first categories.size of them.
                        val bgs = cycleBackgrounds(categories.size)
                        for (i in 0 until categories.size) {
                            val item = categories[i]
                            val bg = bgs[i]
                            // The category objects from the response are changed in place before
                            // the same list is handed to onLoaded.
                            item.backgroundItem = bg
                        }
                        callBack.onLoaded(categories)
                    }
                }
            }

            override fun onFailure(call: Call<CategoryResponse>, t: Throwable) {
                callBack.onError("response is null")
            }
        })
    }

    fun fetchUserRating(typeRequest: Call<UserRate>, callBackApi: PackCallback) {
        typeRequest.enqueue(object : Callback<UserRate> {
            override fun onResponse(
                call: Call<UserRate>,
                response: Response<UserRate>
            ) {
                val body = response.body()
                if (body == null) {
                    callBackApi.onError("response is null")
                    // On a null body the callback gets onError first and then a fallback rating of
                    // 0, so both methods run for one response.
                    callBackApi.onResult(0)
                } else {
                    callBackApi.onResult(body.rating)
                }
            }

            override fun onFailure(call: Call<UserRate>, t: Throwable) {
                callBackApi.onError("response is null")
            }
        })
    }

    fun fetchDataPack(
        callBack: ListCallback,
        typeRequest: Call<StickerPackListApi>

    ) {
        typeRequest.enqueue(
            object : Callback<StickerPackListApi> {
                override fun onResponse(
                    call: Call<StickerPackListApi>,
                    response: Response<StickerPackListApi>
                ) {
                    // This logs the body's toString, which prints null when there is no body.
                    Log.d("tagDataPack", "response + ${response.body()}")

                    val body = response.body()
                    if (body == null) {
                        callBack.onError("response is null")
                    } else {
                        // The whole API body is wrapped in StickerPackList before delivery, and no
                        // fields are checked here.
                        val items = StickerPackList(body)
                        callBack.onLoaded(items)
                    }
                }

                override fun onFailure(call: Call<StickerPackListApi>, t: Throwable) {
                    Log.d("tagDataPack", "onFailure")
                    callBack.onError("response is null")
                }
            })
    }
}
