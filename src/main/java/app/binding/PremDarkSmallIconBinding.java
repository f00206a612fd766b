/*
 * Binds the views of the small-icon dark premium layout, whose root is a ConstraintLayout, to
 * typed final fields. The ids looked up match those of PremDarkBigIconBinding except that
 * view_background is required here, and the constructor keeps fewer of the found views as fields.
 * Both inflate methods end in bind, which checks each required child by id, throws on the first
 * one missing and otherwise builds the binding. Nothing changes after construction.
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
import androidx.constraintlayout.widget.Guideline;

import com.tordazo.whatstickers.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and set only in the private constructor, so an instance implies all
 * required views were found.
 */
public final class PremDarkSmallIconBinding implements ViewBinding {

  /**
   * The root from bind after its cast to ConstraintLayout; getRoot returns this same instance.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  /**
   * Filled from id constraint_byu_prem, spelled differently from the field.
   */
  @NonNull
  public final ConstraintLayout constraintBuyPrem;

  @NonNull
  public final TextView premFor;

  @NonNull
  public final TextView restorePr;

  /**
   * Comes from the id text_price_header.
   */
  @NonNull
  public final TextView priceHeader;

  /**
   * Non-null here because bind checks view_background, unlike the big-icon binding where it may be
   * null.
   */
  @NonNull
  public final View viewBackground;

  /**
   * view_bottom_close is the only looked-up view in this layout, besides guide_top_header, that
   * may be absent; it is null then.
   */
  @Nullable
  public final View viewBottomClose;

  @NonNull
  public final View viewBottomNoAds;

  @NonNull
  public final View viewBottomPremSticker;

