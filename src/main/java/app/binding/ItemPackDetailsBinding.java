/*
 * Binds R.layout.item_pack_details by casting its root to SquareImageView. No child lookups are
 * made, so binding fails only on a null root or a root of another type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tordazo.whatstickers.R;
import com.tordazo.whatstickers.ui.views.SquareImageView;

/**
 * Binding for R.layout.item_pack_details. Its only view is the root SquareImageView, so rootView
 * and stickerImage are the same object.
 */
public final class ItemPackDetailsBinding implements ViewBinding {
  @NonNull
  private final SquareImageView rootView;

  @NonNull
  public final SquareImageView stickerImage;

  private ItemPackDetailsBinding(@NonNull SquareImageView rootView,
      @NonNull SquareImageView stickerImage) {
    this.rootView = rootView;
    this.stickerImage = stickerImage;
  }

  @Override
  @NonNull
  public SquareImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPackDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout params. attachToParent true needs it non-null,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.item_pack_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPackDetailsBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the casts and yield a binding holding null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the sticker image itself. A layout whose root is not a SquareImageView (or
    // subclass) throws ClassCastException here.
    SquareImageView stickerImage = (SquareImageView) rootView;

    return new ItemPackDetailsBinding((SquareImageView) rootView, stickerImage);
  }
}
