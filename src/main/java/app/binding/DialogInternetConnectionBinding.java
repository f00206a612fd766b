/*
 * Binds the dialog_internet_connection layout, exposing the root and its try-again button. bind
 * requires four ids under the root, checked in the order button_try_again, guide_top,
 * image_internet, text_header, and throws on the first missing one. inflate builds the tree and
 * delegates to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordazo.whatstickers.R;

public final class DialogInternetConnectionBinding implements ViewBinding {
  /**
   * Root view; bind casts the given view to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under button_try_again.
   */
  @NonNull
  public final Button tryAgainButton;

  private DialogInternetConnectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button tryAgainButton, @NonNull Guideline guideTop,
      @NonNull ImageView internetImage, @NonNull TextView headerText) {
    this.rootView = rootView;
    this.tryAgainButton = tryAgainButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInternetConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInternetConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens here rather than in the inflater, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_internet_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInternetConnectionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id on the missing view. With image_internet
    // absent, the error names image_internet and text_header is not checked.
    missingId: {
      id = R.id.button_try_again;
      Button tryAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      id = R.id.guide_top;
      Guideline guideTop = ViewBindings.findChildViewById(rootView, id);
      if (guideTop == null) {
        break missingId;
      }

      id = R.id.image_internet;
      ImageView internetImage = ViewBindings.findChildViewById(rootView, id);
      if (internetImage == null) {
        break missingId;
      }

      id = R.id.text_header;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      return new DialogInternetConnectionBinding((ConstraintLayout) rootView, tryAgainButton,
          guideTop, internetImage, headerText);
    }
    // The resource name of that id forms the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
