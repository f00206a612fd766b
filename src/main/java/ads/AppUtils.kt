/*
 * Top-level helpers used across the app: fragment transactions on an activity, string reshaping
 * for titles and file names, byte-size formatting, cache cleanup and measurement, app signature
 * and version lookup, process detection, and a timed fade message. The two background helpers,
 * checkIsAnimatedWebp and showCacheSize, each run one task on a single-thread executor and hand
 * the result to the main looper through a Handler, except the GIF shortcut of the format check.
 * clearCache relies on deleteRecursively, and showCacheSize relies on BaseUtils.getDirSize and
 * formatBytes.
 */
package ads

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.util.Base64
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.Animation.AnimationListener
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.model.StickerPack
import app.model.StickerPackList
import app.sticker.category.ValidationCallback as AnimatedCheckCallback
import com.tordazo.whatstickers.R
import com.facebook.imageformat.ImageFormatChecker
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import home.BaseFragment
import app.home.HomePage
import java.io.File
import java.io.IOException
import java.net.URL
import java.net.URLConnection
import java.security.MessageDigest
import java.text.DecimalFormat
import java.util.Locale
import java.util.concurrent.Executors
import kotlin.math.log10
import kotlin.math.pow

/**
 * The commit is asynchronous, so the new fragment is not attached yet when this returns;
 * committing after the activity has saved its state throws IllegalStateException.
 */
fun AppCompatActivity.replaceFragment(viewId: Int, fragment: Fragment) {
    val transaction = supportFragmentManager.beginTransaction()
    transaction.replace(viewId, fragment)
    transaction.commit()
}

/**
 * Same asynchronous commit as replaceFragment.
 */
fun AppCompatActivity.removeFragment(fragment: Fragment) {
    val transaction = supportFragmentManager.beginTransaction()
    transaction.remove(fragment)
    transaction.commit()
}

fun AppCompatActivity.refreshHomePage(homePage: HomePage) {
    // Looks the page up by the tag "f" plus its position; no fragment with that tag means no
    // refresh, and a fragment of another type throws ClassCastException, which is swallowed here
    // along with any error from refresh.
    try {
        (supportFragmentManager.findFragmentByTag("f" + homePage.position) as BaseFragment?)?.refresh(
            homePage
        )
    } catch (ignored: Exception) {
    }
}


fun String.replaceNewlines(): String {
    return this.replace("\n", " ")
}

/**
 * Truncates toward zero: percentOf(3, 8) gives 37.5, then 37. With items 0 the division yields NaN
 * for count 0 (result 0) or Infinity for a positive count (result Int.MAX_VALUE).
 */
fun percentOf(count: Int, items: Int): Int {
    return ((count.toDouble() / items) * 100).toInt()
}

/**
 * value picks green for true and red for false. Timeline: a 300 ms fade-in, then a 3000 ms timer
 * started when it ends, then a 300 ms fade-out that sets the view to GONE.
 */
fun showFadeMessage(textView: TextView, text: String, value: Boolean, context: Context) {
    textView.text = text
    if (value) {
        textView.setTextColor(ContextCompat.getColor(context, R.color.materialcolorpicker__green))
    } else {
        textView.setTextColor(ContextCompat.getColor(context, R.color.materialcolorpicker__red))
    }
    val fadeIn = AlphaAnimation(0f, 1f)
    fadeIn.duration = 300
    fadeIn.fillAfter = true
    fadeIn.setAnimationListener(object : AnimationListener {
        override fun onAnimationStart(animation: Animation?) {}
        override fun onAnimationRepeat(animation: Animation?) {}
        override fun onAnimationEnd(animation: Animation?) {
            // Only onFinish matters; the one-second ticks are ignored.
            object : CountDownTimer(3000, 1000) {
                override fun onTick(millisUntilFinished: Long) {}
                override fun onFinish() {
                    fadeOutView(textView)
                }
            }.start()
        }
    })
    // Made visible before animating because a GONE view is not drawn; fadeOutView sets GONE again
    // at the end.
    textView.visibility = View.VISIBLE
    textView.startAnimation(fadeIn)
}

