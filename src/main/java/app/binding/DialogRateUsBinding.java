/*
 * Binds the rate-us dialog, giving typed access to its OK text, close controls, a rating container
 * with five rating images, and a separator view. inflate loads dialog_rate_us and passes the root
 * to bind. bind searches thirteen ids in a fixed order and throws on the first one it cannot find.
 * Only when every search succeeds does the private constructor receive all the views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordazo.whatstickers.R;

/**
 * Holds the views of R.layout.dialog_rate_us. Field names differ from ids: okText is buttonOk,
 * closeButton is close, and icCloseText is ic_close. Likewise rating is rating, rating1 to
 * rating5 are rating1 to rating5, and separatorView is view2.
 */
public final class DialogRateUsBinding implements ViewBinding {
  /**
   * Root view, cast in bind from the given view; any root that is not a ConstraintLayout fails
   * there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView okText;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView icCloseText;

  /**
   * Container view, distinct from the five image views rating1 to rating5 that follow.
   */
  @NonNull
  public final ConstraintLayout rating;

  @NonNull
  public final ImageView rating1;

  @NonNull
  public final ImageView rating2;

  @NonNull
  public final ImageView rating3;

  @NonNull
  public final ImageView rating4;

  @NonNull
  public final ImageView rating5;

  @NonNull
  public final View separatorView;

  /**
   * Parameters arrive in the same order in which bind looks the views up.
   */
  private DialogRateUsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView buttonOk,
      @NonNull ImageView closeButton, @NonNull TextView icClose,
      @NonNull LinearLayout linerLayout, @NonNull ConstraintLayout rating,
      @NonNull ImageView rating1, @NonNull ImageView rating2, @NonNull ImageView rating3,
      @NonNull ImageView rating4, @NonNull ImageView rating5, @NonNull TextView title,
      @NonNull TextView message, @NonNull View separatorView) {
    this.rootView = rootView;
    this.okText = buttonOk;
    this.closeButton = closeButton;
    this.icCloseText = icClose;
    this.rating = rating;
    this.rating1 = rating1;
    this.rating2 = rating2;
    this.rating3 = rating3;
    this.rating4 = rating4;
    this.rating5 = rating5;
    this.separatorView = separatorView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRateUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRateUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches; when attachToParent is true the root is added here,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_rate_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRateUsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order buttonOk, close, ic_close, liner_layout, rating, rating1 to
    // rating5, textView12, textView5, view2, and each sets id first. A missing rating4, for
    // example, leaves id at rating4 so the error names it, and the four ids after it are not
    // searched.
    missingId: {
      id = R.id.buttonOk;
      TextView buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.ic_close;
      TextView icClose = ViewBindings.findChildViewById(rootView, id);
      if (icClose == null) {
        break missingId;
      }

      id = R.id.liner_layout;
      LinearLayout linerLayout = ViewBindings.findChildViewById(rootView, id);
      if (linerLayout == null) {
        break missingId;
      }

      id = R.id.rating;
      ConstraintLayout rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.rating1;
      ImageView rating1 = ViewBindings.findChildViewById(rootView, id);
      if (rating1 == null) {
        break missingId;
      }

      id = R.id.rating2;
      ImageView rating2 = ViewBindings.findChildViewById(rootView, id);
      if (rating2 == null) {
        break missingId;
      }

      id = R.id.rating3;
      ImageView rating3 = ViewBindings.findChildViewById(rootView, id);
      if (rating3 == null) {
        break missingId;
      }

      id = R.id.rating4;
      ImageView rating4 = ViewBindings.findChildViewById(rootView, id);
      if (rating4 == null) {
        break missingId;
      }

      id = R.id.rating5;
      ImageView rating5 = ViewBindings.findChildViewById(rootView, id);
      if (rating5 == null) {
        break missingId;
      }

      // title and message are taken from textView12 and textView5.
      id = R.id.textView12;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.view2;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned views.
      return new DialogRateUsBinding((ConstraintLayout) rootView, buttonOk, closeButton, icClose,
          linerLayout, rating, rating1, rating2, rating3, rating4, rating5, title, message,
          separatorView);
    }
    // Turns the id left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
