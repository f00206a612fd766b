/*
 * Groups shared helpers in one object: ad gating before an action, directory size, toasts, pixel
 * conversions, screen width and connectivity. runAfterAd chooses between running the action at
 * once, after a rewarded ad, or after an interstitial; showToast launches on the object's
 * Main-dispatcher scope, so it can be called from any thread.
 */
package ads

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.net.ConnectivityManager
import android.util.DisplayMetrics
import android.widget.Toast
import app.model.StickerPack
import app.navigation.AppNavigator
import com.tordazo.whatstickers.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File

object BaseUtils {

    val scope = CoroutineScope(Dispatchers.Main + Job())

    /**
     * Premium users skip ads. A pack that needs an ad shows a rewarded ad and runs function only
     * when the result is true, otherwise it opens the premium screen. Other packs call
     * showInterPercent with 80 and run function from its callback.
     */
    fun runAfterAd(
        activity: Activity, stickerPackModel: StickerPack, function: () -> Unit
    ) {

        if (Application.premiumUser) {
            function()
            return
        }

        if (stickerPackModel.shouldShowAd(activity)) {
            AdsSupport.showReward(activity) { value ->
                if (value) function()
                else AppNavigator.openPremium(activity)
            }
        } else {
            AdsSupport.showInterPercent(
                activity, 80
            ) {
                function()
            }
        }

    }

    /**
     * Get The real size of given dir
     */
    fun File.getDirSize(): Long {
        // walk covers the directory itself and every nested entry; 4 is subtracted from a total of
        // at least 4, so 10 becomes 6 and 3 stays 3.
        var length: Long = 0
        for (file in walk()) length += file.length()
        return if (length < 4)
            length
        else
            length - 4
    }


    // Custom Toast
    fun showToast(message: Int, context: Context) {
        scope.launch {
            Toast.makeText(
                context,
                context.getString(message),
                Toast.LENGTH_LONG
            ).show()
        }
    }


    /**
     * Convert DP to PX base screen density
     */
    fun dpToPx(dp: Int): Int {
        // Uses the system density and truncates: 10 dp at density 2.75 gives 27.
        return (dp * Resources.getSystem().displayMetrics.density).toInt()
    }


    /**
     * Convert a dimension resource to Dp
     */
    fun Context.pxToDp(dimenId: Int): Float {
        // getDimension returns pixels, so dividing by density gives dp: 48 px at density 3 is 16.
        return resources.getDimension(dimenId) / resources.displayMetrics.density
    }

    /**
     * Get Screen Width
     */
    fun Activity.getScreenWidth(): Int {
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.widthPixels
    }


    /**
     * Check if we have internet
     */
    fun isNetworkConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return cm.activeNetworkInfo != null && cm.activeNetworkInfo!!.isConnected
    }
}
