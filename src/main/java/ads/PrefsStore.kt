/*
 * Keeps the app's persistent user state in one private SharedPreferences file. That state includes
 * pack lists, favorites, progress steps, counters, timestamps and flags. Each property reads the
 * stored value on get and writes it with apply() on set. Lists and objects are stored as Gson JSON
 * strings. A getter returns a freshly deserialized copy, so changes to a returned list are only
 * saved when the list is assigned back to the property. A missing key gives a fixed default,
 * chosen per property.
 */
package ads

import android.content.Context
import android.content.SharedPreferences
import app.model.StickerPack
import app.model.StickerPackList
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class PrefsStore(context: Context) {

    /**
     * All properties share this one file. Changing PREF_NAME starts from an empty store, and
     * previously saved values are no longer read.
     */
    private val prefs: SharedPreferences =
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    private val appContext: Context = context

    /**
     * Stores the whole list as one JSON string; reading gives it back.
     */
    var providerPacks: ArrayList<StickerPack>
        get() {
            // A missing key yields "", which returns an empty list instead of calling Gson. Any
            // other value is parsed through ProviderPacksTypeToken into StickerPack elements.
            val json = prefs.getString(PROVIDER_PACK_LIST, "").toString()
            return if (json == "") ArrayList() else Gson().fromJson(json, ProviderPacksTypeToken().type)
        }
        set(value) {
            val json = Gson().toJson(value)
            prefs.edit().putString(PROVIDER_PACK_LIST, json).apply()
        }

    var isLocalPrem: Boolean
        get() = prefs.getBoolean(PREF_LOCAL_LOCAL_PREM, false)
        set(value) = prefs.edit().putBoolean(PREF_LOCAL_LOCAL_PREM, value).apply()

    /**
     * Both progress values default to 0 when never written.
     */
    var previousProgressPack: Int
        get() = prefs.getInt(PREVIOUS_PROGRESS_PACK, 0)
        set(value) = prefs.edit().putInt(PREVIOUS_PROGRESS_PACK, value).apply()

    var progressPack: Int
        get() = prefs.getInt(PROGRESS_PACK, 0)
        set(value) = prefs.edit().putInt(PROGRESS_PACK, value).apply()

    var isRateSent: Boolean
        get() = prefs.getBoolean(RATE_WAS_SEND, false)
        set(value) = prefs.edit().putBoolean(RATE_WAS_SEND, value).apply()

    var sessionCounter: Int
        get() = prefs.getInt(SESSION_COUNTER, 0)
        set(value) = prefs.edit().putInt(SESSION_COUNTER, value).apply()

    var stickerLanguageIds: ArrayList<Int>
        get() {
            // An absent or empty value returns a one-element list holding 0, not an empty list.
            // Callers always get at least that entry until something is saved.
            val json = prefs.getString(STICKER_LANGUAGE_ID, "") ?: ""
            return if (json.isEmpty()) {
                arrayListOf(0)
            } else {
                Gson().fromJson(json, LanguageIdsTypeToken().type)
            }
        }
        set(value) = prefs.edit().putString(STICKER_LANGUAGE_ID, Gson().toJson(value)).apply()

    var feedbackTime: Long
        get() = prefs.getLong(TIME_LAST_FEEDBACK, 0L)
        set(value) = prefs.edit().putLong(TIME_LAST_FEEDBACK, value).apply()

    var userId: String
        get() = prefs.getString(USER_ID, "") ?: ""
        set(value) = prefs.edit().putString(USER_ID, value).apply()

    var userSaveList: StickerPackList
        get() {
            val json = prefs.getString(USER_SAVE_LIST, "").toString()
            // With no saved value this returns a new StickerPackList. Otherwise the whole object
            // is rebuilt from JSON by its class.
            return if (json == "") StickerPackList() else Gson().fromJson(json, StickerPackList::class.java)
        }
        set(value) = prefs.edit().putString(USER_SAVE_LIST, Gson().toJson(value)).apply()

    var winingPacks: ArrayList<String>
        get() {
            val json = prefs.getString(WINING_PACK, "") ?: ""
            return if (json.isEmpty()) {
                ArrayList()
            } else {
                Gson().fromJson(json, WiningPacksTypeToken().type)
            }
        }
        set(value) = prefs.edit().putString(WINING_PACK, Gson().toJson(value)).apply()

    /**
     * The counter starts at 1 and is incremented before returning, so results alternate. Stored 1
     * returns false and saves 2, stored 2 returns true and saves 3, and stored 3 returns false
     * again. Ads show on every second call. shouldShowPackAd keeps the same pattern on its own
     * counter.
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
     * These three have nonzero defaults when unset: openAppCount is 2, rateShowCount is 1 and
     * interLocalPackBack is 1.
     */
    var openAppCount: Int
        get() = prefs.getInt(COUNT_OPEN_APP, 2)
        set(value) = prefs.edit().putInt(COUNT_OPEN_APP, value).apply()

    var rateShowCount: Int
        get() = prefs.getInt(COUNT_SHOW_RATE, 1)
        set(value) = prefs.edit().putInt(COUNT_SHOW_RATE, value).apply()

    var favoritePacks: ArrayList<StickerPack>
        get() {
            val json = prefs.getString(FAVORITE_LIST, "").toString()
            return if (json == "") ArrayList() else Gson().fromJson(json, FavoritePacksTypeToken().type)
        }
        set(value) = prefs.edit().putString(FAVORITE_LIST, Gson().toJson(value)).apply()

    var favoritePackIds: ArrayList<String>
        get() {
            val json = prefs.getString(FAVORITE_LIST_IDS, "").toString()
            return if (json == "") ArrayList() else Gson().fromJson(json, FavoritePackIdsTypeToken().type)
        }
        set(value) = prefs.edit().putString(FAVORITE_LIST_IDS, Gson().toJson(value)).apply()

    var interLocalPackBack: Int
        get() = prefs.getInt(INTER_LOCAL_PACK_BACK, 1)
        set(value) = prefs.edit().putInt(INTER_LOCAL_PACK_BACK, value).apply()

    var lastShowGetPackTime: Long
        get() = prefs.getLong(LAS_TIME_SHOW_GET_PACK, 0L)
        set(value) = prefs.edit().putLong(LAS_TIME_SHOW_GET_PACK, value).apply()

    /**
     * Setting both counters back to 1 means the next call of each shouldShow method returns false.
     * The first ad then comes on the second call.
     */
    fun resetAdCounters() {
        prefs.edit().putInt(AD_PACK_COUNTER, 1).apply()
        prefs.edit().putInt(AD_CATEGORY_COUNTER, 1).apply()
    }

    /**
     * These subclasses capture the full generic type, such as ArrayList<StickerPack>, which Gson
     * needs to build typed elements. A plain class literal would lose that type to erasure.
     */
    private class ProviderPacksTypeToken : TypeToken<ArrayList<StickerPack>>()
    private class FavoritePacksTypeToken : TypeToken<ArrayList<StickerPack>>()
    private class FavoritePackIdsTypeToken : TypeToken<ArrayList<String>>()
    private class LanguageIdsTypeToken : TypeToken<ArrayList<Int>>()
    private class WiningPacksTypeToken : TypeToken<ArrayList<String>>()

    /**
     * These strings name the stored entries. Renaming one leaves the old value in the file, and
     * the property falls back to its default.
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
