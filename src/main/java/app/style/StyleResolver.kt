package app.style

import app.style.y_2
import w0.z0_2

object StyleResolver {

    private val unsetColor = a2.r_2.b(14)
    private val defaultBackground = w0.z_2.b.d()
    private val unsetFontSize = a2.r_2.b(0)
    private val defaultLetterSpacing = a2.q_2.b.a()
    private val defaultColor = w0.z_2.b.a()

    /**
     * Builds a new y_2 where every null or unset field of fromStyle falls back to a fixed default,
     * and text alignment is resolved against layoutDirection.
     */
    fun resolve(fromStyle: y_2, layoutDirection: a2.p_2): y_2 {
        // w0.z_2.b.e() acts as the unset marker; any other value is kept.
        val colorBus = if (fromStyle.d() != w0.z_2.b.e()) {
            fromStyle.d()
        } else {
            defaultColor
        }
        // Values for which a2.r_2.c is true count as unset and take the fallback; font size and
        // letter spacing use the same test.
        val newBackground = if (a2.r_2.c(fromStyle.g())) {
            unsetColor
        } else {
            fromStyle.g()
        }
        val resolvedFontWeight = fromStyle.j() ?: u1.j_2.b.a()
        val resolvedFontStyle = u1.h_2.c(fromStyle.h()?.i() ?: u1.h_2.b.b())
        val resolvedFontSynthesis = u1.i_2.c(fromStyle.i()?.k() ?: u1.i_2.b.a())
        val resolvedFontFamily = fromStyle.e() ?: u1.e_2.a.a()
        val resolvedFontFeatureSettings = fromStyle.f() ?: ""
        val resolvedFontSize = if (a2.r_2.c(fromStyle.k())) {
            unsetFontSize
        } else {
            fromStyle.k()
        }
        val resolvedLetterSpacing = if (a2.r_2.c(fromStyle.l())) {
            defaultLetterSpacing
        } else {
            fromStyle.l()
        }
        val textDecorationOrDefault =
            fromStyle.c()?.h() ?: z1.a_2.b.a()
        val resolvedTextDecoration = z1.a_2.b(textDecorationOrDefault)
        val resolvedTextAlign = fromStyle.r() ?: z1.f_2.c.a()
        val resolvedTextIndent = fromStyle.m() ?: w1.f_2.c.a()
        val resolvedBackground = if (fromStyle.b() != w0.z_2.b.e()) {
            fromStyle.b()
        } else {
            defaultBackground
        }
        val resolvedShadow = fromStyle.p() ?: z1.d_2.b.b()
        val resolvedBaselineShift = fromStyle.n() ?: z0_2.d.a()
        val baselineShiftOrDefault = z1.c_2.b.f()
        val resolvedTextGeometricTransform = z1.c_2.g(
            fromStyle.o()?.m() ?: baselineShiftOrDefault
        )
        val resolvedIndent = fromStyle.s() ?: z1.g_2.c.a()

        val textAlign = resolveAlignment(layoutDirection, fromStyle.q())
        return y_2(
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
            z1.e_2.f(textAlign),
            resolvedLetterSpacing,
            resolvedIndent
        )

    }

    /**
     * Only the z1.e_2.b.a() alignment and a null alignment depend on direction; every other
     * alignment is returned unchanged.
     */
    fun resolveAlignment(
        layoutDirection: a2.p_2,
        alignment: z1.e_2?
    ): Int =
        when {
            // Order matters: null is caught by the second branch, so the else branch can read
            // alignment.l() directly.
            alignment != null &&
                    z1.e_2.i(alignment.l(), z1.e_2.b.a()) -> when (layoutDirection) {
                a2.p_2.Ltr -> z1.e_2.b.b()
                a2.p_2.Rtl -> z1.e_2.b.c()
            }
            alignment == null -> when (layoutDirection) {
                a2.p_2.Ltr -> z1.e_2.b.d()
                a2.p_2.Rtl -> z1.e_2.b.e()
            }
            else -> alignment.l()
        }
}
