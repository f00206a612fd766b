/*
 * Keeps composable lambdas for lazy list items in an object, so each lambda is built once and then
 * shared. itemsLambda ignores its Int index and draws a randomly chosen image from itemIds, while
 * item1Lambda to item5Lambda pass the fixed values 1 to 5 to ItemsBackground.
 */
package app.prem

import ads.PremBackgrounds.itemIds
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * In itemsLambda the padding comes after the 120dp size, so each image draws within 100dp.
 */
object ItemComposableSingletons {
    // Each list item shows a randomly picked background image.
    val itemsLambda: @Composable (LazyItemScope.(Int) -> Unit) = {
        Image(
            painter = painterResource(itemIds.random()),
            contentDescription = null,
            modifier = Modifier.width(120.dp).height(120.dp).padding(10.dp)
        )
    }
    /**
     * These lambdas take no index, so the constant they pass is the only input ItemsBackground
     * receives.
     */
    val item1Lambda: @Composable (LazyItemScope.() -> Unit) = {
        ItemsBackground(1)
    }
    val item2Lambda: @Composable (LazyItemScope.() -> Unit) = {
        ItemsBackground(2)
    }
    val item3Lambda: @Composable (LazyItemScope.() -> Unit) = {
        ItemsBackground(3)
    }
    val item4Lambda: @Composable (LazyItemScope.() -> Unit) = {
        ItemsBackground(4)
    }
    val item5Lambda: @Composable (LazyItemScope.() -> Unit) = {
        ItemsBackground(5)
    }
}
