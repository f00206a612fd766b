/*
 * Gives typed access to the one text view of a local-pack row. bind finds it among the root's
 * descendants and wraps it with the root, or throws naming the id. Both inflate overloads pass the
 * new root to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordazo.whatstickers.R;

/**
 * Holds the views of R.layout.item_local_pack: the root and the pack name.
 */
public final class ItemLocalPackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textLocalPack;

  private ItemLocalPackBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textLocalPack) {
    this.rootView = rootView;
    this.textLocalPack = textLocalPack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLocalPackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the root carries no layout params from
    // its layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLocalPackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated unattached so that bind searches the layout, not the parent.
    View root = inflater.inflate(R.layout.item_local_pack, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLocalPackBinding bind(@NonNull View rootView) {
    // There is only one view to find, so the id is checked and named in the exception directly.
    int id = R.id.text_local_pack;
    TextView textLocalPack = ViewBindings.findChildViewById(rootView, id);
    if (textLocalPack == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    // The cast requires the layout's root to be a ConstraintLayout.
    return new ItemLocalPackBinding((ConstraintLayout) rootView, textLocalPack);
  }
}
