/*
 * Full-screen single-field editor. It loads the text passed in the intent extra, puts the cursor
 * at its end, and focuses the field. Every exit, whether back, the submit button or the keyboard
 * closing, goes through onBackPressed, which returns the current text under the same extra key
 * with RESULT_OK.
 */
package com.tordazo.whatstickers.ui.activity.feedback

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.binding.ActivityEditTextFullEmailBinding
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener

class EdiTextFullEmailActivity : AppCompatActivity() {

    private lateinit var binding: ActivityEditTextFullEmailBinding
    private var emailText = ""

    private fun readIntentText() {
        emailText = intent.getStringExtra("intent_edit_text_content_text").toString()
    }

    private fun populateEditor() {
        binding.emailEdit.setText(emailText)
        // Cursor goes after the last character; empty text gives position 0.
        binding.emailEdit.setSelection(if (emailText.isNotEmpty()) emailText.length else 0)
        binding.emailEdit.requestFocus()
    }

    private fun setupListeners() {
        binding.backButton.setOnClickListener { onBackPressed() }
        binding.submitButton.setOnClickListener { onBackPressed() }
        // Leave the editor once the keyboard is closed
        KeyboardVisibilityEvent.setEventListener(this, object : KeyboardVisibilityEventListener {
            override fun onVisibilityChanged(isOpen: Boolean) {
                // Closing the keyboard returns the text exactly as a back press does.
                if (!isOpen) onBackPressed()
            }
        })
    }

    /**
     * super is never called, so the result is always set before finish and the edit is returned
     * rather than discarded.
     */
    override fun onBackPressed() {
        val resultIntent = Intent().apply {
            putExtra("intent_edit_text_content_text", binding.emailEdit.text.toString())
        }
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditTextFullEmailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        readIntentText()
        populateEditor()
        setupListeners()
    }
}
