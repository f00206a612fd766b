/*
 * Shows one shared full-screen translucent dialog built from the internet-connection layout. Its
 * retry button closes it only when BaseUtils.isNetworkConnected returns true, and the status bar
 * is painted white on API 23 and up.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.WindowManager
import ads.BaseUtils
import app.binding.DialogInternetConnectionBinding
import com.tordazo.whatstickers.R

class InfoDialog(context: Activity) {
    companion object {
        /**
         * This is shared by every instance, and each constructor call replaces it, so dismiss acts
         * on the most recently built dialog. Hiding before any show leaves it uninitialized, which
         * throws, and the catch below swallows that.
         */
        private lateinit var dialog: Dialog

        fun setVisible(activity: Activity, show: Boolean) {
            try {
                if (show) {
                    // The init block assigns the shared dialog as a side effect, and the instance
                    // itself is thrown away.
                    InfoDialog(activity)
                    dialog.show()
                } else {
                    dialog.dismiss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    init {
        dialog = Dialog(context, android.R.style.Theme_Translucent_NoTitleBar)
        val binding = DialogInternetConnectionBinding.inflate(context.layoutInflater)
        dialog.setContentView(binding.root)
        binding.tryAgainButton.setOnClickListener {
            if (BaseUtils.isNetworkConnected(context)) {
                dialog.dismiss()
            }
        }
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // Context.getColor(int) exists only from API 23, which this check guards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            dialog.window?.setStatusBarColor(context.getColor(R.color.white))
        }
    }
}
