/*
 * Builds the privacy policy screen from its layout and wires its back control.
 */
package com.tordazo.whatstickers.ui.activity.settings

import android.os.Bundle
import android.view.View
import com.tordazo.whatstickers.R
import com.tordazo.whatstickers.ui.activity.BaseActivity

/** Shows the app's privacy policy (R.string.privacy_policy_text); back closes it. */
class PolicyActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_policy)
        // If the layout lacks policy_back nothing is wired; a tap runs the system back path.
        findViewById<View>(R.id.policy_back)?.setOnClickListener { onBackPressed() }
    }
}
