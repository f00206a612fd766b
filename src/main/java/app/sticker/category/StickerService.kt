/*
 * Declares the sticker server's HTTP endpoints for Retrofit; each method returns an unexecuted
 * Call that StickerRepository passes on for execution. Retrofit omits a query parameter whose
 * value is null and repeats a list parameter once per item, so languageIds appears once for each
 * stored id. The pack queries default size to StickerRepository.PAGE_SIZE.
 */
package app.sticker.category

import app.model.CategoryResponse
import app.sticker.StickerPackListApi
import app.sticker.UserRate
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface StickerService {


    @Headers("Content-Type:application/json")
    @GET("/api/stickers")
    fun getPacksByName(
        @Query("page") page: Int?,
        @Query("name") name: String,
        @Query("order") order: String,
        @Query("categoryId") categoryId: String,
        @Query("languageIds") languageIds: ArrayList<Int>?,
        @Query("size") size: Int = StickerRepository.PAGE_SIZE,
    ): Call<StickerPackListApi>

    @Headers("Content-Type:application/json")
    @GET("/api/stickers")
    fun getPacksByIds(
        @Query("ids") idPacks: ArrayList<String>,
        @Query("languageIds") languageIds: ArrayList<Int>?,
        @Query("size") size: Int = StickerRepository.PAGE_SIZE,
    ): Call<StickerPackListApi>

    @Headers("Content-Type:application/json")
    @GET("/api/stickers")
    fun getPacksByCategory(
        @Query("page") page: Int?,
        @Query("categoryId") categoryId: String,
        @Query("languageIds") languageIds: ArrayList<Int>?,
        @Query("size") size: Int = StickerRepository.PAGE_SIZE,
    ): Call<StickerPackListApi>


    /**
     * POST with no body; the raw response body is returned instead of a parsed model.
     */
    @POST("/api/stickers/{id}/download")
    fun downloadSticker(
        @Path("id") id:String,
    ): Call<ResponseBody>

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path rather
     * than the host root used by the other endpoints.
     */
    @Headers("Content-Type:application/json")
    @GET("api/stickers")
    fun getPacksByOrder(
        @Query("page") page: Int?,
        @Query("order") order: String,
        @Query("languageIds") languageIds: ArrayList<Int>?,
        @Query("size") size: Int = StickerRepository.PAGE_SIZE,
    ): Call<StickerPackListApi>



    @Headers("Content-Type:application/json")
    @GET("/api/categories")
    fun getCategories(
        @Query("page") page: Int?,
        @Query("size") size: Int,
        @Query("languageIds") languageIds: ArrayList<Int>?
    ): Call<CategoryResponse>

    @Headers("Content-Type:application/json")
    @PUT("/api/users/{userId}/register")
    fun registerUser(
        @Path("userId") userId: String
    ): Call<ResponseBody>

    /**
     * No Content-Type header is declared; the response is parsed into UserRate.
     */
    @GET("/api/users/{userId}/{stickerPackId}")
    fun getUserPack(
        @Path("userId") userId: String,
        @Path("stickerPackId") stickerPackId: String
    ): Call<UserRate>


    /**
     * The rating travels in the path rather than in a body or a query parameter.
     */
    @Headers("Content-Type:application/json")
    @PUT("/api/stickers/{id}/rate/{userId}/{rating}")
    fun rateSticker(
        @Path("id") stickerPackId: String,
        @Path("userId") userId: String,
        @Path("rating") rate: Int
    ): Call<ResponseBody>
}
