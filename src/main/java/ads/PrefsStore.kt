package ads

import android.content.Context
import android.content.SharedPreferences
import com.tordazo.whatstickers.app.model.StickerPack
import app.model.StickerPackList
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Wraps one private preferences file. Every write uses apply(), which updates memory at once and
 * writes to disk asynchronously, so reads in this process see the new value immediately.
 */
class PrefsStore(context: Context) {

    private val prefs: SharedPreferences =
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    private val appContext: Context = context

    /**
     * Stores the whole list as one JSON string. getProviderPacks reads it back.
     */
    fun setProviderPacks(value: ArrayList<StickerPack>) {
        val json = Gson().toJson(value)
        prefs.edit().putString(PROVIDER_PACK_LIST, json).apply()
    }

    fun setLocalPrem(value: Boolean) {
        prefs.edit().putBoolean(PREF_LOCAL_LOCAL_PREM, value).apply()
    }

    fun setPreviousProgressPack(value: Int) {
        prefs.edit().putInt(PREVIOUS_PROGRESS_PACK, value).apply()
    }

    fun setProgressPack(value: Int) {
        prefs.edit().putInt(PROGRESS_PACK, value).apply()
    }

    fun setRateSent(value: Boolean) {
        prefs.edit().putBoolean(RATE_WAS_SEND, value).apply()
    }

    fun setSessionCounter(value: Int) {
        prefs.edit().putInt(SESSION_COUNTER, value).apply()
    }

    fun setStickerLanguageIds(value: ArrayList<Int>) {
        prefs.edit().putString(STICKER_LANGUAGE_ID, Gson().toJson(value)).apply()
    }

    fun setFeedbackTime(value: Long) {
        prefs.edit().putLong(TIME_LAST_FEEDBACK, value).apply()
    }

    fun setUserId(value: String) {
        prefs.edit().putString(USER_ID, value).apply()
    }

    fun setUserSaveList(value: StickerPackList) {
        prefs.edit().putString(USER_SAVE_LIST, Gson().toJson(value)).apply()
    }

    fun setWiningPacks(value: ArrayList<String>) {
        prefs.edit().putString(WINING_PACK, Gson().toJson(value)).apply()
    }

    /**
     * The counter starts at 1, so the first call returns false and the second true. Ads alternate,
     * shown on every even-numbered call.
     */
    fun shouldShowCategoryAd(): Boolean {
        val counter = prefs.getInt(AD_CATEGORY_COUNTER, 1)
        prefs.edit().putInt(AD_CATEGORY_COUNTER, counter + 1).apply()
        return counter % 2 == 0
    }

    fun shouldShowPackAd(): Boolean {
        val counter = prefs.getInt(AD_PACK_COUNTER, 1)
        prefs.edit().putInt(AD_PACK_COUNTER, counter + 1).apply()
        return counter % 2 == 0
    }

    /**
     * Reads 2 when nothing was ever stored.
     */
    fun getOpenAppCount(): Int = prefs.getInt(COUNT_OPEN_APP, 2)
    fun getRateShowCount(): Int = prefs.getInt(COUNT_SHOW_RATE, 1)
    fun getFavoritePacks(): ArrayList<StickerPack> {
        val json = prefs.getString(FAVORITE_LIST, "").toString()
        // An empty string means nothing was saved yet. In that case a fresh empty list is returned
        // instead of parsing.
        return if (json == "") ArrayList() else Gson().fromJson(json, FavoritePacksTypeToken().type)
    }
    fun getFavoritePackIds(): ArrayList<String> {
        val json = prefs.getString(FAVORITE_LIST_IDS, "").toString()
        return if (json == "") ArrayList() else Gson().fromJson(json, FavoritePackIdsTypeToken().type)
    }

