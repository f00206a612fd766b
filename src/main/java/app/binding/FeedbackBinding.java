/*
 * Wraps the R.layout.activity_feedback tree in one object so callers reach its views through typed
 * fields. Control runs from inflate to bind to the private constructor. inflate builds the tree.
 * bind checks twelve child ids in a fixed order and either builds the binding or throws. The
 * constructor only copies references, and getRoot returns the same root that was bound.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordazo.whatstickers.R;

public final class FeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final AppCompatTextView buttonOk;

  @NonNull
  public final ImageView clearEmail;

  @NonNull
  public final AppCompatEditText editTextEmail;

  @NonNull
  public final EditText editTextFeedback;

  @NonNull
  public final ConstraintLayout exceptionEmail;

  @NonNull
  public final RecyclerView recyclerComplain;

  /**
   * All twelve looked-up views arrive here, but only the root and seven public fields are stored.
   * constraintTitle, hintsBlock, imageError, imageView and supportTitle must still exist in the
   * layout, because bind stops at any id it cannot find.
   */
  private FeedbackBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull AppCompatTextView buttonOk, @NonNull ImageView clearEmail,
      @NonNull ConstraintLayout constraintTitle, @NonNull AppCompatEditText editTextEmail,
      @NonNull EditText editTextFeedback, @NonNull ConstraintLayout exceptionEmail,
      @NonNull ConstraintLayout hintsBlock, @NonNull AppCompatImageView imageError,
      @NonNull ImageView imageView, @NonNull RecyclerView recyclerComplain,
      @NonNull TextView supportTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.buttonOk = buttonOk;
    this.clearEmail = clearEmail;
    this.editTextEmail = editTextEmail;
    this.editTextFeedback = editTextFeedback;
    this.exceptionEmail = exceptionEmail;
    this.recyclerComplain = recyclerComplain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root gets no parent layout params and stays detached
    // for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so a parent only supplies layout params and
    // attaching happens below, only on request. A true attachToParent needs a non-null parent,
    // since addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    // A failed lookup breaks out of this block with id still set to the id that failed. Success
    // leaves through the return inside the block, so the lines after it run only on failure. The
    // first absent id in this order is the one reported: with both buttonOk and imageView absent,
    // the error names buttonOk.
    missingId: {
      id = R.id.back_btn;
      ImageView backButton = ViewBindings.findChildViewById(rootView, R.id.back_btn);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.buttonOk;
      AppCompatTextView buttonOk = ViewBindings.findChildViewById(rootView, R.id.buttonOk);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.clear_email;
      ImageView clearEmail = ViewBindings.findChildViewById(rootView, R.id.clear_email);
      if (clearEmail == null) {
        break missingId;
      }

      id = R.id.contraint_title;
      ConstraintLayout constraintTitle = ViewBindings.findChildViewById(rootView, R.id.contraint_title);
      if (constraintTitle == null) {
        break missingId;
      }

      id = R.id.editTextEmail;
      AppCompatEditText editTextEmail = ViewBindings.findChildViewById(rootView, R.id.editTextEmail);
      if (editTextEmail == null) {
        break missingId;
      }

      id = R.id.editTextFeedback;
      EditText editTextFeedback = ViewBindings.findChildViewById(rootView, R.id.editTextFeedback);
      if (editTextFeedback == null) {
        break missingId;
      }

      id = R.id.exception_email;
      ConstraintLayout exceptionEmail = ViewBindings.findChildViewById(rootView, R.id.exception_email);
      if (exceptionEmail == null) {
        break missingId;
      }

      id = R.id.hints_block;
      ConstraintLayout hintsBlock = ViewBindings.findChildViewById(rootView, R.id.hints_block);
      if (hintsBlock == null) {
        break missingId;
      }

      id = R.id.image_error;
      AppCompatImageView imageError = ViewBindings.findChildViewById(rootView, R.id.image_error);
      if (imageError == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.imageView);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.recycler_complain;
      RecyclerView recyclerComplain = ViewBindings.findChildViewById(rootView, R.id.recycler_complain);
      if (recyclerComplain == null) {
        break missingId;
      }

      id = R.id.support_title;
      TextView supportTitle = ViewBindings.findChildViewById(rootView, R.id.support_title);
      if (supportTitle == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a root that is not a
      // ConstraintLayout fails here with ClassCastException rather than with the missing-id
      // message.
      return new FeedbackBinding((ConstraintLayout) rootView, backButton, buttonOk, clearEmail,
          constraintTitle, editTextEmail, editTextFeedback, exceptionEmail, hintsBlock,
          imageError, imageView, recyclerComplain, supportTitle);
    }
    // getResourceName returns the package:type/entry form, so an absent clear_email gives a
    // message ending in "id/clear_email".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
