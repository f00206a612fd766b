/*
 * Inserts ad and Telegram-button entries into sticker pack lists and category lists for
 * non-premium users. Both insert methods share one running itemCount, so the spacing carries on
 * across successive pages until reset() is called. Ad styles rotate through a three-step cycle,
 * kept separately for packs and for categories. sortMediaArrayWithAds builds its list on
 * Dispatchers.Default and hands it back through a CompletableDeferred.
 */
package app.stickers.list

import app.model.StickerPack
import app.model.StickerPackList
import app.sticker.Categories
import com.tordazo.whatstickers.Application
import com.tordazo.whatstickers.R
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ListDecorator {

    companion object

    /**
     * Number of real packs placed since the last reset(), shared by both insert methods.
     */
    private var itemCount = 0
    private val colorsCategory = arrayListOf(
        R.color.category_item_1,
        R.color.category_item_2,
        R.color.category_item_3
    )

    private val defaultColor = colorsCategory[0]

    private var cachedAdPack: StickerPack? = null

    /**
     * Logic for showing differently styled ads in one recycler view
     */
    private fun nextAdPack(): StickerPack {
        // Rotates default, small content, transparent, then back to default; any other cached
        // value restarts at default.
        cachedAdPack = when (cachedAdPack) {
            null -> StickerPack.nativeAdsDefault

            StickerPack.nativeAdsDefault -> StickerPack.nativeAdsSmallContent

            StickerPack.nativeAdsSmallContent -> StickerPack.nativeAdsTransparent

            else -> StickerPack.nativeAdsDefault
        }

        return cachedAdPack!!
    }

    fun insertAdAndTelegramItems(stickerPackList: StickerPackList): StickerPackList {
        val packList = arrayListOf<StickerPack>()

        // toSet() drops duplicate packs by equality. An ad goes in when itemCount is 1, 4, 7 and
        // so on, so ads come before the 2nd, 5th and 8th pack. At 0, (0 - 1) % 3 is -1 in Kotlin,
        // so no ad leads the list.
        stickerPackList.packs.toSet().forEachIndexed { _, pack ->
            if ((itemCount - 1) % 3 == 0 && !Application.premiumUser) {
                packList.add(
                    nextAdPack()
                )
            }

            // This puts the button before the 11th, 21st and later packs, counted across calls.
            if (itemCount != 0 && itemCount % 10 == 0) {
                packList.add(StickerPack.tgButton)
            }

            packList.add(pack)

            itemCount++
        }

        stickerPackList.packs = packList
        return stickerPackList
    }

    fun insertAdItems(stickerPackList: StickerPackList): StickerPackList {
        val packList = arrayListOf<StickerPack>()
        stickerPackList.packs.forEachIndexed { _, pack ->
            if ((itemCount - 1) % 3 == 0 && !Application.premiumUser) {
                packList.add(
                    nextAdPack()
                )
            }

            packList.add(pack)

            itemCount++
        }

        // A lone pack with no ad before it gets an ad appended after it.
        if (packList.size == 1 && !Application.premiumUser)
            packList.add(
                nextAdPack()
            )

        stickerPackList.packs = packList
        return stickerPackList
    }

    private var cachedAd: Categories? = null

    /**
     * Logic for showing ads in category picker
     */
    fun nextAdItem(): Categories {
        cachedAd = when (cachedAd) {
            null -> Categories.default

            Categories.default -> Categories.smallContent

            Categories.smallContent -> Categories.transparent

            else -> Categories.default
        }

        return cachedAd!!
    }

    /**
     * Restarts the count and both ad cycles, so the next list is decorated as if it were the
     * first.
     */
    fun reset() {
        itemCount = 0
        cachedAdPack = null
        cachedAd = null
    }

    suspend fun sortMediaArrayWithAds(
        items: List<Categories>,
        startAdPosition: Int,
        adInterval: Int
    ): List<Categories> {
        if (Application.premiumUser) return items

        val result = CompletableDeferred<ArrayList<Categories>>()

        CoroutineScope(Dispatchers.Default).launch {
            val updatedMediaList = ArrayList<Categories>()

            // With startAdPosition 2 and adInterval 4, ads go before items 2, 6, 10 and so on;
            // items before startAdPosition get none.
            items.forEachIndexed { index, item ->
                when {
                    index == startAdPosition -> {
                        nextAdItem().let {
                            updatedMediaList.add(it)
                        }
                    }

                    index > startAdPosition && (index - startAdPosition) % adInterval == 0 -> {
                        nextAdItem().let {
                            updatedMediaList.add(it)
                        }
                    }
                }

                updatedMediaList.add(item)
            }

            result.complete(updatedMediaList)
        }

        return result.await()
    }
}
