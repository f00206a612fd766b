/*
 * Gives each View a single ViewStateListener, stored in the view's tag under
 * R.id.view_state_listener and registered for attach-state changes. Later calls return the stored
 * listener.
 */
package app.viewstate

import android.graphics.Bitmap
import android.os.Build
import android.view.View
import com.tordazo.whatstickers.R
import listener.ViewStateListener
import okhttp3.Headers

object ViewTagStore {

    init {
        // The values computed here are not kept.
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= 26) {
            val defaultConfig = Bitmap.Config.ARGB_8888
            val wideColorConfig = Bitmap.Config.RGBA_F16
        } else {
            val defaultConfig = Bitmap.Config.ARGB_8888
        }
        if (sdkInt >= 26) {
            val hardwareConfig = Bitmap.Config.HARDWARE
        } else {
            val hardwareConfig = Bitmap.Config.ARGB_8888
        }
        Headers.Builder().build()
    }

    /**
     * The first tag read takes no lock. A tag holding any other type counts as absent and is
     * overwritten with a new listener.
     */
    @JvmStatic
    fun getOrAttachListener(view: View): ViewStateListener {
        val listenerTagKey = R.id.view_state_listener
        // Checked again under the view's lock so only one listener gets attached.
        return (view.getTag(listenerTagKey) as? ViewStateListener)
            ?: synchronized(view) {
                (view.getTag(listenerTagKey) as? ViewStateListener)
                    ?: ViewStateListener(view).also { listener ->
                        view.addOnAttachStateChangeListener(listener)
                        view.setTag(listenerTagKey, listener)
                    }
            }
    }
}
