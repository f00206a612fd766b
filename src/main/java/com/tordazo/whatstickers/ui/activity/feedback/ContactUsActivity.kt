/*
 * Contact form with an email field and a feedback field. Each field is edited in a separate
 * full-screen editor, and the edited text comes back through onActivityResult. Sending validates
 * both fields and shakes and outlines each invalid one. Only when both pass is the feedback passed
 * to UtilsFeedback for emailing, after which a thank-you toast shows and the screen closes. After
 * the first send attempt, every returned edit revalidates the form so the error markers follow the
 * new input.
 */
package com.tordazo.whatstickers.ui.activity.feedback

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import ads.AnalyticsEvents
import ads.PrefsStore
import app.binding.ActivityContactUsBinding
import app.feedback.UtilsFeedback
import com.tordazo.whatstickers.R

class ContactUsActivity : AppCompatActivity() {

    private lateinit var binding: ActivityContactUsBinding
    /**
     * Set on the first tap of send and never reset; it turns on revalidation in onActivityResult.
     */
    private var sendRequested = false

    private fun submitFeedback() {
        // Passing true shakes the invalid fields; without it only their backgrounds and the email
        // error change.
        if (!validateInputs(true)) return
        UtilsFeedback.sendEmailWithPatterFeedback(
            this,
            binding.editTextEmail.text.toString(),
            binding.editTextFeedback.text.toString(),
            getString(R.string.contact_us_patten)
        )
        Toast.makeText(this, getString(R.string.thank_feedback), Toast.LENGTH_LONG).show()
        UtilsFeedback.hideKeyboard(this)
        finish()
    }

    /**
     * Both fields are always checked, even after the email fails, so each invalid field gets its
     * marker in one pass. Example: a valid email with empty feedback hides the email error, marks
     * the feedback field, and returns false.
     */
    private fun validateInputs(requestFocus: Boolean = false): Boolean {
        var isValid = true
        // A null text is treated as empty before the email check judges it.
        val emailInput = binding.editTextEmail.text ?: ""

        if (UtilsFeedback.isValidEmail(emailInput)) {
            binding.exceptionEmail.visibility = View.GONE
            binding.editTextEmail.background = ContextCompat.getDrawable(this, R.drawable.edit_text_bg)
        } else {
            binding.exceptionEmail.visibility = View.VISIBLE
            if (requestFocus) UtilsFeedback.shakeView(binding.editTextEmail)
            binding.editTextEmail.background = ContextCompat.getDrawable(this, R.drawable.edit_text_bg_error)
            isValid = false
        }

        val feedbackInput = binding.editTextFeedback.text
        if (feedbackInput.isNotEmpty()) {
            binding.editTextFeedback.background = ContextCompat.getDrawable(this, R.drawable.edit_text_bg)
        } else {
            if (requestFocus) UtilsFeedback.shakeView(binding.editTextFeedback)
            binding.editTextFeedback.background = ContextCompat.getDrawable(this, R.drawable.edit_text_bg_error)
            isValid = false
        }

        return isValid
    }

    private fun setupClickListeners() {
        binding.clearEmail.setOnClickListener { binding.editTextEmail.setText("") }
        binding.backButton.setOnClickListener {
            AnalyticsEvents.logEvent(it.context, "contactus_back_icon")
            onBackPressed()
        }
        binding.editTextFeedback.setOnClickListener {
            AnalyticsEvents.logEvent(it.context, "contactus_field_descript")
            // The text is edited in a separate full-screen screen, and its result arrives in
            // onActivityResult.
            UtilsFeedback.openFullScreenEditor(
                this,
                binding.editTextFeedback.text.toString(),
                false
            )
        }
        binding.buttonOk.setOnClickListener {
            AnalyticsEvents.logEvent(it.context, "contactus_send")
            sendRequested = true
            submitFeedback()
        }
        binding.editTextEmail.setOnClickListener {
            AnalyticsEvents.logEvent(it.context, "contactus_field_email")
            UtilsFeedback.openEmailEditor(this, binding.editTextEmail.text.toString())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both editors return their text under the same extra key. The request code picks the
        // field: 1001 fills the feedback and 1002 fills the email.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                binding.editTextFeedback.setText(
                    UtilsFeedback.validateText(
                        data?.getStringExtra(
                            "intent_edit_text_content_text"
                        ).toString()
                    )
                )
            }
            if (requestCode == 1002) {
                binding.editTextEmail.setText(
                    UtilsFeedback.validateText(
                        data?.getStringExtra(
                            "intent_edit_text_content_text"
                        ).toString()
                    )
                )
            }
            // Revalidates without shaking, and only after a send attempt, so fields are not marked
            // as errors before the user tries to send.
            if (sendRequested) validateInputs()
        }
    }

    override fun onBackPressed() {
        AnalyticsEvents.logEvent(binding.root.context, "contactus_back")
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityContactUsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        PrefsStore(this)
        setupClickListeners()
    }
}
