/*
 * Binds the R.layout.item_native root, a FrameLayout whose children are never looked up, so
 * binding fails only on a null root or a root of another type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tordazo.whatstickers.R;

/**
 * Binding for R.layout.item_native. Its root is itself the FrameLayout exposed as rootItem.
 */
public final class ItemNativeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout rootItem;

  private ItemNativeBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout rootItem) {
    this.rootView = rootView;
    this.rootItem = rootItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only this three-argument form exists, so the caller always states the parent and the attach
    // choice. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_native, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNativeBinding bind(@NonNull View rootView) {
    // Casting null would pass silently, so this check is what keeps a binding from holding a null
    // root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rootItem is the same object as rootView. A root that is not a FrameLayout throws
    // ClassCastException here.
    FrameLayout rootItem = (FrameLayout) rootView;

    return new ItemNativeBinding((FrameLayout) rootView, rootItem);
  }
}
