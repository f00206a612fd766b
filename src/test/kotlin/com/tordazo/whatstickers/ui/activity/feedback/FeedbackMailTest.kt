/*
 * Runs the contact and feedback screens against a local SMTP server that starts once per class on
 * a free port. MailSender's host and port are set for each test instance. Each test fills in the
 * email and message and clicks OK through submit. It then takes mails with smtp.next and parses
 * the raw data with JavaMail to reach the text body. The last test binds one complaint-list holder
 * to two rows in turn.
 */
package com.tordazo.whatstickers.ui.activity.feedback

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import ads.PrefsStore
import app.feedback.MailSender
import app.feedback.UtilsFeedback
import app.ui.ComplaintAdapter
import com.tordazo.whatstickers.R
import com.tordazo.whatstickers.ui.activity.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import smtpserver.SmtpServer
import java.net.ServerSocket
import java.util.Properties
import javax.mail.Session
import javax.mail.internet.MimeMessage

/** J26 contact us and J27 feedback, mailed to the SMTP stand-in on loopback. */
@RunWith(RobolectricTestRunner::class)
class FeedbackMailTest {
    companion object {
        private val smtp = SmtpServer.start(0)
    }

    init {
        MailSender.host = "127.0.0.1"
        MailSender.port = smtp.port()
    }

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Parses the raw received message with JavaMail; the cast to String expects a single-part text
     * body.
     */
    private fun body(mail: SmtpServer.Mail) =
        MimeMessage(Session.getInstance(Properties()), mail.data.byteInputStream()).content as String

    private fun submit(activity: Activity, email: String, message: String) {
        activity.findViewById<TextView>(R.id.editTextEmail)!!.text = email
        activity.findViewById<TextView>(R.id.editTextFeedback)!!.text = message
        activity.findViewById<View>(R.id.buttonOk)!!.performClick()
    }

    @Test
    fun contactUsRefusesABadAddressAndMailsAGoodOne() {
        val activity = Robolectric.buildActivity(ContactUsActivity::class.java).setup().get()
        // An invalid address shows the email error view, keeps the screen open and sends nothing
        // within the wait.
        submit(activity, "not an address", "The packs are great")
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.exception_email)!!.visibility)
        assertFalse(activity.isFinishing)
        assertNull(smtp.next(2))

        submit(activity, "user@example.com", "The packs are great")
        // A valid address finishes the screen straight after the click, while the mail itself is
        // awaited separately.
        assertTrue(activity.isFinishing)
        val mail = smtp.next(10)!!
        assertEquals(app.getString(R.string.email_recipient), mail.to)
        assertTrue(body(mail).contains("The packs are great"))
        assertTrue(body(mail).contains("user@example.com"))
    }

    @Test
    fun feedbackIsMailedOnceAndASecondWithinADayIsRefused() {
        val first = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        submit(first, "user@example.com", "Too many ads here")
        // The first feedback is mailed; a second one on the same day is refused with a toast, and
        // no mail is sent.
        assertTrue(body(smtp.next(10)!!).contains("Too many ads here"))

        val second = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        submit(second, "user@example.com", "And one more thing")
        assertEquals(app.getString(R.string.one_feedback_day), ShadowToast.getTextOfLatestToast())
        assertFalse(second.isFinishing)
        assertNull(smtp.next(2))
    }

    @Test
    fun feedbackThatCannotBeMailedIsToldAndCanBeSentAgain() {
        // Binds a free port and closes it again, so nothing listens there and the send fails.
        MailSender.port = ServerSocket(0).use { it.localPort }
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        submit(activity, "user@example.com", "Too many ads here")
        val notSent = app.getString(R.string.feedback_not_sent)
        waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == notSent } }
        // A failed send leaves the one-day limit open, so another feedback may be sent.
        assertTrue(UtilsFeedback.isOneDayPassed(PrefsStore(app)))
    }

    @Test
    fun aRecycledComplaintRowShowsItsOwnSelection() {
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        val hints = UtilsFeedback.getHintList(activity)
        val adapter = ComplaintAdapter(object : ComplaintAdapter.ComplaintListener {
            override fun onSelected(position: Int, text: String) {}
            override fun onDeselected(position: Int, text: String) {}
        }, hints, arrayListOf(hints[0]))
        // One holder is bound first to row 0, which starts selected, then to row 1, which does
        // not. Its text must turn black again rather than keep row 0's selected colour.
        val holder = adapter.onCreateViewHolder(FrameLayout(activity), 0) as ComplaintAdapter.ComplaintViewHolder
        adapter.onBindViewHolder(holder, 0)
        adapter.onBindViewHolder(holder, 1)
        assertEquals(activity.getColor(R.color.black), holder.feedbackText.currentTextColor)
    }
}
