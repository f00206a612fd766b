/*
 * Binds the R.layout.activity_language tree. bind checks seventeen ids in a fixed order, and the
 * private constructor keeps the root plus five of the views: adHolderB, backButton and the three
 * switches. The other twelve views are only required, not stored. Any absent id stops bind with an
 * exception naming it, so an instance always carries every field. The switches are
 * android.widget.Switch, so the layout must declare that class or a subclass, or the assignment in
 * bind throws ClassCastException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordazo.whatstickers.R;

public final class LanguageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adHolderB;

  @NonNull
  public final ImageButton backButton;

  /**
   * Filled from the id swich_en, so the field name and the id spelling differ. Renaming either one
   * does not rename the other.
   */
  @NonNull
  public final Switch switchEn;

  @NonNull
  public final Switch switchFr;

  /**
   * Filled from the id swich_russina, which is spelled differently from this field.
   */
  @NonNull
  public final Switch switchRussian;

  /**
   * Eighteen views come in, root included, but only six are kept. The flag images, the three
   * constraint blocks and the six text views are checked by bind and then not referenced by the
   * instance.
   */
  private LanguageBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adHolderB,
      @NonNull ImageButton backButton, @NonNull ConstraintLayout constraintEn,
      @NonNull ConstraintLayout constraintFr, @NonNull ConstraintLayout constraintRussian,
      @NonNull ImageView imageFlagEn, @NonNull ImageView imageFlagFr,
      @NonNull ImageView imageFlagRus, @NonNull Switch switchEn, @NonNull Switch switchFr,
      @NonNull Switch switchRussian, @NonNull TextView textLabelThrea, @NonNull TextView textLable,
      @NonNull TextView textLableSecond, @NonNull TextView textLangName,
      @NonNull TextView textLangNameEn, @NonNull TextView textLangNameFr) {
    this.rootView = rootView;
    this.adHolderB = adHolderB;
    this.backButton = backButton;
    this.switchEn = switchEn;
    this.switchFr = switchFr;
    this.switchRussian = switchRussian;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned detached, with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. A given parent lends layout params only, and
    // addView attaches below, which needs that parent to be non-null.
    View root = inflater.inflate(R.layout.activity_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    // Breaking out leaves id on the lookup that failed, and only the return at the end of the
    // block leaves on success. The first absent id in this order is reported: without both
    // back_button and text_lang_name_fr, back_button is named.
    missingId: {
      id = R.id.adHolderB;
      // Field adHolderB is bound from R.id.adHolderB, so the field and the id have to be kept in
      // step by hand.
      FrameLayout adHolderB = ViewBindings.findChildViewById(rootView, R.id.adHolderB);
      if (adHolderB == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, R.id.back_button);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.constraint_en;
      ConstraintLayout constraintEn = ViewBindings.findChildViewById(rootView, R.id.constraint_en);
      if (constraintEn == null) {
        break missingId;
      }

      id = R.id.constraint_fr;
      ConstraintLayout constraintFr = ViewBindings.findChildViewById(rootView, R.id.constraint_fr);
      if (constraintFr == null) {
        break missingId;
      }

      id = R.id.constraint_russian;
      ConstraintLayout constraintRussian = ViewBindings.findChildViewById(rootView, R.id.constraint_russian);
      if (constraintRussian == null) {
        break missingId;
      }

      id = R.id.image_flag_en;
      ImageView imageFlagEn = ViewBindings.findChildViewById(rootView, R.id.image_flag_en);
      if (imageFlagEn == null) {
        break missingId;
      }

      id = R.id.image_flag_fr;
      ImageView imageFlagFr = ViewBindings.findChildViewById(rootView, R.id.image_flag_fr);
      if (imageFlagFr == null) {
        break missingId;
      }

      id = R.id.image_flag_rus;
      ImageView imageFlagRus = ViewBindings.findChildViewById(rootView, R.id.image_flag_rus);
      if (imageFlagRus == null) {
        break missingId;
      }

      // The three switch lookups use the swich_* ids, so searching the layout for "switch" will
      // not find them.
      id = R.id.swich_en;
      Switch switchEn = ViewBindings.findChildViewById(rootView, R.id.swich_en);
      if (switchEn == null) {
        break missingId;
      }

      id = R.id.swich_fr;
      Switch switchFr = ViewBindings.findChildViewById(rootView, R.id.swich_fr);
      if (switchFr == null) {
        break missingId;
      }

      id = R.id.swich_russina;
      Switch switchRussian = ViewBindings.findChildViewById(rootView, R.id.swich_russina);
      if (switchRussian == null) {
        break missingId;
      }

      id = R.id.text_label_threa;
      TextView textLabelThrea = ViewBindings.findChildViewById(rootView, R.id.text_label_threa);
      if (textLabelThrea == null) {
        break missingId;
      }

      id = R.id.text_lable;
      TextView textLable = ViewBindings.findChildViewById(rootView, R.id.text_lable);
      if (textLable == null) {
        break missingId;
      }

      id = R.id.text_lable_second;
      TextView textLableSecond = ViewBindings.findChildViewById(rootView, R.id.text_lable_second);
      if (textLableSecond == null) {
        break missingId;
      }

      id = R.id.text_lang_name;
      TextView textLangName = ViewBindings.findChildViewById(rootView, R.id.text_lang_name);
      if (textLangName == null) {
        break missingId;
      }

      id = R.id.text_lang_name_en;
      TextView textLangNameEn = ViewBindings.findChildViewById(rootView, R.id.text_lang_name_en);
      if (textLangNameEn == null) {
        break missingId;
      }

      id = R.id.text_lang_name_fr;
      TextView textLangNameFr = ViewBindings.findChildViewById(rootView, R.id.text_lang_name_fr);
      if (textLangNameFr == null) {
        break missingId;
      }

      // The root is cast last, after all seventeen lookups pass. A root that is not a
      // ConstraintLayout then throws ClassCastException instead of the missing-id message.
      return new LanguageBinding((ConstraintLayout) rootView, adHolderB, backButton, constraintEn,
          constraintFr, constraintRussian, imageFlagEn, imageFlagFr, imageFlagRus, switchEn,
          switchFr, switchRussian, textLabelThrea, textLable, textLableSecond, textLangName,
          textLangNameEn, textLangNameFr);
    }
    // For example, a layout without text_lang_name_fr gives a message ending in
    // "id/text_lang_name_fr".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