    fun getInterLocalPackBack(): Int = prefs.getInt(INTER_LOCAL_PACK_BACK, 1)
    /**
     * Reads 0 when the time was never recorded.
     */
    fun getLastShowGetPackTime(): Long = prefs.getLong(LAS_TIME_SHOW_GET_PACK, 0L)
    fun getProviderPacks(): ArrayList<StickerPack> {
        val json = prefs.getString(PROVIDER_PACK_LIST, "").toString()
        return if (json == "") ArrayList() else Gson().fromJson(json, ProviderPacksTypeToken().type)
    }
    fun isLocalPrem(): Boolean = prefs.getBoolean(PREF_LOCAL_LOCAL_PREM, false)
    fun getPreviousProgressPack(): Int = prefs.getInt(PREVIOUS_PROGRESS_PACK, 0)
    fun getProgressPack(): Int = prefs.getInt(PROGRESS_PACK, 0)
    fun isRateSent(): Boolean = prefs.getBoolean(RATE_WAS_SEND, false)
    fun getSessionCounter(): Int = prefs.getInt(SESSION_COUNTER, 0)
    /**
     * When nothing is stored, this returns a list holding 0, not an empty list.
     */
    fun getStickerLanguageIds(): ArrayList<Int> {
        val json = prefs.getString(STICKER_LANGUAGE_ID, "") ?: ""
        return if (json.isEmpty()) {
            arrayListOf(0)
        } else {
            Gson().fromJson(json, LanguageIdsTypeToken().type)
        }
    }
    fun getFeedbackTime(): Long = prefs.getLong(TIME_LAST_FEEDBACK, 0L)
    fun getUserId(): String = prefs.getString(USER_ID, "") ?: ""
    fun getUserSaveList(): StickerPackList {
        val json = prefs.getString(USER_SAVE_LIST, "").toString()
        return if (json == "") StickerPackList() else Gson().fromJson(json, StickerPackList::class.java)
    }
    fun getWiningPacks(): ArrayList<String> {
        val json = prefs.getString(WINING_PACK, "") ?: ""
        return if (json.isEmpty()) {
            ArrayList()
        } else {
            Gson().fromJson(json, WiningPacksTypeToken().type)
        }
    }
    /**
     * Both counters go back to 1, so the next call to either shouldShow method returns false.
     */
    fun resetAdCounters() {
        prefs.edit().putInt(AD_PACK_COUNTER, 1).apply()
        prefs.edit().putInt(AD_CATEGORY_COUNTER, 1).apply()
    }
    fun setOpenAppCount(value: Int) {
        prefs.edit().putInt(COUNT_OPEN_APP, value).apply()
    }
    fun setRateShowCount(value: Int) {
        prefs.edit().putInt(COUNT_SHOW_RATE, value).apply()
    }
    fun setFavoritePacks(value: ArrayList<StickerPack>) {
        prefs.edit().putString(FAVORITE_LIST, Gson().toJson(value)).apply()
    }
    fun setFavoritePackIds(value: ArrayList<String>) {
        prefs.edit().putString(FAVORITE_LIST_IDS, Gson().toJson(value)).apply()
    }

    /**
     * These subclasses keep the generic element type at runtime. Without them, Gson would build
     * lists of plain maps instead of StickerPack objects.
     */
    private class ProviderPacksTypeToken : TypeToken<ArrayList<StickerPack>>()
    private class FavoritePacksTypeToken : TypeToken<ArrayList<StickerPack>>()
    private class FavoritePackIdsTypeToken : TypeToken<ArrayList<String>>()
    private class LanguageIdsTypeToken : TypeToken<ArrayList<Int>>()
    private class WiningPacksTypeToken : TypeToken<ArrayList<String>>()

    fun setInterLocalPackBack(value: Int) {
        prefs.edit().putInt(INTER_LOCAL_PACK_BACK, value).apply()
    }
    fun setLastShowGetPackTime(value: Long) {
        prefs.edit().putLong(LAS_TIME_SHOW_GET_PACK, value).apply()
    }

    /**
     * These strings are keys for data already stored on devices. Changing one, including the
     * missing separator after the package prefix, orphans the saved value. The preferences file
     * name works the same way.
     */
    companion object {
        private const val PROVIDER_PACK_LIST = "com.tordazo.whatstickersPROVIDER_PACK_LIST_1"
        private const val FAVORITE_LIST = "com.tordazo.whatstickersFAVORITE_LIST_1"
        private const val FAVORITE_LIST_IDS = "com.tordazo.whatstickersFAVORITE_LIST_IDS_1"
        private const val PREVIOUS_PROGRESS_PACK =
            "com.tordazo.whatstickersPREVIOUS_PROGRESS_PACK"
        private const val PROGRESS_PACK = "com.tordazo.whatstickersPROGRESS_PACK"
        private const val WINING_PACK = "com.tordazo.whatstickersWINING_PACK"
        private const val PREF_NAME = "com.tordazo.whatstickersshared_prefName_1"
        private const val LAS_TIME_SHOW_GET_PACK =
            "com.tordazo.whatstickersLAS_TIME_SHOW_GET_PACK"
        private const val PREF_LOCAL_LOCAL_PREM =
            "com.tordazo.whatstickerspref_local_local_prem_1"
        private const val INTER_LOCAL_PACK_BACK =
            "com.tordazo.whatstickers" + "INTER_LOCAL_PACK_BACK"
        private const val USER_SAVE_LIST = "com.tordazo.whatstickersUSER_SAVE_LIST_1"
        private const val USER_ID = "com.tordazo.whatstickersUSER_ID_1"
        private const val STICKER_LANGUAGE_ID = "com.tordazo.whatstickersSTICKER_LANGUAGE_ID_1_1"
        private const val TIME_LAST_FEEDBACK = "com.tordazo.whatstickersTIME_LAST_FEEDBACK_1"
        private const val AD_PACK_COUNTER = "com.tordazo.whatstickersAD_PACK_COUNTER_1"
        private const val AD_CATEGORY_COUNTER = "com.tordazo.whatstickersAD_CATEGORY_COUNTER_1"
        private const val SESSION_COUNTER = "com.tordazo.whatstickersSESSION_COUNTER"
        private const val COUNT_OPEN_APP = "com.tordazo.whatstickersCOUNT_OPEN_APP"
        private const val COUNT_SHOW_RATE = "com.tordazo.whatstickersCOUNT_SHOW_RATE_1"
        private const val RATE_WAS_SEND = "com.tordazo.whatstickersRATE_WAS_SEND_1"
    }
}
