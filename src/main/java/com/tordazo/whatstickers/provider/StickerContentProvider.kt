package com.tordazo.whatstickers.provider

import ads.PrefsStore
import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.content.res.AssetFileDescriptor
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import app.model.StickerPack
import app.viewtype.ItemViewType
import com.tordazo.whatstickers.R
import java.io.File

/**
 * Serves the registered packs (PROVIDER_PACK_LIST and USER_SAVE_LIST, written by ads.PackRegistry) to
 * the messaging app: metadata of all packs or of one, the stickers of a pack, and their files under
 * filesDir/stickers_asset/<id>/ (the tray in its try/ sub-folder). Read only.
 */
class StickerContentProvider : ContentProvider() {

    companion object {
        const val AUTHORITY = "com.tordazo.whatstickers.provider.StickerContentProvider"
        private const val METADATA = 1
        private const val METADATA_ONE = 2
        private const val STICKERS = 3
        private const val FILE = 4
        private const val DEFAULT_EMOJI = "😀"
        private val matcher = UriMatcher(UriMatcher.NO_MATCH).apply {
            addURI(AUTHORITY, "metadata", METADATA)
            addURI(AUTHORITY, "metadata/*", METADATA_ONE)
            addURI(AUTHORITY, "stickers/*", STICKERS)
            addURI(AUTHORITY, "stickers_asset/*/*", FILE)
        }
    }

    override fun onCreate(): Boolean = true

    private fun packs(): List<StickerPack> {
        // The platform sets a provider's context before any query or file call reaches it.
        val prefs = PrefsStore(context!!)
        return prefs.providerPacks + prefs.userSaveList.packs
    }

    private fun pack(id: String): StickerPack? = packs().firstOrNull { it.identifier == id }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?,
                       selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        return when (matcher.match(uri)) {
            METADATA -> metadata(packs())
            // An unknown id gives an empty cursor, not an error; the same holds for STICKERS,
            // since stickers() accepts a null pack.
            METADATA_ONE -> metadata(listOfNotNull(pack(uri.lastPathSegment!!)))
            STICKERS -> stickers(pack(uri.lastPathSegment!!))
            else -> throw IllegalArgumentException("Unknown URI: $uri")
        }
    }

    private fun metadata(list: List<StickerPack>): Cursor {
        // The columns are positional: each row below lists its values in this order.
        val cursor = MatrixCursor(arrayOf(
            "sticker_pack_identifier", "sticker_pack_name", "sticker_pack_publisher", "sticker_pack_icon",
            "android_play_store_link", "ios_app_download_link", "sticker_pack_publisher_email",
            "sticker_pack_publisher_website", "sticker_pack_privacy_policy_website",
            "sticker_pack_license_agreement_website", "image_data_version", "whatsapp_will_not_cache_stickers",
            "animated_sticker_pack"))
        val ctx = context!!
        // For each pack, the publisher is the app name, the icon column holds the tray file name
        // that openAssetFile serves from try/, and image_data_version is fixed at 1 with caching
        // left on (0).
        for (pack in list) {
            // Both writers store stickers as static WebP, so no pack is animated.
            cursor.addRow(arrayOf<Any>(pack.identifier, pack.name, ctx.getString(R.string.app_name),
                pack.imageFileName, "http://play.google.com/store/apps/details?id=${ctx.packageName}", "",
                "", "", "", "", "1", 0, 0))
        }
        return cursor
    }

    private fun stickers(pack: StickerPack?): Cursor {
        val cursor = MatrixCursor(arrayOf("sticker_file_name", "sticker_emoji", "sticker_accessibility_text"))
        // The Telegram button placeholder is a list row, not a sticker file.
        pack?.stickers?.filter { it.packType != ItemViewType.TG_BUTTON }?.forEach {
            // Every sticker gets the same emoji, and its accessibility text is the pack name.
            cursor.addRow(arrayOf<Any>(it.webpUrl, DEFAULT_EMOJI, pack.name))
        }
        return cursor
    }

    override fun openAssetFile(uri: Uri, mode: String): AssetFileDescriptor? {
        if (matcher.match(uri) != FILE) throw IllegalArgumentException("Unknown URI: $uri")
        val segments = uri.pathSegments
        // The path is stickers_asset/<id>/<name>, so the id is the second-to-last segment.
        val id = segments[segments.size - 2]
        val name = segments.last()
        val pack = pack(id) ?: throw IllegalArgumentException("Unknown pack: $id")
        val dir = File(context!!.filesDir, "stickers_asset/${pack.identifier}")
        // The tray icon sits in try/ and the stickers sit directly in the pack folder; the name
        // check below runs before anything is opened.
        val file = if (name == pack.imageFileName) File(dir, "try/$name") else File(dir, name)
        // Only names the pack lists are served, so no path leaves its folder.
        if (name != pack.imageFileName && pack.stickers.none { it.packType != ItemViewType.TG_BUTTON && it.webpUrl == name }) {
            throw IllegalArgumentException("Unknown file: $name")
        }
        // The file is opened read-only whatever mode was passed; UNKNOWN_LENGTH lets the reader go
        // to the end of the file.
        val descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        return AssetFileDescriptor(descriptor, 0, AssetFileDescriptor.UNKNOWN_LENGTH)
    }

    override fun getType(uri: Uri): String? {
        return when (matcher.match(uri)) {
            METADATA -> "vnd.android.cursor.dir/vnd.$AUTHORITY.metadata"
            METADATA_ONE -> "vnd.android.cursor.item/vnd.$AUTHORITY.metadata"
            STICKERS -> "vnd.android.cursor.dir/vnd.$AUTHORITY.stickers"
            // A name ending in .png is typed as PNG; every other file name is typed as WebP.
            FILE -> if (uri.lastPathSegment!!.endsWith(".png")) "image/png" else "image/webp"
            else -> throw IllegalArgumentException("Unknown URI: $uri")
        }
    }

    /**
     * Every write call (insert, delete, update) throws on any URI.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = throw UnsupportedOperationException("Not supported")

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int =
        throw UnsupportedOperationException("Not supported")

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int =
        throw UnsupportedOperationException("Not supported")
}
