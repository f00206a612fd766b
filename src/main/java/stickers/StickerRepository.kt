/*
 * Connects the screens to the sticker backend and to local preferences. Paged remote lists come
 * from the API client, get ad and extra items inserted by the list decorator, and go to the
 * caller's ListCallback. Favourites, installed packs and the user id are read and written through
 * PrefsStore. One shared pageIndex serves every paged request and advances after each loaded page,
 * so reset() is needed before starting another list from its first page. Order and category
 * fetches are serialized by isBusy: a request arriving mid-load is queued and started from
 * runNextRequest when the current response or error returns.
 */
package stickers

import android.content.Context
import ads.PrefsStore
import ads.filterByName
import app.model.StickerPack
import app.model.StickerPackList
import app.model.RequestModelData
import app.pack.StickerPackManager
import app.sticker.Categories
import app.sticker.category.ListCallback
import app.sticker.category.PackCallback
import app.sticker.category.CategoriesCallback
import app.sticker.category.StickerRepository as StickerApi
import app.stickers.list.ListDecorator
import app.search.SearchModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import app.home.HomePage
import java.util.UUID

class StickerRepository(val context: Context) {
    /**
     * Page number sent with the next paged request; categories, order, category and name searches
     * all share it, so switching lists without reset() continues from the other list's page.
     */
    private var pageIndex = 0
    /**
     * Both clients are built on first access, not when the repository is constructed.
     */
    private val api by lazy { StickerApi(context) }
    private val prefs by lazy { PrefsStore(context) }
    private val mapper = ListDecorator()
    // Requests that arrived while another page was loading; at most three are kept
    private val pendingRequests = arrayListOf<RequestModelData>()
    /**
     * Set while a fetchPacksOfType or fetchPacksByCategory call waits for its answer; cleared only
     * in runNextRequest.
     */
    private var isBusy: Boolean = false
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * A stored user id short-circuits to status 0 with no network call; otherwise a random UUID is
     * registered and saved only after the server reports success, and the caller gets 0 whatever
     * status the server returned.
     */
    fun createUser(callBackApi: PackCallback) {
        if (userId.isNotEmpty()) {
            callBackApi.onResult(0)
            return
        }
        val randomId = UUID.randomUUID().toString()
        api.registerUser(randomId, object : PackCallback {
            override fun onResult(status: Int) {
                saveUserId(randomId)
                callBackApi.onResult(0)
            }

            override fun onError(error: String) {
                callBackApi.onError("")
            }
        })
    }

    /**
     * The getter reads PrefsStore on each access rather than caching the value in this class.
     */
    val userId: String get() = prefs.userId

    fun saveUserId(value: String) {
        prefs.userId = value
    }

