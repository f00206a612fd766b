/*
 * Wraps the sticker server's Retrofit API. Each public method builds a Call from its arguments
 * and, for most list queries, the language ids stored in LanguagePreferences. It then hands the
 * Call and the caller's callback to ResultHandler, which produces the result. The Retrofit client
 * and the API are created lazily on the first request. By then the init block has filled the
 * shared serverUrl, so baseUrl reads a set address.
 */
package app.sticker.category

import android.content.Context
import app.language.LanguagePreferences
import com.tordazo.whatstickers.R
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class StickerRepository(val context: Context) {

    private val retrofit by lazy {
        Retrofit.Builder().apply {
            // Retrofit asks converters in the order they were added, so scalar types are handled
            // before Gson sees them.
            addConverterFactory(ScalarsConverterFactory.create())
            addConverterFactory(GsonConverterFactory.create())
            // serverUrl is read only when the lazy client is first built, so a later change does
            // not reach an existing repository.
            baseUrl(serverUrl)
        }.build()
    }

    private val resultHandler: ResultHandler = ResultHandler()
    private val api: StickerService by lazy { retrofit.create((StickerService::class.java)) }
    private val localStore: LanguagePreferences by lazy {
        LanguagePreferences(context)
    }

    /**
     * value is the exact string sent as the order query parameter.
     */
    enum class PackOrder(val value:String){
        NEW("NEWEST"), POPULAR("POPULAR"),
    }
    companion object {
        const val PAGE_SIZE = 30
        /** The sticker server's address: R.string.sticker_server_url, read by the first repository made; a test may set it first. */
        var serverUrl = ""
    }

    /**
     * Only the first repository, or a test that set serverUrl beforehand, decides the address for
     * every later instance.
     */
    init {
        if (serverUrl.isEmpty()) serverUrl = context.getString(R.string.sticker_server_url)
    }

    fun downloadPack(packId:String,callBackApi: PackCallback ){
        val call  = api.downloadSticker(packId)
        resultHandler.fetchResponseCode(call,callBackApi)
    }
    fun fetchCategories(page: Int,callBack: CategoriesCallback){
        // The page size is passed explicitly here; the pack queries rely on the default size
        // declared in StickerService.
        val call =  api.getCategories(page, PAGE_SIZE, localStore.languageIds)
        resultHandler.fetchCategoriesWithBackgrounds(callBack,call)
    }
    fun fetchPacksByOrder(page:Int, order: PackOrder, callBack: ListCallback){
        val call = api.getPacksByOrder(page, order.value, localStore.languageIds)
        resultHandler.fetchDataPack(callBack,call)
    }

    fun fetchPacksByCategory(
        page: Int,
        categoryId: String,
        callBack: ListCallback
    ) {
        val call = api.getPacksByCategory(page, categoryId, localStore.languageIds)
        resultHandler.fetchDataPack(callBack,call)
    }

    fun fetchPackById(idPack: String, callBack: ListCallback){
        // A single id is wrapped in a one-element list, so it makes the same request as a multi-id
        // lookup.
        fetchPacksByIds(arrayListOf(idPack),callBack)
    }

    fun fetchPacksByIds(idPack: ArrayList<String>, callBack: ListCallback){
        val call = api.getPacksByIds(idPack,localStore.languageIds)
        resultHandler.fetchDataPack(callBack,call)
    }

    fun fetchPacksByName(
        page: Int,
        name: String,
        order: PackOrder,
        categoryId: String,
        callBack: ListCallback
    ) {
        val call = api.getPacksByName(page, name, order.value, categoryId, localStore.languageIds)
        resultHandler.fetchDataPack(callBack,call)
    }

    fun fetchUserPack(userId: String, packId: String, callBackApi: PackCallback) {
        val call = api.getUserPack(userId, packId)
        // The result is delivered through fetchUserRating, not the response-code path that the
        // other PackCallback methods use.
        resultHandler.fetchUserRating(call, callBackApi)
    }

    fun registerUser(idUser: String, callBackApi: PackCallback) {
        val call = api.registerUser(idUser)
        resultHandler.fetchResponseCode(call, callBackApi)
    }

    fun rateSticker(userId: String, packId: String, rate: Int, callBack: PackCallback) {
        // The pack id goes first, matching the service's path order, even though this method takes
        // the user id first.
        val call = api.rateSticker(packId, userId, rate)
        resultHandler.fetchResponseCode(call, callBack)
    }
}
