/*
 * Holds the counts of one- to five-star ratings and the average, and turns each count into an
 * integer share of all ratings. Instances come either from explicit values or from the rating
 * fields of an API response.
 */
package app.model

import app.sticker.StickerPackApi
import java.io.Serializable

class StickerPackStats(val count1: Int = 0, val count2: Int = 0, val count3: Int = 0,
                       val count4: Int = 0, val count5: Int = 0, val averageRating: Double = 0.0) : Serializable {

    constructor(stickerPackApi: StickerPackApi) : this(
        stickerPackApi.ratings1, stickerPackApi.ratings2, stickerPackApi.ratings3,
        stickerPackApi.ratings4, stickerPackApi.ratings5, stickerPackApi.rating
    )

    private fun getTotalCount() = (count1 + count2 + count3 + count4 + count5)

    /**
     * Integer division truncates: counts 1, 1, 1, 0, 0 give 33 each, summing to 99. With no
     * ratings the division by zero throws, and the catch turns it into 0.
     */
    fun getPercent1() = try {
        (count1 * 100 / getTotalCount())
    } catch (e: Exception) {
        0
    }

    fun getPercent2() = try {
        (count2 * 100 / getTotalCount())
    } catch (e: Exception) {
        0
    }
    fun getPercent3() = try {
        (count3 * 100 / getTotalCount())
    } catch (e: Exception) {
        0
    }
    fun getPercent4() = try {
        (count4 * 100 / getTotalCount())
    } catch (e: Exception) {
        0
    }
    fun getPercent5() = try {
        (count5 * 100 / getTotalCount())
    } catch (e: Exception) {
        0
    }
}