    /**
     * Appends the pack and its identifier to the stored lists, writing the id list before the pack
     * list, then publishes the pack through the StickerPackManager singleton; any exception is
     * printed and swallowed, so the caller gets no signal of a failed write.
     */
    fun addStickerPack(stickerPack: StickerPack) {
        try {
            val list = prefs.favoritePacks
            list.add(stickerPack)
            val listId = prefs.favoritePackIds
            listId.add(stickerPack.identifier)
            prefs.favoritePackIds = listId
            prefs.favoritePacks = list
            StickerPackManager.getInstance().publish(stickerPack)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Removal from the pack list relies on StickerPack equality, while the id list is matched by
     * identifier string.
     */
    fun removeStickerPack(stickerPack: StickerPack) {
        try {
            val list = prefs.favoritePacks
            list.remove(stickerPack)
            val listId = prefs.favoritePackIds
            listId.remove(stickerPack.identifier)
            prefs.favoritePackIds = listId
            prefs.favoritePacks = list
            StickerPackManager.getInstance().publish(stickerPack)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * An installed pack is removed, any other pack is added.
     */
    fun toggleStickerPack(stickerPack: StickerPack) {
        if (stickerPack.isInstalled(context)) {
            removeStickerPack(stickerPack)
        } else {
            addStickerPack(stickerPack)
        }
    }

    fun ratePack(
        stickerPackModel: StickerPack,
        rating: Float,
        callBackApi: PackCallback
    ) {
        // The rating is truncated, not rounded: 3.9 is sent as 3.
        api.rateSticker(userId, stickerPackModel.identifier, rating.toInt(), callBackApi)
    }

    fun countDownload(packId: String, callBackPack: PackCallback) =
        api.downloadPack(packId, callBackPack)

    /**
     * Category pages bypass the isBusy queue; pageIndex advances only after the caller's onLoaded
     * returns, so an error leaves the same page to be requested next time.
     */
    fun fetchCategories(callBackCategory: CategoriesCallback) {
        api.fetchCategories(pageIndex, object : CategoriesCallback {
            override fun onError(error: String) {
                callBackCategory.onError(error)
            }

            override suspend fun onLoaded(categories: List<Categories>) {
                val list = mapper.sortMediaArrayWithAds(categories, 1, 2)
                callBackCategory.onLoaded(list)
                pageIndex++
            }
        })
    }

    /**
     * Favourites come straight from preferences, so the callback runs synchronously, with no
     * paging and no busy check.
     */
    fun sendSavedPacks(callBackPack: ListCallback) {
        val savedPacks = prefs.favoritePacks
        val list = mapper.insertAdAndTelegramItems(StickerPackList(savedPacks))
        callBackPack.onLoaded(list)
    }

    fun fetchNewPacks(callBackPack: ListCallback) =
        fetchPacksOfType(StickerApi.PackOrder.NEW, callBackPack)

    fun fetchPopularPacks(callBackPack: ListCallback) =
        fetchPacksOfType(StickerApi.PackOrder.POPULAR, callBackPack)

    /**
     * Drops queued requests without calling their callbacks and resets the decorator's state;
     * isBusy is left unchanged.
     */
    fun reset() {
        pageIndex = 0
        pendingRequests.clear()
        mapper.reset()
    }

    /**
     * NEW and POPULAR search the server by name in that order, CATEGORY adds the category name
     * with POPULAR order, FAVORITE and USER filter stored lists locally, and any other page gets
     * no callback at all.
     */
    fun search(searchModel: SearchModel, callBackPack: ListCallback) {
        when (searchModel.homePage) {
            HomePage.NEW -> this@StickerRepository.searchPacks(
                searchModel.query, StickerApi.PackOrder.NEW, callBackPack
            )

            HomePage.POPULAR -> this@StickerRepository.searchPacks(
                searchModel.query, StickerApi.PackOrder.POPULAR, callBackPack
            )

            HomePage.FAVORITE -> searchSavedPacks(searchModel.query, callBackPack)
            HomePage.USER -> this@StickerRepository.searchInstalledPacks(searchModel.query, callBackPack)
            HomePage.CATEGORY -> this@StickerRepository.searchPacks(
                searchModel.query,
                StickerApi.PackOrder.POPULAR,
                callBackPack,
                searchModel.categoryName
            )

            else -> {}
        }
    }

    /**
     * An empty result after filtering is reported through onError with "response is null" rather
     * than delivered as an empty list.
     */
    private fun searchSavedPacks(query: String, callBackPack: ListCallback) {
        sendSavedPacks(object : ListCallback {
            override fun onLoaded(listPack: StickerPackList) {
                listPack.filterByName(query)
                if (listPack.packs.isNotEmpty()) {
                    callBackPack.onLoaded(listPack)
                } else {
                    callBackPack.onError("response is null")
                }
            }

            override fun onError(error: String) {
                callBackPack.onError(error)
            }
        })
    }

    /**
     * Same queueing rule as fetchPacksOfType, keyed by category id; success and failure both hand
     * off to runNextRequest, which frees the busy flag and starts the oldest queued request.
     */
    fun fetchPacksByCategory(categoryId: String, callBackPack: ListCallback) {
        if (isBusy) {
            val data = RequestModelData(categoryId = categoryId, callBackPack = callBackPack)
            enqueueRequest(data)
            return
        }
        isBusy = true
        api.fetchPacksByCategory(pageIndex, categoryId, object : ListCallback {
            override fun onLoaded(packs: StickerPackList) {
                val list = mapper.insertAdAndTelegramItems(packs)
                callBackPack.onLoaded(list)
                pageIndex++
                runNextRequest()
            }

            override fun onError(error: String) {
                callBackPack.onError(error)
                runNextRequest()
            }
        })
    }

    fun fetchPackById(id: String, callBackPack: ListCallback) {
        api.fetchPackById(id, callBackPack)
    }

    /**
     * Each attempt loads the next page of NEW packs and picks a random premium pack; it recurses
     * when the page has no premium packs or all were handed out before, and gives up with an empty
     * error once the page number passes 100, so a page of 101 ends the search.
     */
    fun fetchPacksWithFallback(callBackPack: ListCallback) {
        fetchNewPacks(object : ListCallback {

            override fun onError(error: String) {
                callBackPack.onError(error)
            }

            override fun onLoaded(packs: StickerPackList) {
                if (packs.page > 100) {
                    callBackPack.onError("")
                    return
                }
                val list = packs.premiumPacks
                if (list.isEmpty()) {
                    fetchPacksWithFallback(callBackPack)
                    return
                }
                val maxIndex: Int = list.lastIndex
                // randomIndexUpTo(lastIndex) gives a uniform index in 0..lastIndex; for example, 4
                // premium packs give one of 0 to 3.
                val sticker: StickerPack? = nextUnsavedPack(list, randomIndexUpTo(maxIndex))
                if (sticker != null) {
                    val packs = StickerPackList(sticker)
                    callBackPack.onLoaded(packs)
                } else {
                    fetchPacksWithFallback(callBackPack)
                }
            }
        })
    }

    /**
     * Installed packs get only ad items, not the Telegram item that remote lists receive.
     */
    fun sendInstalledPacks(callBackPack: ListCallback) {
        val savedPacks = prefs.userSaveList
        val list = mapper.insertAdItems(savedPacks)
        callBackPack.onLoaded(list)
    }

    fun fetchUserRating(idPack: String, callBackRate: PackCallback) =
        api.fetchUserPack(userId, idPack, callBackRate)

    /**
     * An empty query returns without calling the callback; name searches run even while isBusy is
     * set, yet on completion they still hand off to runNextRequest.
     */
    private fun searchPacks(
        query: String,
        order: StickerApi.PackOrder,
        callBackPack: ListCallback,
        category: String = ""
    ) {
        if (query.isEmpty()) return
        api.fetchPacksByName(pageIndex, query, order, category, object : ListCallback {
            override fun onLoaded(packs: StickerPackList) {
                val list = mapper.insertAdAndTelegramItems(packs)
                callBackPack.onLoaded(list)
                pageIndex++
                runNextRequest()
            }

            override fun onError(error: String) {
                callBackPack.onError(error)
                runNextRequest()
            }
        })
    }

    /**
     * Same filtering and empty-as-error rule as searchSavedPacks, applied to the installed list.
     */
    private fun searchInstalledPacks(query: String, callBackPack: ListCallback) {
        sendInstalledPacks(object : ListCallback {
            override fun onLoaded(listPack: StickerPackList) {
                listPack.filterByName(query)
                if (listPack.packs.isNotEmpty()) {
                    callBackPack.onLoaded(listPack)
                } else {
                    callBackPack.onError("response is null")
                }
            }

            override fun onError(error: String) {
                callBackPack.onError(error)
            }
        })
    }

    /**
     * Duplicates are found by RequestModelData equality; a fourth distinct request while three
     * wait is dropped and its callback never fires.
     */
    private fun enqueueRequest(d: RequestModelData) {
        if (!pendingRequests.contains(d)) {
            if (pendingRequests.size < 3) {
                pendingRequests.add(d)
            }
        }
    }


    /**
     * If a page is already loading, the request is queued; otherwise it marks busy, asks for page
     * pageIndex in the given order, decorates the result and advances the page on success.
     */
    private fun fetchPacksOfType(
        order: StickerApi.PackOrder, callBackPack: ListCallback
    ) {
        if (isBusy) {
            val data = RequestModelData(orderApi = order, callBackPack = callBackPack)
            enqueueRequest(data)
            return
        }
        isBusy = true
        api.fetchPacksByOrder(pageIndex, order, object : ListCallback {
            override fun onLoaded(packs: StickerPackList) {
                val list = mapper.insertAdAndTelegramItems(packs)
                callBackPack.onLoaded(list)
                pageIndex++
                runNextRequest()
            }

            override fun onError(error: String) {
                callBackPack.onError(error)
                runNextRequest()
            }
        })
    }

    /**
     * isBusy is cleared first so the queued request can start at once. The head entry is
     * dispatched by whichever of orderApi or categoryId is set, and it is removed only after
     * dispatch.
     */
    private fun runNextRequest() {
        isBusy = false
        if (pendingRequests.isNotEmpty()) {
            val d = pendingRequests[0]
            d.orderApi?.let { fetchPacksOfType(it, d.callBackPack) }
            d.categoryId?.let { fetchPacksByCategory(it, d.callBackPack) }
            pendingRequests.removeAt(0)
        }
    }

    /**
     * The range is inclusive, so a maxIndex of 0 always yields 0; callers check lastIndex < 0
     * first because an empty range would make random() throw.
     */
    private fun randomIndexUpTo(maxIndex: Int): Int {
        return (0..maxIndex).random()
    }

    // Picks a pack that was not handed out before and remembers it; already used packs are dropped from the list
    private fun nextUnsavedPack(list: ArrayList<StickerPack>, index: Int): StickerPack? {
        if (list.size < 1) {
            return null
        }
        // For example, with 3 packs where index 1 was already used, that entry is dropped and a
        // new index 0 or 1 is drawn from the remaining two; an emptied list ends the search with
        // null.
        var sticker: StickerPack? = list.get(index)
        val savedSet = prefs.winingPacks
        val saved = savedSet.any { it == sticker?.identifier }
        if (!saved) {
            sticker?.identifier?.let { savedSet.add(it) }
            // The updated set is written back to prefs, so later calls also skip this pack.
            prefs.winingPacks = savedSet
        } else {
            list.removeAt(index)
            val maxIndex = list.lastIndex
            if (maxIndex < 0) {
                return null
            }
            val newIndex = randomIndexUpTo(maxIndex)
            sticker = nextUnsavedPack(list, newIndex)
        }
        return sticker
    }
}
