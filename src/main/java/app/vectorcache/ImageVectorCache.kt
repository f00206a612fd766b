/*
 * Caches parsed vector images per theme and resource id, holding entries only through weak
 * references so unused ones can be garbage-collected. evictForConfigChange drops entries whose
 * references were cleared, as well as those whose recorded configFlags need new resources for the
 * given changes.
 */
package app.vectorcache

import android.content.res.Configuration
import android.content.res.Resources
import androidx.compose.ui.graphics.vector.ImageVector
import java.lang.ref.WeakReference

class ImageVectorCache {
    private val cache = HashMap<Key, WeakReference<ImageVectorEntry>>()

    fun clear() {
        cache.clear()
    }

    /**
     * Null both when the key is absent and when its entry has been collected.
     */
    fun get(key: Key): ImageVectorEntry? = cache[key]?.get()

    fun evictForConfigChange(configChanges: Int) {
        val iterator: MutableIterator<Map.Entry<Key, WeakReference<ImageVectorEntry>>> =
            cache.entries.iterator()
        while (iterator.hasNext()) {
            val (_, value) = iterator.next()
            val vectorEntry = value.get()
            if (vectorEntry == null ||
                Configuration.needNewResources(configChanges, vectorEntry.configFlags)
            ) {
                iterator.remove()
            }
        }
    }

    fun put(key: Key, imageVectorEntry: ImageVectorEntry) {
        cache[key] = WeakReference(imageVectorEntry)
    }

    data class Key(
        private val theme: Resources.Theme,
        private val id: Int,
    )

    data class ImageVectorEntry(val imageVector: ImageVector, val configFlags: Int)
}
