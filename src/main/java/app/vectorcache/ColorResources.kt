package app.vectorcache

import android.os.Build
import androidx.annotation.ColorRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

/**
 * Resolves a color resource with the current context's theme on API 23 and newer.
 */
@Composable
@ReadOnlyComposable
fun colorResource(@ColorRes id: Int): Color {
    val context = LocalContext.current
    // The theme-aware getColor overload exists only from API 23; older versions fall back to the
    // call without a theme.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        return ThemeColorResolver.resolveColor(context, id)
    } else {
        @Suppress("DEPRECATION")
        return Color(context.resources.getColor(id))
    }
}