private fun fadeOutView(view: TextView) {
    val fadeOut = AlphaAnimation(1f, 0f)
    fadeOut.duration = 300
    // fillAfter holds alpha 0 between the end of the animation and the GONE change, so the text
    // does not flash back.
    fadeOut.fillAfter = true
    fadeOut.setAnimationListener(object : AnimationListener {
        override fun onAnimationStart(animation: Animation) {}
        override fun onAnimationRepeat(animation: Animation) {}
        override fun onAnimationEnd(animation: Animation) {
            view.visibility = View.GONE
        }
    })
    view.startAnimation(fadeOut)
}

/**
 * Runs on the executor thread. A string containing .GIF or .gif reports true at once, from this
 * worker thread and without the Handler. Otherwise the stream is read through a Firebase
 * performance-instrumented connection and ImageFormatChecker reads the header; the result is true
 * only when the format's string form is WEBP_ANIMATED.
 */
private fun String.checkAnimatedFormat(callBackTrue: AnimatedCheckCallback, format: Array<String>, handler: Handler) {
    try {
        format[0] = if (contains(".GIF") || contains(".gif")) {
            callBackTrue.onResult(true)
            return
        } else {
            val url = URL(this)
            val urlConnection = FirebasePerfUrlConnection.instrument(url.openConnection()) as URLConnection
            urlConnection.getInputStream().use { ImageFormatChecker.getImageFormat_WrapIOException(it) }.toString()
        }
    } catch (e: IOException) {
        e.printStackTrace()
    }
    handler.post {
        callBackTrue.onResult(format[0] == "WEBP_ANIMATED")
    }
}

/**
 * Asynchronous: this returns at once and the callback fires later.
 */
fun String.checkIsAnimatedWebp(callBackTrue: AnimatedCheckCallback) {
    val executor = Executors.newSingleThreadExecutor()
    val handler = Handler(Looper.getMainLooper())
    // A one-slot array lets the worker store the detected format for the posted result.
    val format = arrayOf("")
    executor.execute { checkAnimatedFormat(callBackTrue, format, handler) }
    // shutdown lets the queued task finish but accepts no more, so the thread ends after one
    // check.
    executor.shutdown()
}

/**
 * Removes the cache directory's contents and then the directory itself; any failure is ignored.
 */
fun Context.clearCache() {
    try {
        deleteRecursively(cacheDir)
    } catch (e: Exception) {
    }
}

/**
 * Depth-first: children go before their directory, and the first child that fails to delete stops
 * the walk and returns false. Null, a path that is neither file nor directory, and any exception
 * also give false.
 */
fun deleteRecursively(fileOrDirectory: File?): Boolean {
    try {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory) {
            for (child in fileOrDirectory.list()) if (!deleteRecursively(
                    File(fileOrDirectory, child)
                )
            ) return false
            return fileOrDirectory.delete()
        }
        return if (fileOrDirectory != null && fileOrDirectory.isFile) fileOrDirectory.delete() else false
    } catch (e: Exception) {
    }
    return false
}

/**
 * Replaces packs with the case-insensitive substring matches in their original order; an empty
 * name keeps every pack, and a null packs list throws before any change.
 */
fun StickerPackList.filterByName(name: String) {
    val filterList = ArrayList<StickerPack>()
    for (pack in packs!!) if (pack.name.lowercase(Locale.getDefault())
            .contains(name.lowercase(Locale.getDefault()))
    ) filterList.add(pack)
    packs = filterList
}

fun String.replaceFirstSpace(): String {
    return try {
        // The pattern is a regex, but a single space has no special meaning: "a b c" becomes "a\nb
        // c".
        this.replaceFirst(" ".toRegex(), "\n")
    } catch (e: Exception) {
        this
    }
}

/**
 * Reverses, swaps the first space, and reverses back, so the last space becomes a newline: "a b c"
 * to "c b a" to "c\nb a" to "a b\nc". A string without spaces comes back unchanged.
 */
fun String.replaceLastSpace(): String {
    return try {
        val s: String = java.lang.StringBuilder(this).reverse().toString()
        val replaced = s.replaceFirst(" ".toRegex(), "\n")
        java.lang.StringBuilder(replaced).reverse().toString()
    } catch (e: Exception) {
        this
    }
}

