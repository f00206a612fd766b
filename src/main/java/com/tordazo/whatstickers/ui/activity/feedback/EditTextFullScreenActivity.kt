/*
 * A full-screen editor that takes starting text from intent extras and keeps a leading block of
 * recognized complaint tags from being edited away. It hands the edited text back as the activity
 * result whenever the user leaves. onCreate must read the extras and fill the field before
 * setupTextWatcher runs, because the protected length is measured from the text already in the
 * field. Back, submit and the keyboard closing all end in onBackPressed, which returns the result.
 */
package com.tordazo.whatstickers.ui.activity.feedback

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.app.AppCompatActivity
import app.binding.ActivityEditTextFullScreenBinding
import app.feedback.UtilsFeedback
import ads.AnalyticsEvents
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener

class EditTextFullScreenActivity : AppCompatActivity() {
  private lateinit var binding: ActivityEditTextFullScreenBinding
  private lateinit var complaintData: ArrayList<String>
  /**
   * The summed length of every " complaint;" segment found in the starting text, with one leading
   * space counted per segment. For example, finding "Ads" and "Bug" gives 5 + 5 = 10.
   */
  var textLimit: Int = 0
    private set
  private var initialText = ""
  private var addNewLineFlag: Boolean = true
  /**
   * The protected prefix built in the same order as textLimit, so its length equals textLimit.
   */
  private var selectedText: String = ""
  private val selectedComplaints: MutableMap<String, Boolean> = mutableMapOf()

  // Setup click listeners for UI elements
  private fun setupClickListeners() {
    binding.backButton.setOnClickListener { view ->
      AnalyticsEvents.logEvent(this, "feedback1_back_icon")
      onBackPressed()
    }

    binding.submitButton.setOnClickListener { view ->
      AnalyticsEvents.logEvent(this, "feedback1_submit")
      onBackPressed()
    }
    // Go back when the keyboard is closed
    KeyboardVisibilityEvent.setEventListener(
      this,
      object : KeyboardVisibilityEventListener {
        override fun onVisibilityChanged(state: Boolean) {
          if (!state) {
            onBackPressed()
          }
        }
      }
    )
  }

  // Setup text watcher for the feedback EditText
  private fun setupTextWatcher() {
    // Initialize selected complaints map with initial state
    complaintData.forEach { complaint ->
      selectedComplaints[complaint] = selectComplaintIfPresent(complaint)
    }

    // Any cursor move to a position at or before textLimit is pushed back to textLimit, so the
    // tags can't be edited. When the newline flag is set, a newline is also appended. Exceptions
    // are swallowed.
    binding.feedbackEdit.setOnSelectionChangedListener { selStart, selEnd ->
      try {
        if (selStart <= textLimit) {
          binding.feedbackEdit.setSelection(textLimit)
          if (addNewLineFlag) {
            binding.feedbackEdit.append("\n")
          }
        }
      } catch (e: Exception) {
      }
    }

    binding.feedbackEdit.setOnClickListener { view ->
      AnalyticsEvents.logEvent(this, "feedback1_field")
    }

    binding.feedbackEdit.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable?) {
        // If an edit leaves the text shorter than textLimit, the whole field is reset to the
        // protected prefix with the cursor at its end. Anything typed after the prefix is lost.
        if (binding.feedbackEdit.text!!.length < textLimit) {
          binding.feedbackEdit.setText(selectedText)
          binding.feedbackEdit.setSelection(selectedText.length)
          if (addNewLineFlag) {
            binding.feedbackEdit.append("\n")
          }
        }
      }

      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // No action needed
      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // No action needed
      }
    })
  }

  // Check if complaint is present in text and update tracking
  private fun selectComplaintIfPresent(complaint: String): Boolean {
    var isSelected = false
    // A match needs the "complaint;" form, but the leading-space form is what gets counted and
    // stored.
    if (binding.feedbackEdit.text.toString().contains("$complaint;")) {
      textLimit += (" $complaint;").length
      selectedText += " $complaint;"
      isSelected = true
    }
    return isSelected
  }

  // Get current text length in the feedback EditText
  private fun getTextLength(): Int {
    return binding.feedbackEdit.text.let { text ->
      if (text.isNullOrEmpty()) {
        0
      } else {
        binding.feedbackEdit.text!!.length
      }
    }
  }

  // Read initial text and new line flag from intent extras
  private fun readIntentExtras() {
    // A non-empty starting text gets a trailing space so typing doesn't join onto the last tag.
    initialText = intent.getStringExtra("intent_edit_text_content_text").toString()
    if (initialText.isNotEmpty()) {
      initialText += " "
    }
    addNewLineFlag =
      intent.getBooleanExtra("intent_edit_text_content_new_line_flag", false)
  }

  // Initialize the feedback EditText with initial text
  private fun setupInitialText() {
    try {
      binding.feedbackEdit.setText(initialText)
      binding.feedbackEdit.setSelection(getTextLength())
      // A newline is added only when the text has none yet, the starting text was non-empty and
      // the flag is set.
      if (binding.feedbackEdit.text.toString().indexOf("\n") == -1 &&
        initialText.isNotEmpty() &&
        addNewLineFlag
      ) {
        binding.feedbackEdit.append("\n")
      }
      binding.feedbackEdit.requestFocus()
    } catch (e: Exception) {
    }
  }

  /**
   * Always returns RESULT_OK with the current text under the same extra key the input was read
   * from.
   */
  override fun onBackPressed() {
    AnalyticsEvents.logEvent(this, "feedback1_back")
    val intent =
      Intent().apply {
        putExtra("intent_edit_text_content_text", binding.feedbackEdit.text.toString())
      }
    setResult(RESULT_OK, intent)
    finish()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityEditTextFullScreenBinding.inflate(layoutInflater)
    setContentView(binding.root)
    complaintData = UtilsFeedback.getHintList(this)
    readIntentExtras()
    setupInitialText()
    setupTextWatcher()
    setupClickListeners()
  }
}
