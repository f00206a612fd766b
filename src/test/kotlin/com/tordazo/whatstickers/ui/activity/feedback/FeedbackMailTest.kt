package com.tordazo.whatstickers.ui.activity.feedback

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.feedback.MailSender
import com.tordazo.whatstickers.R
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
        submit(activity, "not an address", "The packs are great")
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.exception_email)!!.visibility)
        assertFalse(activity.isFinishing)
        assertNull(smtp.next(2))

        submit(activity, "user@example.com", "The packs are great")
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
        assertTrue(body(smtp.next(10)!!).contains("Too many ads here"))

        val second = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        submit(second, "user@example.com", "And one more thing")
        assertEquals(app.getString(R.string.one_feedback_day), ShadowToast.getTextOfLatestToast())
        assertFalse(second.isFinishing)
        assertNull(smtp.next(2))
    }
}
