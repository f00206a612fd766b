/*
 * Binds a rating summary view whose root is a LinearLayout, exposing five progress bars, a rating
 * bar, five per-row text views and a main text view. inflate loads view_show_rate and hands the
 * root to bind, which searches seventeen ids in a fixed order and throws on the first missing one.
 * Only after all searches succeed does the private constructor receive the views. It copies the
 * exposed ones into fields under shorter names.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordazo.whatstickers.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public final class ViewShowRateBinding implements ViewBinding {
  /**
   * Root view; bind casts the given view to LinearLayout rather than ConstraintLayout, so the
   * layout's root must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * progressBar1 to progressBar5 come from progress_bar_rate_1_pack_activity to
   * progress_bar_rate_5_pack_activity, index for index.
   */
  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final ProgressBar progressBar3;

  @NonNull
  public final ProgressBar progressBar4;

  @NonNull
  public final ProgressBar progressBar5;

  /**
   * Found under rating_bar_guide_value_pack_activity.
   */
  @NonNull
  public final MaterialRatingBar ratingValueBar;

  /**
   * rateText1 to rateText5 come from text_view_rate_1_pack_activity to
   * text_view_rate_5_pack_activity in order.
   */
  @NonNull
  public final TextView rateText1;

  @NonNull
  public final TextView rateText2;

  @NonNull
  public final TextView rateText3;

  @NonNull
  public final TextView rateText4;

  @NonNull
  public final TextView rateText5;

  /**
   * Found under text_view_rate_main_pack_activity.
   */
  @NonNull
  public final TextView rateMainText;

  /**
   * Parameters follow bind's lookup order: five progress bars, five guide images, the rating bar,
   * five row texts, then the main text.
   */
  private ViewShowRateBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBar1,
      @NonNull ProgressBar progressBar2,
      @NonNull ProgressBar progressBar3,
      @NonNull ProgressBar progressBar4,
      @NonNull ProgressBar progressBar5,
      @NonNull ImageView ratingBarGuide1PackActivity,
      @NonNull ImageView ratingBarGuide2PackActivity,
      @NonNull ImageView ratingBarGuide3PackActivity,
      @NonNull ImageView ratingBarGuide4PackActivity,
      @NonNull ImageView ratingBarGuide5PackActivity,
      @NonNull MaterialRatingBar ratingBarGuidePackActivity,
      @NonNull TextView textViewRate1PackActivity, @NonNull TextView textViewRate2PackActivity,
      @NonNull TextView textViewRate3PackActivity, @NonNull TextView textViewRate4PackActivity,
      @NonNull TextView textViewRate5PackActivity,
      @NonNull TextView textViewRateMainPackActivity) {
    this.rootView = rootView;
    this.progressBar1 = progressBar1;
    this.progressBar2 = progressBar2;
    this.progressBar3 = progressBar3;
    this.progressBar4 = progressBar4;
    this.progressBar5 = progressBar5;
    // From here on the long parameter names are stored under short field names. For example,
    // ratingBarGuidePackActivity becomes ratingValueBar and textViewRate1PackActivity becomes
    // rateText1.
    this.ratingValueBar = ratingBarGuidePackActivity;
    this.rateText1 = textViewRate1PackActivity;
    this.rateText2 = textViewRate2PackActivity;
    this.rateText3 = textViewRate3PackActivity;
    this.rateText4 = textViewRate4PackActivity;
    this.rateText5 = textViewRate5PackActivity;
    this.rateMainText = textViewRateMainPackActivity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShowRateBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach; the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShowRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so addView runs here and needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_show_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShowRateBinding bind(@NonNull View rootView) {
    int id;
    // Every step stores its id before searching, so a break leaves id on the first view not found.
    // For example, a missing rating_bar_guide_3_pack_activity stops the search there and the error
    // names that id. The nine ids after it are never checked.
    missingId: {
      id = R.id.progress_bar_rate_1_pack_activity;
      ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.progress_bar_rate_2_pack_activity;
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = R.id.progress_bar_rate_3_pack_activity;
      ProgressBar progressBar3 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar3 == null) {
        break missingId;
      }

      id = R.id.progress_bar_rate_4_pack_activity;
      ProgressBar progressBar4 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar4 == null) {
        break missingId;
      }

      id = R.id.progress_bar_rate_5_pack_activity;
      ProgressBar progressBar5 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar5 == null) {
        break missingId;
      }

      // The five guide image views must also be present under their ids for bind to reach the
      // constructor.
      id = R.id.rating_bar_guide_1_pack_activity;
      ImageView ratingBarGuide1PackActivity = ViewBindings.findChildViewById(rootView, id);
      if (ratingBarGuide1PackActivity == null) {
        break missingId;
      }

      id = R.id.rating_bar_guide_2_pack_activity;
      ImageView ratingBarGuide2PackActivity = ViewBindings.findChildViewById(rootView, id);
      if (ratingBarGuide2PackActivity == null) {
        break missingId;
      }

      id = R.id.rating_bar_guide_3_pack_activity;
      ImageView ratingBarGuide3PackActivity = ViewBindings.findChildViewById(rootView, id);
      if (ratingBarGuide3PackActivity == null) {
        break missingId;
      }

      id = R.id.rating_bar_guide_4_pack_activity;
      ImageView ratingBarGuide4PackActivity = ViewBindings.findChildViewById(rootView, id);
      if (ratingBarGuide4PackActivity == null) {
        break missingId;
      }

      id = R.id.rating_bar_guide_5_pack_activity;
      ImageView ratingBarGuide5PackActivity = ViewBindings.findChildViewById(rootView, id);
      if (ratingBarGuide5PackActivity == null) {
        break missingId;
      }

      // The value bar uses a separate id from the five guide images above it.
      id = R.id.rating_bar_guide_value_pack_activity;
      MaterialRatingBar ratingBarGuidePackActivity = ViewBindings.findChildViewById(rootView, id);
      if (ratingBarGuidePackActivity == null) {
        break missingId;
      }

      id = R.id.text_view_rate_1_pack_activity;
      TextView textViewRate1PackActivity = ViewBindings.findChildViewById(rootView, id);
      if (textViewRate1PackActivity == null) {
        break missingId;
      }

      id = R.id.text_view_rate_2_pack_activity;
      TextView textViewRate2PackActivity = ViewBindings.findChildViewById(rootView, id);
      if (textViewRate2PackActivity == null) {
        break missingId;
      }

      id = R.id.text_view_rate_3_pack_activity;
      TextView textViewRate3PackActivity = ViewBindings.findChildViewById(rootView, id);
      if (textViewRate3PackActivity == null) {
        break missingId;
      }

      id = R.id.text_view_rate_4_pack_activity;
      TextView textViewRate4PackActivity = ViewBindings.findChildViewById(rootView, id);
      if (textViewRate4PackActivity == null) {
        break missingId;
      }

      id = R.id.text_view_rate_5_pack_activity;
      TextView textViewRate5PackActivity = ViewBindings.findChildViewById(rootView, id);
      if (textViewRate5PackActivity == null) {
        break missingId;
      }

      id = R.id.text_view_rate_main_pack_activity;
      TextView textViewRateMainPackActivity = ViewBindings.findChildViewById(rootView, id);
      if (textViewRateMainPackActivity == null) {
        break missingId;
      }

      // Reached only once all seventeen lookups have returned views; the cast needs the root to be
      // a LinearLayout.
      return new ViewShowRateBinding((LinearLayout) rootView, progressBar1, progressBar2,
          progressBar3, progressBar4, progressBar5, ratingBarGuide1PackActivity,
          ratingBarGuide2PackActivity, ratingBarGuide3PackActivity, ratingBarGuide4PackActivity,
          ratingBarGuide5PackActivity, ratingBarGuidePackActivity, textViewRate1PackActivity,
          textViewRate2PackActivity, textViewRate3PackActivity, textViewRate4PackActivity,
          textViewRate5PackActivity, textViewRateMainPackActivity);
    }
    // The id left by the break is turned into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
