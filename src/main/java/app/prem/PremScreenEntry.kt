/*
 * Draws the premium offer in Compose over a background list. A Box stacks three layers: a column
 * of five items taken from ItemComposableSingletons, a translucent dark column with the texts,
 * price and buy button, and a close label at the top end. The price comes from the activity's
 * purchaseService flow, so the screen redraws when it changes. Buy and close each log an analytics
 * event before acting.
 */
package app.prem

import ads.AdsSupport
import ads.AnalyticsEvents
import ads.replaceNewlines
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.navigation.AppNavigator
import com.tordazo.whatstickers.R
import com.tordazo.whatstickers.ui.activity.BaseActivity

/**
 * Base style for every text here; each use changes only size, weight or colour through copy.
 */
private val textStyle = TextStyle(color = Color.White, fontSize = 15.sp, textAlign = TextAlign.Center)

/**
 * The Compose premium screen (PremNew): five rows of sticker art behind the same offer as the
 * layout screens: benefits, the price "forever", buy and close.
 */
@Composable
fun PremScreenEntry(activity: BaseActivity) {
    // collectAsState recomposes this screen each time premiumPrice emits a new value.
    val price by activity.purchaseService.premiumPrice.collectAsState()
    Box(Modifier.fillMaxSize().background(Color(0xFF1B1B2F))) {
        LazyColumn(Modifier.fillMaxSize()) {
            item(content = ItemComposableSingletons.item1Lambda)
            item(content = ItemComposableSingletons.item2Lambda)
            item(content = ItemComposableSingletons.item3Lambda)
            item(content = ItemComposableSingletons.item4Lambda)
            item(content = ItemComposableSingletons.item5Lambda)
        }
        // Fills the whole Box and centres its content both ways, drawn over the background list.
        Column(
            Modifier.fillMaxSize().background(Color(0xB3000000)).padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            BasicText(stringResource(R.string.prem_header), style = textStyle.copy(fontSize = 24.sp, fontWeight = FontWeight.Bold))
            // A 12 dp spacer precedes each of the three benefit strings.
            for (id in listOf(R.string.remove_all, R.string.make_your_communication, R.string.your_support)) {
                Spacer(Modifier.height(12.dp))
                BasicText(stringResource(id).replaceNewlines(), style = textStyle)
            }
            Spacer(Modifier.height(24.dp))
            BasicText("$price ${stringResource(R.string.forever)}", style = textStyle.copy(fontSize = 20.sp, fontWeight = FontWeight.Bold))
            Spacer(Modifier.height(12.dp))
            BasicText(
                stringResource(R.string.buy),
                Modifier.fillMaxWidth()
                    .background(Color(0xFFFFB300), RoundedCornerShape(24.dp))
                    .clickable {
                        AnalyticsEvents.logEvent(activity, "prem_payment")
                        // Whenever createPurchase runs the trailing lambda, it closes this
                        // activity and then opens the pre screen through AppNavigator.
                        activity.purchaseService.createPurchase(activity, "premium", "inapp") {
                            activity.finish()
                            AppNavigator.openPreScreen(activity)
                        }
                    }
                    .padding(14.dp),
                style = textStyle.copy(color = Color.Black, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            )
            Spacer(Modifier.height(12.dp))
            BasicText(stringResource(R.string.prem_not_sub).replaceNewlines(), style = textStyle.copy(fontSize = 12.sp))
        }
        // Declared last in the Box, the close label draws above the overlay and gets taps there;
        // the outer 16 dp places it, and the inner 8 dp widens its touch area.
        BasicText(
            stringResource(R.string.close),
            Modifier.align(Alignment.TopEnd).padding(16.dp)
                .clickable {
                    AnalyticsEvents.logEvent(activity, "prem_close")
                    // With disableInterOnBack set, the activity just finishes; otherwise
                    // AdsSupport.showInter receives finish as its callback.
                    if (activity.disableInterOnBack) activity.finish() else AdsSupport.showInter(activity) { activity.finish() }
                }
                .padding(8.dp),
            style = textStyle.copy(fontSize = 16.sp)
        )
    }
}
