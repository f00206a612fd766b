/*
 * Parses a vector drawable XML resource into an ImageVector together with the configuration flags
 * it depends on. The file-level suppression lets it call Compose's internal vector parser helpers.
 * AndroidVectorParser wraps those helpers: before each start tag is parsed, it resolves every
 * attribute that refers to a resource and ORs that resource's changing configurations into config.
 * ImageVectorCache checks the resulting flags when the configuration changes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.vectorcache

import android.content.res.Resources
import android.content.res.XmlResourceParser
import android.util.AttributeSet
import android.util.TypedValue
import android.util.Xml
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.compat.createVectorImageBuilder
import androidx.compose.ui.graphics.vector.compat.isAtEnd
import androidx.compose.ui.graphics.vector.compat.parseCurrentVectorNode
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

@Throws(XmlPullParserException::class, IOException::class)
fun parseImageVectorEntry(
    theme: Resources.Theme?,
    res: Resources,
    parser: XmlResourceParser
): ImageVectorCache.ImageVectorEntry {
    val attrsSet = Xml.asAttributeSet(parser)
    val vectorParser = AndroidVectorParser(parser)

    val builder = vectorParser.createVectorImageBuilder(res, theme, attrsSet)
    // The nesting depth returned by each node parse is passed into the next one, until the parser
    // reaches the end of the vector.
    var groupLevel = 0
    while (!parser.isAtEnd()) {
        groupLevel = vectorParser.parseCurrentVectorNode(res, attrsSet, theme, builder, groupLevel)
        parser.next()
    }
    return ImageVectorCache.ImageVectorEntry(builder.build(), vectorParser.config)
}

/**
 * Compose 1.0's vector parser functions, which also gather in [config] the changing configurations
 * of the resources that the parsed attributes refer to.
 */
private class AndroidVectorParser(private val parser: XmlPullParser) {
    var config = 0

    private fun updateConfig(res: Resources, attrs: AttributeSet) {
        val value = TypedValue()
        // Attributes without a resource reference report 0 and are skipped; references are
        // resolved through the chain before their flags are read.
        for (i in 0 until attrs.attributeCount) {
            val id = attrs.getAttributeResourceValue(i, 0)
            if (id != 0) {
                res.getValue(id, value, true)
                config = config or value.changingConfigurations
            }
        }
    }

    fun createVectorImageBuilder(res: Resources, theme: Resources.Theme?, attrs: AttributeSet): ImageVector.Builder {
        updateConfig(res, attrs)
        return parser.createVectorImageBuilder(res, theme, attrs)
    }

    fun parseCurrentVectorNode(
        res: Resources,
        attrs: AttributeSet,
        theme: Resources.Theme?,
        builder: ImageVector.Builder,
        nestedGroups: Int
    ): Int {
        // Flags are gathered only at start tags; other events go straight to the Compose parser.
        if (parser.eventType == XmlPullParser.START_TAG) updateConfig(res, attrs)
        return parser.parseCurrentVectorNode(res, attrs, theme, builder, nestedGroups)
    }
}
