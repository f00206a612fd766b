package app.feedback

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Patterns
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import ads.PrefsStore
import com.tordazo.whatstickers.R
import com.tordazo.whatstickers.ui.activity.feedback.EdiTextFullEmailActivity
import com.tordazo.whatstickers.ui.activity.feedback.EditTextFullScreenActivity
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Collection of helper functions used by the feedback flow.
 *
 * Provides utilities for sending emails, text validation, UI helpers
 * (animations, keyboard handling), and utility flows like editing text in fullscreen.
 */
object UtilsFeedback {

    // --- Email helpers ---

    /**
     * Sends an email using predefined credentials stored in [R.string.mail_adress] and [R.string.mail_pass].
     */
    private fun sendMail(subject: String, body: String, recipient: String, context: Context, feedbackTime: Long) {
        // A failure is told to the user, and the feedback time from before the send is put back,
        // so it can be sent again. Posted to the main thread, so it comes after the caller has
        // stored the new time.
        runCatching {
            MailSender.configure(context)
            MailSender(
                context.getString(R.string.mail_adress),
                context.resources.getString(R.string.mail_pass)
            ).send(subject, body, recipient)
        }.onFailure {
            Handler(Looper.getMainLooper()).post {
                PrefsStore(context).feedbackTime = feedbackTime
                Toast.makeText(context.applicationContext, R.string.feedback_not_sent, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Checks user-provided text with newlines and spaces removed.
     * Returns an empty string if nothing is left, otherwise the original text.
     */
    fun validateText(text: String): String {
        var result = text
        result = result.replace("\n", "")
        result = result.replace("\r", "")
        result = result.replace(" ", "")

        val sepNewLine = System.getProperty("line.separator")
        result = result.replace(sepNewLine, "").replace("\\R", " ").replace("\\R+", " ")
        result = result.replace("\\r\\n|\\r|\\n", " ").replace("\\r|\\n", "")

        // Returns the original text, not the stripped copy. isBlank also catches leftover
        // whitespace such as tabs. For example, " \n " gives "" and " hi " gives " hi ".
        return if (result.isEmpty() || result.isBlank()) "" else text
    }

    /**
     * Check whether more than 24h passed since the last feedback submission.
     */
    fun isOneDayPassed(prefUtils: PrefsStore): Boolean {
        // 86400000 ms is 24 × 60 × 60 × 1000. The check is strictly greater, so exactly 24 hours
        // returns false.
        return System.currentTimeMillis() - prefUtils.feedbackTime > 86400000L
    }

    /**
     * Build the list of hints (hint_2 to hint_5).
     */
    fun getHintList(context: Activity): ArrayList<String> {
        val hints = ArrayList<String>()
        hints.add(context.getString(R.string.hint_2))
        hints.add(context.getString(R.string.hint_3))
        hints.add(context.getString(R.string.hint_4))
        hints.add(context.getString(R.string.hint_5))
        return hints
    }

    /**
     * Hide keyboard and set soft input mode as always hidden.
     */
    fun hideKeyboard(activity: Activity) {
        try {
            // With no focused view, no keyboard is hidden, but the soft input mode below is still
            // set.
            activity.currentFocus?.let { edit ->
                (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager?)
                    ?.hideSoftInputFromWindow(edit.windowToken, 0)
            }
            // ALWAYS_HIDDEN also stops the keyboard from reappearing when the window regains
            // focus.
            activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Validate email string using [CharSequence] and [Patterns.EMAIL_ADDRESS].
     */
    fun isValidEmail(target: CharSequence): Boolean =
        !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches()

    /**
     * Compose and send a feedback email from user input.
     *
     * Adds the app name and subject into the email content and sends it via [sendMail].
     */
    fun sendEmailWithPatterFeedback(context: Context, editTextEmail: String, editTextFeedback: String, subject: String) {
        try {
            val feedbackTime = PrefsStore(context).feedbackTime
            // A new scope on Dispatchers.Default keeps the send off the main thread. Errors thrown
            // inside the coroutine do not reach the catch below.
            CoroutineScope(Dispatchers.Default + SupervisorJob()).launch {
                val fullSubject = "$subject \"${context.getString(R.string.app_name)}\""
                val fullText = "Приложение: \"${context.getString(R.string.app_name)}\" \n Тема: $subject \n Описание: $editTextFeedback \n Е-маил пользователя:$editTextEmail"
                val recipient = context.getString(R.string.email_recipient)
                sendMail(fullSubject, fullText, recipient, context, feedbackTime)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Perform a shake animation (YoYo) on a view. */
    fun shakeView(view: View) {
        YoYo.with(Techniques.Shake).duration(1000).playOn(view)
    }

    /**
     * Open fullscreen editor for text input.
     * Passes the current text and the new line flag as intent extras.
     */
    fun openFullScreenEditor(activity: Activity, textIntent: String, addNewLineFlag: Boolean = true) {
        val edIntent = Intent(activity, EditTextFullScreenActivity::class.java)
        edIntent.putExtra("intent_edit_text_content_text", textIntent)
        edIntent.putExtra("intent_edit_text_content_new_line_flag", addNewLineFlag)
        // Request code 1001 must stay different from the 1002 used by openEmailEditor, so results
        // can be told apart.
        activity.startActivityForResult(edIntent, 1001)
    }

    /**
     * Open email-focused editor for text input.
     * Starts [EdiTextFullEmailActivity] activity with the provided text.
     */
    fun openEmailEditor(activity: Activity, textIntent: String) {
        val edIntent = Intent(activity, EdiTextFullEmailActivity::class.java)
        // Uses the same text extra key as openFullScreenEditor, but sends no new-line flag.
        edIntent.putExtra("intent_edit_text_content_text", textIntent)
        activity.startActivityForResult(edIntent, 1002)
    }

}
