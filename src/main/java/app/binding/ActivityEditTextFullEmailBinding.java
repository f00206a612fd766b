/*
 * Gives typed access to the back button, e-mail field and submit text of the full-screen e-mail
 * layout. bind looks the three up in that order among the root's descendants and builds the
 * binding, or throws naming the first missing id. Both inflate overloads hand the fresh root to
 * bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordazo.whatstickers.R;

/**
 * Holds the views of R.layout.activity_edit_text_full_email. The public fields are non-null once bind returns.
 */
public final class ActivityEditTextFullEmailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final EditText emailEdit;

  @NonNull
  public final TextView submitButton;

  private ActivityEditTextFullEmailBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageButton backButton, @NonNull EditText emailEdit, @NonNull TextView submitButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.emailEdit = emailEdit;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditTextFullEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and never attaches, so the root keeps no layout params from its layout_
    // attributes until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditTextFullEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated unattached so that bind searches the layout, not the parent.
    View root = inflater.inflate(R.layout.activity_edit_text_full_email, parent, false);
    // When attachToParent is true the parent must be non-null, as the root is added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditTextFullEmailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    // A break skips the return and falls to the throw, where id is the lookup that failed;
    // btn_submit is only reported once btn_back and edit_email have been found.
    missingId: {
      id = R.id.btn_back;
      AppCompatImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.edit_email;
      EditText emailEdit = ViewBindings.findChildViewById(rootView, id);
      if (emailEdit == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      TextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; any other root type throws ClassCastException
      // here.
      return new ActivityEditTextFullEmailBinding((ConstraintLayout) rootView, backButton, emailEdit, submitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
