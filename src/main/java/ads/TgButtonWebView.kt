/*
 * Builds the web view for the Telegram row of a RecyclerView: a full-width WebView, 64 dp tall,
 * whose page is one centred, rounded label holding the app's button text.
 */
package ads

import android.view.ViewGroup
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.tordazo.whatstickers.R

/** The Telegram row of the pack lists: a small web view showing the Telegram button. */
object TgButtonWebView {

    fun createWebView(parent: ViewGroup): WebView {
        val context = parent.context
        val webView = WebView(context)
        webView.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, BaseUtils.dpToPx(64)
        )
        // The label text is HTML-escaped, so characters such as < or & in the translated string
        // show as text rather than as markup.
        val html = "<html><body style=\"margin:0;display:flex;align-items:center;justify-content:center;" +
            "height:100%;\"><div style=\"background:#2AABEE;color:#FFFFFF;border-radius:12px;" +
            "padding:12px 24px;font-family:sans-serif;\">" +
            android.text.TextUtils.htmlEncode(context.getString(R.string.tg_button_text)) +
            "</div></body></html>"
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
        return webView
    }
}
