@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.vectorcache

import android.content.res.Resources
import android.content.res.XmlResourceParser
import android.util.Xml
import androidx.compose.ui.graphics.vector.compat.AndroidVectorParser
import androidx.compose.ui.graphics.vector.compat.createVectorImageBuilder
import androidx.compose.ui.graphics.vector.compat.isAtEnd
import androidx.compose.ui.graphics.vector.compat.parseCurrentVectorNode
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
    var groupLevel = 0
    while (!parser.isAtEnd()) {
        // Each parse call returns the group nesting depth to pass to the next node.
        groupLevel = vectorParser.parseCurrentVectorNode(res, attrsSet, theme, builder, groupLevel)
        parser.next()
    }
    // The parser's config flags let ImageVectorCache.evictForConfigChange drop this entry when any
    // of those configuration bits change.
    return ImageVectorCache.ImageVectorEntry(builder.build(), vectorParser.config)
}
