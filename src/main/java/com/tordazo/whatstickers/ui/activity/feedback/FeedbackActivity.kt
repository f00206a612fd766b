/*
 * A feedback form that collects an email address and a description and offers selectable complaint
 * chips. Selecting a chip prepends "text; " to the description and deselecting strips it out
 * again. Tapping either field opens a separate editor, and onActivityResult writes the returned
 * text back and rebuilds the chips so they match the description. Sending is allowed once per day
 * through a stored timestamp. A valid send emails the feedback, logs the selected complaints,
 * records the time and closes the screen.
 */
package com.tordazo.whatstickers.ui.activity.feedback

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.SnapHelper
import app.binding.FeedbackBinding
import app.feedback.UtilsFeedback
import app.ui.ComplaintAdapter
import ads.AnalyticsEvents
import ads.PrefsStore
import com.tordazo.whatstickers.R
import com.google.android.flexbox.FlexboxLayoutManager

class FeedbackActivity : AppCompatActivity() {
  private lateinit var binding: FeedbackBinding
  private lateinit var adapter: ComplaintAdapter
  private lateinit var prefUtils: PrefsStore
  /**
   * Set on the first send attempt that passes the daily check. From then on, each returned edit
   * re-runs validation without shaking the fields.
   */
  private var submitPending = false
  private lateinit var complaintData: ArrayList<String>
  /**
   * Maps each complaint to its selected state. Only entries set to true are logged on submit.
   */
  private val selectionMap: MutableMap<String, Boolean> = mutableMapOf()

  // Setup click listeners for UI elements
  private fun setupClickListeners() {
    binding.backButton.setOnClickListener { view ->
      AnalyticsEvents.logEvent(view.context, "feedback_back_icon")
      onBackPressed()
    }

    binding.clearEmail.setOnClickListener { view ->
      binding.editTextEmail.setText("")
    }

    binding.buttonOk.setOnClickListener { view ->
      AnalyticsEvents.logEvent(view.context, "feedback_send")
      // prefUtils is assigned after initViews in onCreate, which works because this runs only on a
      // later click.
      if (UtilsFeedback.isOneDayPassed(prefUtils)) {
        submitPending = true
        submitFeedback()
      } else {
        Toast.makeText(this, getString(R.string.one_feedback_day), Toast.LENGTH_LONG).show()
      }
    }

    binding.editTextEmail.setOnClickListener { view ->
      UtilsFeedback.openEmailEditor(this, binding.editTextEmail.text.toString())
      AnalyticsEvents.logEvent(view.context, "feedback_field_email")
    }

    binding.editTextFeedback.setOnClickListener { view ->
      UtilsFeedback.openFullScreenEditor(this, binding.editTextFeedback.text.toString(), true)
      AnalyticsEvents.logEvent(view.context, "feedback_field_descript")
    }
  }

  /**
   * Runs once with no preselection and again from preselectComplaints, replacing the adapter each
   * time. On a repeat call the RecyclerView already has a fling listener, so attaching a new snap
   * helper throws, and the catch keeps that from stopping the rebuild.
   */
  private fun setupComplaintList(selectedComplaints: ArrayList<String> = ArrayList()) {
    try {
      val snapHelper: SnapHelper =
        androidx.recyclerview.widget
          .LinearSnapHelper()
      snapHelper.attachToRecyclerView(binding.recyclerComplain)
    } catch (e: Exception) {
      e.printStackTrace()
    }

    adapter =
      ComplaintAdapter(
        object : ComplaintAdapter.ComplaintListener {
          override fun onSelected(index: Int, textFeedback: String) {
            appendComplaintText(textFeedback)
            selectionMap[textFeedback] = true
            // Only the first four chip positions have analytics events; other positions log
            // nothing.
            val eventName =
              when (index) {
                0 -> "feedback_toomuch"
                1 -> "feedback_toolitltle"
                2 -> "feedback_icouldnt_add"
                3 -> "feedback_icouldnt_create"
                else -> null
              }
            eventName?.let { AnalyticsEvents.logEvent(binding.root.context, it) }
          }

          override fun onDeselected(index: Int, textFeedback: String) {
            removeComplaintText(textFeedback)
            selectionMap[textFeedback] = false
          }
        },
        complaintData,
        selectedComplaints
      )
    binding.recyclerComplain.layoutManager = FlexboxLayoutManager(this)
    binding.recyclerComplain.adapter = adapter
  }

  private fun initViews() {
    setupComplaintList()
    setupClickListeners()
  }

  // Remove complaint text from the feedback EditText.
  private fun removeComplaintText(text: String) {
    // The three forms are removed from longest to shortest so the separator goes with the tag. For
    // example, removing "Bug" from "Ads; Bug; hi" first strips " Bug;" and leaves "Ads; hi".
    val result = binding.editTextFeedback.text.toString().replace(" $text;", "")
      .replace("$text;", "")
      .replace(text, "")
    binding.editTextFeedback.setText(UtilsFeedback.validateText(result))
  }

