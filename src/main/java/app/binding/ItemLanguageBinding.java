/*
 * Gives typed access to a language row: a flag image, a check box, a title, a plain View under
 * view_clicked, and the root again as parentConstraint. bind finds the four children in that order
 * among the root's descendants and builds the binding, or throws naming the first missing id. Both
 * inflate overloads finish in bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordazo.whatstickers.R;

/**
 * Holds the views of R.layout.item_language. The root doubles as parentConstraint.
 */
public final class ItemLanguageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgCountryFlag;

  @NonNull
  public final CheckBox languageCheckBox;

  @NonNull
  public final TextView languageTitle;

  /**
   * The same object as the root, public because rootView is private.
   */
  @NonNull
  public final ConstraintLayout parentConstraint;

  /**
   * Typed only as View, so the layout may use any view class under view_clicked.
   */
  @NonNull
  public final View viewClicked;

  private ItemLanguageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgCountryFlag, @NonNull CheckBox languageCheckBox, @NonNull TextView languageTitle, @NonNull ConstraintLayout parentConstraint, @NonNull View viewClicked) {
    this.rootView = rootView;
    this.imgCountryFlag = imgCountryFlag;
    this.languageCheckBox = languageCheckBox;
    this.languageTitle = languageTitle;
    this.parentConstraint = parentConstraint;
    this.viewClicked = viewClicked;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root's layout_ attributes give it no layout params yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated unattached so that bind searches the layout, not the parent.
    View root = inflater.inflate(R.layout.item_language, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanguageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    // Any break lands on the throw below with id set to the lookup that failed; if
    // language_check_box and view_clicked are both missing, the message names language_check_box,
    // which is tried second.
    missingId: {
      id = R.id.img_country_flag;
      ImageView imgCountryFlag = ViewBindings.findChildViewById(rootView, id);
      if (imgCountryFlag == null) {
        break missingId;
      }

      id = R.id.language_check_box;
      CheckBox languageCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (languageCheckBox == null) {
        break missingId;
      }

      id = R.id.language_title;
      TextView languageTitle = ViewBindings.findChildViewById(rootView, id);
      if (languageTitle == null) {
        break missingId;
      }

      id = R.id.view_clicked;
      View viewClicked = ViewBindings.findChildViewById(rootView, id);
      if (viewClicked == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, because findChildViewById never matches the
      // root itself.
      ConstraintLayout parentConstraint = (ConstraintLayout) rootView;

      return new ItemLanguageBinding((ConstraintLayout) rootView, imgCountryFlag, languageCheckBox, languageTitle, parentConstraint, viewClicked);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
