/*
 * Activity that hands its whole UI to the Compose PremScreenEntry, passing itself so the
 * composable can use the activity.
 */
package com.tordazo.whatstickers.ui.prem

import android.os.Bundle
import androidx.activity.compose.setContent
import app.prem.PremScreenEntry
import com.tordazo.whatstickers.ui.activity.BaseActivity

class PremNew : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            PremScreenEntry(this)
        }
    }

}
