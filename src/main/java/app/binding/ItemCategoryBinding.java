/*
 * Gives typed access to the views of a category row: an arrow, an image, a name and a pack-size
 * text, plus the root again as container. bind finds the four children in that order, or throws
 * naming the first missing id. Both inflate overloads pass the new root to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordazo.whatstickers.R;

/**
 * Holds the views of R.layout.item_category. The root doubles as container.
 */
public final class ItemCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  /**
   * The same object as the root, exposed as a public field because rootView itself is private.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView packSize;

  private ItemCategoryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow, @NonNull ConstraintLayout container, @NonNull ImageView image, @NonNull TextView name, @NonNull TextView packSize) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.container = container;
    this.image = image;
    this.name = name;
    this.packSize = packSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from its
    // layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated unattached so that bind searches the layout, not the parent.
    View root = inflater.inflate(R.layout.item_category, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    // A break falls through to the throw with id holding the failed lookup; with both name and
    // pack_size absent, for instance, the error names name.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.pack_size;
      TextView packSize = ViewBindings.findChildViewById(rootView, id);
      if (packSize == null) {
        break missingId;
      }

      // container is not looked up: findChildViewById only searches below the root, so the root
      // itself is reused instead.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new ItemCategoryBinding((ConstraintLayout) rootView, arrow, container, image, name, packSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
