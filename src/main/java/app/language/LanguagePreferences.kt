/*
 * Keeps the user's selected language ids in PrefsStore, reading and writing the whole list through
 * languageIds on each access. setLanguageSelected adds or removes one id, and containsLanguageId
 * checks whether an id is in the list.
 */
package app.language

import android.content.Context
import ads.PrefsStore

class LanguagePreferences(private val context: Context) {
    private val store = PrefsStore(context)

    var languageIds: ArrayList<Int>
        get() = store.stickerLanguageIds
        set(value) { store.stickerLanguageIds = value }

    /**
     * Returns true on any select, even of an id already present, and on a removal while more than
     * one id remains. When the list has one id, a deselect returns false and leaves the list
     * unchanged.
     */
    fun setLanguageSelected(languageId: Int, isSelected: Boolean): Boolean {
        val languageIds = this.languageIds
        var requestReload = false
        if (isSelected) {
            if (!languageIds.contains(languageId)) languageIds.add(languageId)
            requestReload = true
        } else {
            // At least one language always stays in the list
            if (languageIds.size > 1) {
                languageIds.remove(languageId)
                requestReload = true
            }
        }
        this.languageIds = languageIds
        return requestReload
    }

    fun containsLanguageId(languageId: Int): Boolean {
        for (tLanguageId: Int in this.languageIds) {
            if (tLanguageId == languageId) {
                return true
            }
        }
        return false
    }
}
