/*
 * Sends one plain-text mail through an authenticated SMTP server. configure reads the shared host
 * and port from string resources while host is still empty. Each send builds a new session from
 * them, signs in with the constructor's account and sends from that address.
 */
package app.feedback

import android.content.Context
import com.tordazo.whatstickers.R
import java.util.Properties
import javax.mail.Authenticator
import javax.mail.Message
import javax.mail.PasswordAuthentication
import javax.mail.Session
import javax.mail.Transport
import javax.mail.internet.InternetAddress
import javax.mail.internet.MimeMessage

/**
 * Sends a plain-text mail over SMTP with the given account (JavaMail). The server is [host]:[port],
 * read from R.string.smtp_host / smtp_port by [configure] unless already set.
 */
class MailSender(private val user: String, private val password: String) {

    companion object {
        var host = ""
        /**
         * Shared by every instance; set them before the first send.
         */
        var port = 0

        fun configure(context: Context) {
            if (host.isEmpty()) {
                host = context.getString(R.string.smtp_host)
                // A non-numeric smtp_port string makes toInt throw NumberFormatException.
                port = context.getString(R.string.smtp_port).toInt()
            }
        }
    }

    fun send(subject: String, body: String, recipient: String) {
        val props = Properties().apply {
            put("mail.smtp.host", host)
            put("mail.smtp.port", port.toString())
            put("mail.smtp.auth", "true")
            // Both limits are 10000 ms: ten seconds each for connecting and for socket reads.
            put("mail.smtp.connectiontimeout", "10000")
            put("mail.smtp.timeout", "10000")
        }
        val session = Session.getInstance(props, object : Authenticator() {
            override fun getPasswordAuthentication() = PasswordAuthentication(user, password)
        })
        val message = MimeMessage(session).apply {
            setFrom(InternetAddress(user))
            setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipient))
            setSubject(subject, "UTF-8")
            setText(body, "UTF-8")
        }
        // Blocks until the server answers; failures surface as MessagingException.
        Transport.send(message)
    }
}
