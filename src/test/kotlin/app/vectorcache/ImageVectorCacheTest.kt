/*
 * Checks the vector drawable path: parsing a resource into an ImageVector entry, caching it by
 * theme and id, and evicting entries on some configuration changes. It also checks that
 * colorResource and stringResource read values inside a composition. tileColor is the fill
 * expected from both the tile drawable and its colour resource.
 */
package app.vectorcache

import android.content.pm.ActivityInfo
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.VectorPath
import androidx.compose.ui.unit.dp
import app.prem.ItemsBackground
import com.tordazo.whatstickers.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.xmlpull.v1.XmlPullParser

@RunWith(RobolectricTestRunner::class)
class ImageVectorCacheTest {
    private val tileColor = Color(0xFFE66767)

    @Test
    fun vectorIsParsedServedFromCacheAndEvictedOnConfigChange() {
        val context = RuntimeEnvironment.getApplication()
        val id = R.drawable.prem_new_bg_item_10
        val parser = context.resources.getXml(id)
        // Advances to the first start tag, the root element, before the parser is handed over.
        while (parser.next() != XmlPullParser.START_TAG) Unit
        val entry = parseImageVectorEntry(context.theme, context.resources, parser)
        // The drawable's default width is 120 dp, and its first path fills with the tile colour.
        assertEquals(120.dp, entry.imageVector.defaultWidth)
        assertEquals(SolidColor(tileColor), (entry.imageVector.root[0] as VectorPath).fill)

        val cache = ImageVectorCache()
        // A new Key with the same theme and id finds the entry again.
        cache.put(ImageVectorCache.Key(context.theme, id), entry)
        // An orientation change keeps the entry, so the same instance comes back.
        cache.evictForConfigChange(ActivityInfo.CONFIG_ORIENTATION)
        assertSame(entry, cache.get(ImageVectorCache.Key(context.theme, id)))
        // A font-scale change evicts it, so the next lookup misses.
        cache.evictForConfigChange(ActivityInfo.CONFIG_FONT_SCALE)
        assertNull(cache.get(ImageVectorCache.Key(context.theme, id)))
    }

    @Test
    fun colorAndStringResourcesAreReadInAComposition() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var color = Color.Unspecified
        var text = ""
        // The composable writes into the outer variables. ItemsBackground(1) only has to compose
        // without throwing.
        activity.setContent {
            color = colorResource(R.color.prem_new_bg_item_10)
            text = stringResource(R.string.app_name)
            ItemsBackground(1)
        }
        // Idling lets the composition run before the values are checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(tileColor, color)
        assertEquals("WhatStickers", text)
    }
}
