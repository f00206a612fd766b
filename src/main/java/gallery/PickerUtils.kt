package gallery

import android.content.Intent
import android.net.Uri

object PickerUtils {
    /** The image Uri a picker returned as the result's data, or null. */
    @JvmStatic
    fun getPickedUri(data: Intent?): Uri? = data?.data
}
