package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tordazo.whatstickers.R;

/**
 * Holds the views of R.layout.item_local_pack. Only the root is exposed.
 */
public final class ItemLocalPackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemLocalPackBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLocalPackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLocalPackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated unattached so that bind searches the layout, not the parent.
    View root = inflater.inflate(R.layout.item_local_pack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLocalPackBinding bind(@NonNull View rootView) {
    return new ItemLocalPackBinding((ConstraintLayout) rootView);
  }
}
