/*
 * Binds a LinearLayout root with two TextViews and an ImageView, for one top category entry, to
 * final fields. inflate ends in bind, which checks the three children in order and throws on the
 * first one missing, so a binding always holds all three.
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

import com.tordazo.whatstickers.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TopCategoryItemBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView categorySize;

  @NonNull
  public final TextView categoryTitle;

  @NonNull
  public final ImageView icon;

  /**
   * All three children are required, so no field is ever null once constructed.
   */
  private TopCategoryItemBinding(@NonNull LinearLayout rootView, @NonNull TextView categorySize,
      @NonNull TextView categoryTitle, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.categorySize = categorySize;
    this.categoryTitle = categoryTitle;
    this.icon = icon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; with a true attachToParent it must be non-null,
    // since addView is then called on it directly.
    View root = inflater.inflate(R.layout.item_top_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopCategoryItemBinding bind(@NonNull View rootView) {
    // Each required view that is missing breaks out with its id set.
    int id;
    // A break leaves this block and falls to the throw; checks run category_size, category_title,
    // then icon, so with several absent the earliest is reported.
    missingId: {
      id = R.id.category_size;
      TextView categorySize = ViewBindings.findChildViewById(rootView, R.id.category_size);
      if (categorySize == null) {
        break missingId;
      }

      id = R.id.category_title;
      TextView categoryTitle = ViewBindings.findChildViewById(rootView, R.id.category_title);
      if (categoryTitle == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon);
      if (icon == null) {
        break missingId;
      }

      // The cast to LinearLayout comes after all checks, so a root of another type throws
      // ClassCastException rather than the missing-view message.
      return new TopCategoryItemBinding((LinearLayout) rootView, categorySize, categoryTitle, icon);
    }
    // For example, with icon absent, id is R.id.icon and getResourceName gives a package:id/icon
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
