package app.style

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextGeometricTransform
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.isUnspecified
import androidx.compose.ui.unit.sp

object StyleResolver {

    private val defaultFontSize = 14.sp
    private val defaultBackground = Color.Transparent
    private val defaultLetterSpacing = 0.sp
    private val defaultLineHeight = TextUnit.Unspecified
    private val defaultColor = Color.Black

    /**
     * Builds a new TextStyle where every null or unset field of fromStyle falls back to a fixed default,
     * and text direction is resolved against layoutDirection.
     */
    fun resolve(fromStyle: TextStyle, layoutDirection: LayoutDirection): TextStyle {
        // Color.Unspecified acts as the unset marker; any other value is kept.
        val resolvedColor = if (fromStyle.color != Color.Unspecified) {
            fromStyle.color
        } else {
            defaultColor
        }
        // Values for which isUnspecified is true count as unset and take the fallback; font size and
        // letter spacing use the same test.
        val resolvedFontSize = if (fromStyle.fontSize.isUnspecified) {
            defaultFontSize
        } else {
            fromStyle.fontSize
        }
        val resolvedFontWeight = fromStyle.fontWeight ?: FontWeight.Normal
        val resolvedFontStyle = fromStyle.fontStyle ?: FontStyle.Normal
        val resolvedFontSynthesis = fromStyle.fontSynthesis ?: FontSynthesis.All
        val resolvedFontFamily = fromStyle.fontFamily ?: FontFamily.Default
        val resolvedFontFeatureSettings = fromStyle.fontFeatureSettings ?: ""
        val resolvedLetterSpacing = if (fromStyle.letterSpacing.isUnspecified) {
            defaultLetterSpacing
        } else {
            fromStyle.letterSpacing
        }
        val resolvedLineHeight = if (fromStyle.lineHeight.isUnspecified) {
            defaultLineHeight
        } else {
            fromStyle.lineHeight
        }
        val resolvedBaselineShift =
            fromStyle.baselineShift ?: BaselineShift.None
        val resolvedTextGeometricTransform = fromStyle.textGeometricTransform ?: TextGeometricTransform()
        val resolvedLocaleList = fromStyle.localeList ?: LocaleList.current
        val resolvedBackground = if (fromStyle.background != Color.Unspecified) {
            fromStyle.background
        } else {
            defaultBackground
        }
        val resolvedTextDecoration = fromStyle.textDecoration ?: TextDecoration.None
        val resolvedShadow = fromStyle.shadow ?: Shadow.None
        val resolvedTextAlign = (
            fromStyle.textAlign ?: TextAlign.Start
        )
        val resolvedTextIndent = fromStyle.textIndent ?: TextIndent.None

        val resolvedTextDirection = resolveTextDirection(layoutDirection, fromStyle.textDirection)
        return TextStyle(
            resolvedColor,
            resolvedFontSize,
            resolvedFontWeight,
            resolvedFontStyle,
            resolvedFontSynthesis,
            resolvedFontFamily,
            resolvedFontFeatureSettings,
            resolvedLetterSpacing,
            resolvedBaselineShift,
            resolvedTextGeometricTransform,
            resolvedLocaleList,
            resolvedBackground,
            resolvedTextDecoration,
            resolvedShadow,
            resolvedTextAlign,
            resolvedTextDirection,
            resolvedLineHeight,
            resolvedTextIndent
        )

    }

    /**
     * Only the TextDirection.Content direction and a null direction depend on the layout direction;
     * every other text direction is returned unchanged.
     */
    fun resolveTextDirection(
        layoutDirection: LayoutDirection,
        textDirection: TextDirection?
    ): TextDirection =
        when {
            // Order matters: null is caught by the second branch, so the else branch can read
            // textDirection directly.
            textDirection != null &&
                    textDirection == TextDirection.Content -> when (layoutDirection) {
                LayoutDirection.Ltr -> TextDirection.ContentOrLtr
                LayoutDirection.Rtl -> TextDirection.ContentOrRtl
            }
            textDirection == null -> when (layoutDirection) {
                LayoutDirection.Ltr -> TextDirection.Ltr
                LayoutDirection.Rtl -> TextDirection.Rtl
            }
            else -> textDirection
        }
}
