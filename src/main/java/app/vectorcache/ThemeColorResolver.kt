/*
 * Reads a color through the theme-aware getColor overload from API 23, in a separate object marked
 * DoNotInline and RequiresApi.
 */
package app.vectorcache

import android.content.Context
import android.os.Build
import androidx.annotation.DoNotInline
import androidx.annotation.RequiresApi
import androidx.compose.ui.graphics.Color

@RequiresApi(Build.VERSION_CODES.M)
internal object ThemeColorResolver {
    @DoNotInline
    fun resolveColor(context: Context, id: Int): Color {
        return Color(context.resources.getColor(id, context.theme))
    }
}
