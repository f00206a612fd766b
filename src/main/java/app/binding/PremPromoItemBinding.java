/*
 * Binds the item_prem_promo layout and exposes only its root. bind still requires all six named
 * children to exist and throws a NullPointerException naming the first missing one. Callers that
 * need a child view must look it up from getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordazo.whatstickers.R;

public final class PremPromoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Every parameter except root is dropped after bind has confirmed that the view exists.
   */
  private PremPromoItemBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout btnBuyPromo, @NonNull ConstraintLayout constraintCard,
      @NonNull AppCompatImageView imageBtnPromo, @NonNull TextView textBuyPromo,
      @NonNull TextView textHeaderName, @NonNull TextView textPromoHeader) {
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PremPromoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that a non-null parent only supplies layout params. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_prem_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremPromoItemBinding bind(@NonNull View rootView) {
    // Each required child must exist; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks to the code after this block, where id still holds the ID that was
    // not found.
    missingId: {
      id = R.id.btn_buy_promo;
      ConstraintLayout btnBuyPromo = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyPromo == null) {
        break missingId;
      }

      // The ID is spelled constarint_card in the layout resources, and the lookup must use that
      // exact name.
      id = R.id.constarint_card;
      ConstraintLayout constraintCard = ViewBindings.findChildViewById(rootView, id);
      if (constraintCard == null) {
        break missingId;
      }

      id = R.id.image_btn_promo;
      AppCompatImageView imageBtnPromo = ViewBindings.findChildViewById(rootView, id);
      if (imageBtnPromo == null) {
        break missingId;
      }

      id = R.id.text_buy_promo;
      TextView textBuyPromo = ViewBindings.findChildViewById(rootView, id);
      if (textBuyPromo == null) {
        break missingId;
      }

      id = R.id.text_header_name;
      TextView textHeaderName = ViewBindings.findChildViewById(rootView, id);
      if (textHeaderName == null) {
        break missingId;
      }

      id = R.id.text_promo_header;
      TextView textPromoHeader = ViewBindings.findChildViewById(rootView, id);
      if (textPromoHeader == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new PremPromoItemBinding((ConstraintLayout) rootView, btnBuyPromo, constraintCard,
          imageBtnPromo, textBuyPromo, textHeaderName, textPromoHeader);
    }
    // For example, a missing text_buy_promo yields a message ending in a resource name of the form
    // package:id/text_buy_promo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