  /**
   * Takes the same twenty-six views as the big-icon constructor but stores only the root and nine
   * public fields; label and the description, header and image views are not kept.
   */
  private PremDarkSmallIconBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
      @NonNull ConstraintLayout constraintBuyPrem, @NonNull ConstraintLayout constraintPoint,
      @Nullable Guideline guideTopHeader, @NonNull ImageView imageBtnByu,
      @NonNull ImageView imageNoAds, @NonNull ImageView imagePremSticker,
      @NonNull ImageView imageSupport, @NonNull TextView label, @NonNull TextView premFor,
      @NonNull TextView restorePr, @NonNull TextView textHeader, @NonNull TextView textHeader2,
      @NonNull TextView textHoAdsHeader, @NonNull TextView textNoAdsDescription,
      @NonNull TextView textPremStickerDescription, @NonNull TextView textPremStickerHeader,
      @NonNull TextView priceHeader, @NonNull TextView textSupportDescription,
      @NonNull TextView textSupportHeader, @NonNull TextView textView8,
      @NonNull View viewBackground, @Nullable View viewBottomClose, @NonNull View viewBottomNoAds,
      @NonNull View viewBottomPremSticker) {
    this.rootView = rootView;
    this.close = close;
    this.constraintBuyPrem = constraintBuyPrem;
    this.premFor = premFor;
    this.restorePr = restorePr;
    this.priceHeader = priceHeader;
    this.viewBackground = viewBackground;
    this.viewBottomClose = viewBottomClose;
    this.viewBottomNoAds = viewBottomNoAds;
    this.viewBottomPremSticker = viewBottomPremSticker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout for the life of the binding.
    return rootView;
  }

  @NonNull
  public static PremDarkSmallIconBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremDarkSmallIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching gives the root parent-suited layout params and keeps
    // the inflated root as the value bind receives.
    View root = inflater.inflate(R.layout.activity_prem_dark_small_icon, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremDarkSmallIconBinding bind(@NonNull View rootView) {
    // Each required view that is missing breaks out with its id set; optional ones may be null.
    int id;
    // A break leaves this block and falls to the throw; lookups run in the listed order, so the
    // first required view missing in that order is the one reported.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, R.id.close);
      if (close == null) {
        break missingId;
      }

      id = R.id.constraint_byu_prem;
      ConstraintLayout constraintBuyPrem = ViewBindings.findChildViewById(rootView, R.id.constraint_byu_prem);
      if (constraintBuyPrem == null) {
        break missingId;
      }

      id = R.id.constraint_point;
      ConstraintLayout constraintPoint = ViewBindings.findChildViewById(rootView, R.id.constraint_point);
      if (constraintPoint == null) {
        break missingId;
      }

      // guide_top_header is optional and reaches the constructor as null when absent.
      Guideline guideTopHeader = ViewBindings.findChildViewById(rootView, R.id.guide_top_header);

      id = R.id.image_btn_byu;
      ImageView imageBtnByu = ViewBindings.findChildViewById(rootView, R.id.image_btn_byu);
      if (imageBtnByu == null) {
        break missingId;
      }

      id = R.id.image_no_ads;
      ImageView imageNoAds = ViewBindings.findChildViewById(rootView, R.id.image_no_ads);
      if (imageNoAds == null) {
        break missingId;
      }

      id = R.id.image_prem_sticker;
      ImageView imagePremSticker = ViewBindings.findChildViewById(rootView, R.id.image_prem_sticker);
      if (imagePremSticker == null) {
        break missingId;
      }

      id = R.id.image_support;
      ImageView imageSupport = ViewBindings.findChildViewById(rootView, R.id.image_support);
      if (imageSupport == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, R.id.label);
      if (label == null) {
        break missingId;
      }

      id = R.id.prem_for;
      TextView premFor = ViewBindings.findChildViewById(rootView, R.id.prem_for);
      if (premFor == null) {
        break missingId;
      }

      id = R.id.restore_pr;
      TextView restorePr = ViewBindings.findChildViewById(rootView, R.id.restore_pr);
      if (restorePr == null) {
        break missingId;
      }

      id = R.id.text_header;
      TextView textHeader = ViewBindings.findChildViewById(rootView, R.id.text_header);
      if (textHeader == null) {
        break missingId;
      }

      id = R.id.text_header_2;
      TextView textHeader2 = ViewBindings.findChildViewById(rootView, R.id.text_header_2);
      if (textHeader2 == null) {
        break missingId;
      }

      id = R.id.text_ho_ads_header;
      TextView textHoAdsHeader = ViewBindings.findChildViewById(rootView, R.id.text_ho_ads_header);
      if (textHoAdsHeader == null) {
        break missingId;
      }

      id = R.id.text_no_ads_description;
      TextView textNoAdsDescription = ViewBindings.findChildViewById(rootView, R.id.text_no_ads_description);
      if (textNoAdsDescription == null) {
        break missingId;
      }

      id = R.id.text_prem_sticker_description;
      TextView textPremStickerDescription = ViewBindings.findChildViewById(rootView, R.id.text_prem_sticker_description);
      if (textPremStickerDescription == null) {
        break missingId;
      }

      id = R.id.text_prem_sticker_header;
      TextView textPremStickerHeader = ViewBindings.findChildViewById(rootView, R.id.text_prem_sticker_header);
      if (textPremStickerHeader == null) {
        break missingId;
      }

      id = R.id.text_price_header;
      TextView priceHeader = ViewBindings.findChildViewById(rootView, R.id.text_price_header);
      if (priceHeader == null) {
        break missingId;
      }

      id = R.id.text_support_description;
      TextView textSupportDescription = ViewBindings.findChildViewById(rootView, R.id.text_support_description);
      if (textSupportDescription == null) {
        break missingId;
      }

      id = R.id.text_support_header;
      TextView textSupportHeader = ViewBindings.findChildViewById(rootView, R.id.text_support_header);
      if (textSupportHeader == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, R.id.textView8);
      if (textView8 == null) {
        break missingId;
      }

      // This check is what makes viewBackground required here; a layout without view_background
      // fails to bind.
      id = R.id.view_background;
      View viewBackground = ViewBindings.findChildViewById(rootView, R.id.view_background);
      if (viewBackground == null) {
        break missingId;
      }

      // Looked up without a check, so the field may be null.
      View viewBottomClose = ViewBindings.findChildViewById(rootView, R.id.view_bottom_close);

      id = R.id.view_bottom_no_ads;
      View viewBottomNoAds = ViewBindings.findChildViewById(rootView, R.id.view_bottom_no_ads);
      if (viewBottomNoAds == null) {
        break missingId;
      }

      id = R.id.view_bottom_prem_sticker;
      View viewBottomPremSticker = ViewBindings.findChildViewById(rootView, R.id.view_bottom_prem_sticker);
      if (viewBottomPremSticker == null) {
        break missingId;
      }

      // The root is cast only after all checks, so a root of another type fails with
      // ClassCastException rather than the missing-view message.
      return new PremDarkSmallIconBinding((ConstraintLayout) rootView, close, constraintBuyPrem,
          constraintPoint, guideTopHeader, imageBtnByu, imageNoAds, imagePremSticker, imageSupport,
          label, premFor, restorePr, textHeader, textHeader2, textHoAdsHeader, textNoAdsDescription,
          textPremStickerDescription, textPremStickerHeader, priceHeader, textSupportDescription,
          textSupportHeader, textView8, viewBackground, viewBottomClose, viewBottomNoAds,
          viewBottomPremSticker);
    }
    // id names the last lookup attempted; getResourceName turns it into a package:id/name string
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
