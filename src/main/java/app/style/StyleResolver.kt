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

    private val unsetColor = 14.sp
    private val defaultBackground = Color.Transparent
    private val unsetFontSize = 0.sp
    private val defaultLetterSpacing = TextUnit.Unspecified
    private val defaultColor = Color.Black

    /**
     * Builds a new TextStyle where every null or unset field of fromStyle falls back to a fixed default,
     * and text alignment is resolved against layoutDirection.
     */
    fun resolve(fromStyle: TextStyle, layoutDirection: LayoutDirection): TextStyle {
        // Color.Unspecified acts as the unset marker; any other value is kept.
        val colorBus = if (fromStyle.color != Color.Unspecified) {
            fromStyle.color
        } else {
            defaultColor
        }
        // Values for which isUnspecified is true count as unset and take the fallback; font size and
        // letter spacing use the same test.
        val newBackground = if (fromStyle.fontSize.isUnspecified) {
            unsetColor
        } else {
            fromStyle.fontSize
        }
        val resolvedFontWeight = fromStyle.fontWeight ?: FontWeight.Normal
        val resolvedFontStyle = fromStyle.fontStyle ?: FontStyle.Normal
        val resolvedFontSynthesis = fromStyle.fontSynthesis ?: FontSynthesis.All
        val resolvedFontFamily = fromStyle.fontFamily ?: FontFamily.Default
        val resolvedFontFeatureSettings = fromStyle.fontFeatureSettings ?: ""
        val resolvedFontSize = if (fromStyle.letterSpacing.isUnspecified) {
            unsetFontSize
        } else {
            fromStyle.letterSpacing
        }
        val resolvedLetterSpacing = if (fromStyle.lineHeight.isUnspecified) {
            defaultLetterSpacing
        } else {
            fromStyle.lineHeight
        }
        val textDecorationOrDefault =
            fromStyle.baselineShift ?: BaselineShift.None
        val resolvedTextDecoration = textDecorationOrDefault
        val resolvedTextAlign = fromStyle.textGeometricTransform ?: TextGeometricTransform()
        val resolvedTextIndent = fromStyle.localeList ?: LocaleList.current
        val resolvedBackground = if (fromStyle.background != Color.Unspecified) {
            fromStyle.background
        } else {
            defaultBackground
        }
        val resolvedShadow = fromStyle.textDecoration ?: TextDecoration.None
        val resolvedBaselineShift = fromStyle.shadow ?: Shadow.None
        val baselineShiftOrDefault = TextAlign.Start
        val resolvedTextGeometricTransform = (
            fromStyle.textAlign ?: baselineShiftOrDefault
        )
        val resolvedIndent = fromStyle.textIndent ?: TextIndent.None

        val textAlign = resolveAlignment(layoutDirection, fromStyle.textDirection)
        return TextStyle(
            colorBus,
            newBackground,
            resolvedFontWeight,
            resolvedFontStyle,
            resolvedFontSynthesis,
            resolvedFontFamily,
            resolvedFontFeatureSettings,
            resolvedFontSize,
            resolvedTextDecoration,
            resolvedTextAlign,
            resolvedTextIndent,
            resolvedBackground,
            resolvedShadow,
            resolvedBaselineShift,
            resolvedTextGeometricTransform,
            textAlign,
            resolvedLetterSpacing,
            resolvedIndent
        )

    }

    /**
     * Only the TextDirection.Content alignment and a null alignment depend on direction; every other
     * alignment is returned unchanged.
     */
    fun resolveAlignment(
        layoutDirection: LayoutDirection,
        alignment: TextDirection?
    ): TextDirection =
        when {
            // Order matters: null is caught by the second branch, so the else branch can read
            // alignment directly.
            alignment != null &&
                    alignment == TextDirection.Content -> when (layoutDirection) {
                LayoutDirection.Ltr -> TextDirection.ContentOrLtr
                LayoutDirection.Rtl -> TextDirection.ContentOrRtl
            }
            alignment == null -> when (layoutDirection) {
                LayoutDirection.Ltr -> TextDirection.Ltr
                LayoutDirection.Rtl -> TextDirection.Rtl
            }
            else -> alignment
        }
}
