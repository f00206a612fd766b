package ads

import android.content.Context
import app.model.StickerPack
import app.viewtype.ItemViewType

/**
 * Stores the packs the sticker content provider serves: own packs (LOCAL_PACK) in USER_SAVE_LIST,
 * server packs in PROVIDER_PACK_LIST. A pack already stored under the same id is replaced, so a
 * pack registered again keeps one entry. Callers send the WhatsApp intent themselves
 * (AppNavigator.enableStickerPack) once the files are written.
 */
object PackRegistry {

    fun register(context: Context, pack: StickerPack) {
        val prefs = PrefsStore(context)
        if (pack.packType == ItemViewType.LOCAL_PACK) {
            val saved = prefs.userSaveList
            saved.packs = replaced(saved.packs, pack)
            prefs.userSaveList = saved
        } else {
            prefs.providerPacks = replaced(prefs.providerPacks, pack)
        }
    }

    fun addToWhatsApp(pack: StickerPack, context: Context) = register(context, pack)

    fun sendToWhatsApp(pack: StickerPack, context: Context) = register(context, pack)

    fun savePack(context: Context, pack: StickerPack) = register(context, pack)

    private fun replaced(list: ArrayList<StickerPack>, pack: StickerPack): ArrayList<StickerPack> {
        list.removeAll { it.identifier == pack.identifier }
        list.add(pack)
        return list
    }
}
