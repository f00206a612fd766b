/*
 * Binds the views of the dialog_get_new_pack layout: a close button, an OK button, a Lottie
 * animation view and three text views. inflate creates the tree, and bind looks up each child by
 * id. bind stops at the first absent view with an exception naming it, so only a complete set
 * yields a binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import com.tordazo.whatstickers.R;

public final class DialogGetNewPackBinding implements ViewBinding {
  /**
   * Root view, cast in bind from the view passed in; it must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up as btn_close_dialog, while okButton below comes from btn_ok.
   */
  @NonNull
  public final ImageButton closeDialogButton;

  @NonNull
  public final Button okButton;

  /**
   * Lottie animation view found under image_present.
   */
  @NonNull
  public final LottieAnimationView imagePresent;

  /**
   * descText, descText2 and headerText come from text_desc, text_desc_2 and text_header in that
   * order.
   */
  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView descText2;

  @NonNull
  public final TextView headerText;

  private DialogGetNewPackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton closeDialogButton, @NonNull Button okButton,
      @NonNull LottieAnimationView imagePresent, @NonNull TextView descText, @NonNull TextView descText2,
      @NonNull TextView headerText) {
    this.rootView = rootView;
    this.closeDialogButton = closeDialogButton;
    this.okButton = okButton;
    this.imagePresent = imagePresent;
    this.descText = descText;
    this.descText2 = descText2;
    this.headerText = headerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGetNewPackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attach, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGetNewPackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent must be non-null when attachToParent is true, since
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.dialog_get_new_pack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGetNewPackBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup, so after a break it holds the id that failed. If
    // text_desc is missing, the message names text_desc and the last two text views are not
    // searched.
    missingId: {
      id = R.id.btn_close_dialog;
      ImageButton closeDialogButton = ViewBindings.findChildViewById(rootView, id);
      if (closeDialogButton == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.image_present;
      LottieAnimationView imagePresent = ViewBindings.findChildViewById(rootView, id);
      if (imagePresent == null) {
        break missingId;
      }

      id = R.id.text_desc;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.text_desc_2;
      TextView descText2 = ViewBindings.findChildViewById(rootView, id);
      if (descText2 == null) {
        break missingId;
      }

      id = R.id.text_header;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      return new DialogGetNewPackBinding((ConstraintLayout) rootView, closeDialogButton, okButton,
          imagePresent, descText, descText2, headerText);
    }
    // Converts the failing id to its full resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