fun formatFileSize(size: Long): String {
    if (size < 1024) {
        return "$size B"
    }
    // The position of the highest set bit divided by 10 picks the 1024-power unit. For 5000 the
    // top bit is 12, so z is 1, and 5000/1024 is about 4.88, printed with no decimals as "5 KB"
    // using index 1 of the unit string.
    val z = (63 - java.lang.Long.numberOfLeadingZeros(size)) / 10
    return String.format("%.0f %sB", size.toDouble() / (1L shl z * 10), " KMGTPE"[z])
}

/**
 * Base64.DEFAULT output ends with a line break. Each signature overwrites the
 * clipboard, so only the last remains.
 */
fun Context.copyHashToClipboard() {
    // "SHA" selects SHA-1, so each signature digest is 20 bytes before Base64.
    try {
        val info: PackageInfo = packageManager.getPackageInfo(
            packageName, PackageManager.GET_SIGNATURES
        )
        for (signature in info.signatures.orEmpty()) {
            val md: MessageDigest = MessageDigest.getInstance("SHA")
            md.update(signature.toByteArray())
            val string = String(Base64.encode(md.digest(), Base64.DEFAULT), Charsets.UTF_8)
            val clipboard: ClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText(
                getString(R.string.txt_hash),
                string
            )
            clipboard.setPrimaryClip(clip)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Returns an empty string when the package lookup fails or versionName is null.
 */
fun Context.getAppVersion(): String {
    var version = ""
    try {
        val pInfo = packageManager.getPackageInfo(
            packageName,
            0
        )
        version = pInfo.versionName.orEmpty()
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
    return version
}

/**
 * Sets the Cache Size
 */
@SuppressLint("SetTextI18n")
fun TextView.showCacheSize() {
    // The directory walk runs on a worker thread; only the text update is posted to the main
    // looper.
    val executor = Executors.newSingleThreadExecutor()

    val handler = Handler(Looper.getMainLooper())

    executor.execute {
        val cacheSize = with(BaseUtils) { context.cacheDir.getDirSize() }

        handler.post {
            text = "${context.getString(R.string.label_cache)} ${formatBytes(cacheSize)}"
        }
    }
    executor.shutdown()

}

/**
 * Base-1024 units are chosen by a log ratio: 1536 gives about 1.06, so index 1, and 1536/1024
 * formats as "1.5 kB" with at most one decimal. Zero or a negative value gives "0 Bytes", and a
 * size whose index passes TB lands in the catch and also gives "0 Bytes".
 */
fun formatBytes(bytes: Long):
        String
{
    if (bytes <= 0)
        return "0 Bytes"

    return try {
        val units =
            arrayOf("Bytes", "kB", "MB", "GB", "TB")

        val digitGroups =
            (log10(bytes.toDouble()) / log10(1024.0)).toInt()

        DecimalFormat("#,##0.#").format(
            bytes.div(1024.0.pow(digitGroups))
        ) + " " + units[digitGroups]
    } catch (e: Exception) {
        "0 Bytes"
    }
}

/**
 * Keeps only the part after the last slash and turns spaces into underscores: "packs/My Pack.webp"
 * becomes "My_Pack.webp". Every ".webp" is removed before one is appended at the end; an empty
 * input gives "tray_image.png".
 */
fun String.toTrayFileName(): String {
    return if (isEmpty()) {
        "tray_image.png"
    }else{
        val fileName =  substringAfterLast("/")

        if (fileName.contains(".webp")){
            val webSuffixRemoved = fileName.replace(".webp","")
             val webSpaceRemoved = webSuffixRemoved.replace(" ","_")
            "$webSpaceRemoved.webp"
        }else{
            val spaceRemoved =  fileName.replace(" ","_")
            spaceRemoved
        }

    }

}


/**
 * This will return true if the process is main process
 */
fun Context.isMainProcess(): Boolean {
  // A null name from the lookup gives false, as does any process whose name differs from the
  // package name.
  return  packageName ==  getCurrentProcessName(this)
}
/**
 * Linear scan of the running processes for this pid; returns null when no entry matches.
 */
private fun getCurrentProcessName(context: Context?): String? {
    if (context == null) return null
    val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    for (processInfo in manager.runningAppProcesses) {
        if (processInfo.pid == Process.myPid()) {
            return processInfo.processName
        }
    }
    return null
}