  /**
   * Runs only when both inputs pass. The timestamp is written after finish() is called, which
   * still runs because finish does not stop this method.
   */
  private fun submitFeedback() {
    if (validateInputs(true)) {
      val email = binding.editTextEmail.text.toString()
      val feedback = binding.editTextFeedback.text.toString()
      val pattern = getString(R.string.feedback_patten)
      UtilsFeedback.sendEmailWithPatterFeedback(this, email, feedback, pattern)
      logComplaintEvents()
      onFeedbackSent()
      prefUtils.feedbackTime = System.currentTimeMillis()
    }
  }

  // Log feedback complaint events.
  private fun logComplaintEvents() {
    // Iterates complaintData rather than the map, so events follow the list order.
    complaintData.filter { selectionMap[it] == true }.forEach { complaint ->
      AnalyticsEvents.logComplaint(complaint, this)
    }
  }

  // Handle post-feedback submission actions.
  private fun onFeedbackSent() {
    Toast.makeText(this, getString(R.string.thank_feedback), Toast.LENGTH_LONG).show()
    UtilsFeedback.hideKeyboard(this)
    finish()
  }

  override fun onBackPressed() {
    AnalyticsEvents.logEvent(this, "feedback_back")
    super.onBackPressed()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = FeedbackBinding.inflate(layoutInflater)
    setContentView(binding.root)
    complaintData = UtilsFeedback.getHintList(this)
    initViews()
    prefUtils = PrefsStore(this)
    initSelectionMap()
  }

  // Initialize selection map for complaints.
  private fun initSelectionMap() {
    complaintData.forEach { complaint ->
      selectionMap[complaint] = false
    }
  }

  // Append complaint text to the feedback EditText.
  private fun appendComplaintText(text: String) {
    // Prepends rather than appends. Selecting "Ads" with "hi" in the field gives "Ads; hi".
    var newText = "$text; "
    newText += binding.editTextFeedback.text
    binding.editTextFeedback.setText(newText)
  }

  // Pre-select complaints based on existing feedback text.
  private fun preselectComplaints() {
    var selectedComplaints = ArrayList<String>()
    complaintData.forEach { complaint ->
      if (binding.editTextFeedback.text.toString().contains(complaint)) {
        selectedComplaints.add(complaint)
      }
    }
    setupComplaintList(selectedComplaints)
  }

  // Validate email and feedback text inputs.
  private fun validateInputs(showErrors: Boolean = false): Boolean {
    var isValid = true
    // The error label and error background are set whether or not showErrors is true; the flag
    // controls only the shake.
    if (!UtilsFeedback.isValidEmail(binding.editTextEmail.text ?: "")) {
      binding.exceptionEmail.setVisibility(View.VISIBLE)
      binding.editTextEmail.setBackground(
        ContextCompat.getDrawable(this, R.drawable.edit_text_bg_error)
      )
      if (showErrors) {
        UtilsFeedback.shakeView(binding.editTextEmail)
      }
      isValid = false
    } else {
      binding.exceptionEmail.setVisibility(View.INVISIBLE)
      binding.editTextEmail.setBackground(ContextCompat.getDrawable(this, R.drawable.edit_text_bg))
    }

    // Newlines, carriage returns and spaces are removed before counting, so "a b\n c" becomes
    // "abc" (3 characters) and is rejected.
    val trimmedFeedback = binding.editTextFeedback.text.toString()
      .replace("\n", "")
      .replace("\r", "")
      .replace(" ", "")
    if (trimmedFeedback.length <= 3) {
      binding.editTextFeedback.setBackground(ContextCompat.getDrawable(this, R.drawable.edit_text_bg_error))
      if (showErrors) {
        UtilsFeedback.shakeView(binding.editTextFeedback)
      }
      isValid = false
    } else {
      binding.editTextFeedback.setBackground(ContextCompat.getDrawable(this, R.drawable.edit_text_bg))
    }
    return isValid
  }

  // Handle activity results from full-screen edit text activities.
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Only RESULT_OK results are handled. Request code 1001 replaces the description and 1002
    // replaces the email.
    if (resultCode == RESULT_OK) {
      if (requestCode == 1001) {
        binding.editTextFeedback.setText(
          UtilsFeedback.validateText(
            data?.getStringExtra("intent_edit_text_content_text")
              .toString()
          )
        )
        // Rebuilds the chips so their selected state matches the complaints now present in the
        // returned text.
        preselectComplaints()
      }
      if (requestCode == 1002) {
        binding.editTextEmail.setText(
          UtilsFeedback.validateText(
            data?.getStringExtra("intent_edit_text_content_text")
              .toString()
          )
        )
      }
      // Re-checks the fields without shaking so error markers clear or appear right after an edit.
      if (submitPending) {
        validateInputs(false)
      }
    }
  }
}
