package app.vectorcache

import android.content.res.Resources
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext

/**
 * Reads [LocalConfiguration] so that callers recompose on configuration changes,
 * while the resources themselves are taken from [LocalContext].
 */
@Composable
@ReadOnlyComposable
private fun resources(): Resources {
    // The value is unused; reading it makes this composable recompose on configuration changes, so
    // strings are fetched again after a locale change.
    LocalConfiguration.current
    return LocalContext.current.resources
}

@Composable
@ReadOnlyComposable
fun stringResource(@StringRes id: Int): String {
    return resources().getString(id)
}
