package app.prem

import ads.PremBackgrounds.itemIds
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable

/**
 * One band (1 to 5) of the premium screen's background: a row of the sticker pictures, each band
 * starting at another picture.
 */
@Composable
fun ItemsBackground(index: Int) {
    LazyRow(state = rememberLazyListState(index)) {
        items(itemIds.size, itemContent = ItemComposableSingletons.itemsLambda)
    }
}
