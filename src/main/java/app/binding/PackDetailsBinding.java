/*
 * Binds the views of the activity_pack_details layout to typed, non-null fields, so callers can
 * use them without looking them up by ID. inflate creates the layout, optionally adds it to a
 * parent, and passes the root to bind. bind checks every required child in a fixed order and
 * throws a NullPointerException naming the first missing ID. It also casts the root view to
 * ConstraintLayout at two points, so a layout with any other root type fails with
 * ClassCastException. Several checked views have no field, yet the layout must still contain them
 * for binding to succeed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordazo.whatstickers.R;
import com.tordazo.whatstickers.ui.views.PremButton;
import com.tordazo.whatstickers.ui.views.RateSetView;
import com.tordazo.whatstickers.ui.views.RateShowView;
import com.tordazo.whatstickers.ui.views.SquareImageView;

/**
 * The constructor is private, so bind is the only way to build an instance. Each field is final
 * and refers to a view inside the layout under getRoot.
 */
public final class PackDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Found through R.id.banner_ad; nativeCenter and nativeTop below are also plain FrameLayouts,
   * found through R.id.native_center and R.id.native_top.
   */
  @NonNull
  public final FrameLayout bannerAd;

  @NonNull
  public final AppCompatImageButton backButton;

  /**
   * Found through R.id.btn_favorite, so the field name differs from the ID.
   */
  @NonNull
  public final AppCompatImageButton favoriteButton;

  @NonNull
  public final PremButton premButton;

  /**
   * Found through R.id.btn_telegram; whatsappButton below comes from R.id.btn_whatsapp. Both are
   * ConstraintLayouts rather than Button subclasses.
   */
  @NonNull
  public final ConstraintLayout telegramButton;

  @NonNull
  public final ConstraintLayout whatsappButton;

  @NonNull
  public final ConstraintLayout containerBottom;

  @NonNull
  public final ConstraintLayout containerProgress;

  @NonNull
  public final AppCompatImageView packHeaderImage;

  @NonNull
  public final FrameLayout nativeCenter;

  @NonNull
  public final FrameLayout nativeTop;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RateSetView rateSetView;

  @NonNull
  public final RateShowView rateShowView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView downloadsText;

  @NonNull
  public final TextView packNameText;

  @NonNull
  public final TextView sizeText;

  /**
   * Found through R.id.text_tg, so searching the layout for a name like the field's will not find
   * it.
   */
  @NonNull
  public final TextView telegramText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView whatsappText;

  @NonNull
  public final View viewMargin;

  /**
   * root and root2 are the same object, since bind passes rootView for both. Parameters with no
   * field (containerHeader, containerPackDetails, containerRateSet, containerRateUsers, image,
   * imageWa, progressBarInner, root2) are still required by bind, so removing one of them from the
   * layout breaks binding.
   */
  private PackDetailsBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout bannerAd,
      @NonNull AppCompatImageButton backButton, @NonNull AppCompatImageButton btnFavorite,
      @NonNull PremButton btnPrem, @NonNull ConstraintLayout telegramButton,
      @NonNull ConstraintLayout whatsappButton, @NonNull ConstraintLayout containerBottom,
      @NonNull ConstraintLayout containerHeader, @NonNull ConstraintLayout containerPackDetails,
      @NonNull ConstraintLayout containerProgress, @NonNull ConstraintLayout containerRateSet,
      @NonNull ConstraintLayout containerRateUsers, @NonNull SquareImageView image,
      @NonNull AppCompatImageView packHeaderImage, @NonNull SquareImageView imageWa,
      @NonNull FrameLayout nativeCenter, @NonNull FrameLayout nativeTop,
      @NonNull ProgressBar progressBar, @NonNull ProgressBar progressBarInner,
      @NonNull RateSetView rateSetView, @NonNull RateShowView rateShowView,
      @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout root2,
      @NonNull TextView textDate, @NonNull TextView textDownloads, @NonNull TextView textPackName,
      @NonNull TextView textSize, @NonNull TextView textTg, @NonNull TextView textTitle,
      @NonNull TextView textWhatsapp, @NonNull View viewMargin) {
    this.root = root;
    this.bannerAd = bannerAd;
    this.backButton = backButton;
    // Constructor parameters follow the layout ID names while several fields are renamed. For
    // example, btnFavorite becomes favoriteButton, btnPrem becomes premButton and textTg becomes
    // telegramText. Keep the pairs aligned when reordering.
    this.favoriteButton = btnFavorite;
    this.premButton = btnPrem;
    this.telegramButton = telegramButton;
    this.whatsappButton = whatsappButton;
    this.containerBottom = containerBottom;
    this.containerProgress = containerProgress;
    this.packHeaderImage = packHeaderImage;
    this.nativeCenter = nativeCenter;
    this.nativeTop = nativeTop;
    this.progressBar = progressBar;
    this.rateSetView = rateSetView;
    this.rateShowView = rateShowView;
    this.recyclerView = recyclerView;
    this.dateText = textDate;
    this.downloadsText = textDownloads;
    this.packNameText = textPackName;
    this.sizeText = textSize;
    this.telegramText = textTg;
    this.titleText = textTitle;
    this.whatsappText = textWhatsapp;
    this.viewMargin = viewMargin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This returns the same object that bind received as rootView and also passed as root2.
    return root;
  }

  @NonNull
  public static PackDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PackDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that a non-null parent only supplies layout params. Attaching is
    // done below, and only on request. When attachToParent is true, parent must not be null, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_pack_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PackDetailsBinding bind(@NonNull View rootView) {
    // Each required child must exist; the first missing one is reported by its resource name.
    int id;
    // Any failed lookup breaks past the constructor call to the error code after this block.
    // Because id is set before each search, it names the view that was missing.
    missingId: {
      id = R.id.banner_ad;
      // findChildViewById searches only the descendants of rootView. Its result is cast to the
      // declared type, so a view with this ID but of an incompatible class throws
      // ClassCastException rather than yielding null.
      FrameLayout bannerAd = ViewBindings.findChildViewById(rootView, id);
      if (bannerAd == null) {
        break missingId;
      }

      id = R.id.btn_back;
      AppCompatImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btn_favorite;
      AppCompatImageButton btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.btn_prem;
      PremButton btnPrem = ViewBindings.findChildViewById(rootView, id);
      if (btnPrem == null) {
        break missingId;
      }

      id = R.id.btn_telegram;
      ConstraintLayout telegramButton = ViewBindings.findChildViewById(rootView, id);
      if (telegramButton == null) {
        break missingId;
      }

      id = R.id.btn_whatsapp;
      ConstraintLayout whatsappButton = ViewBindings.findChildViewById(rootView, id);
      if (whatsappButton == null) {
        break missingId;
      }

      id = R.id.container_bottom;
      ConstraintLayout containerBottom = ViewBindings.findChildViewById(rootView, id);
      if (containerBottom == null) {
        break missingId;
      }

      id = R.id.container_header;
      ConstraintLayout containerHeader = ViewBindings.findChildViewById(rootView, id);
      if (containerHeader == null) {
        break missingId;
      }

      id = R.id.container_pack_details;
      ConstraintLayout containerPackDetails = ViewBindings.findChildViewById(rootView, id);
      if (containerPackDetails == null) {
        break missingId;
      }

      id = R.id.container_progress;
      ConstraintLayout containerProgress = ViewBindings.findChildViewById(rootView, id);
      if (containerProgress == null) {
        break missingId;
      }

      id = R.id.container_rate_set;
      ConstraintLayout containerRateSet = ViewBindings.findChildViewById(rootView, id);
      if (containerRateSet == null) {
        break missingId;
      }

      id = R.id.container_rate_users;
      ConstraintLayout containerRateUsers = ViewBindings.findChildViewById(rootView, id);
      if (containerRateUsers == null) {
        break missingId;
      }

      id = R.id.image;
      SquareImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_pack_header;
      AppCompatImageView packHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (packHeaderImage == null) {
        break missingId;
      }

      id = R.id.image_wa;
      SquareImageView imageWa = ViewBindings.findChildViewById(rootView, id);
      if (imageWa == null) {
        break missingId;
      }

      id = R.id.native_center;
      FrameLayout nativeCenter = ViewBindings.findChildViewById(rootView, id);
      if (nativeCenter == null) {
        break missingId;
      }

      id = R.id.native_top;
      FrameLayout nativeTop = ViewBindings.findChildViewById(rootView, id);
      if (nativeTop == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_bar_inner;
      ProgressBar progressBarInner = ViewBindings.findChildViewById(rootView, id);
      if (progressBarInner == null) {
        break missingId;
      }

      id = R.id.rate_set_view;
      RateSetView rateSetView = ViewBindings.findChildViewById(rootView, id);
      if (rateSetView == null) {
        break missingId;
      }

      id = R.id.rate_show_view;
      RateShowView rateShowView = ViewBindings.findChildViewById(rootView, id);
      if (rateShowView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast directly instead of being looked up, because findChildViewById does not
      // match rootView itself. The cast throws ClassCastException for a root of another type.
      // Since it sits between lookups, a wrong root type is reported before any missing view whose
      // check comes later, such as text_date.
      ConstraintLayout root2 = (ConstraintLayout) rootView;

      id = R.id.text_date;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.text_downloads;
      TextView textDownloads = ViewBindings.findChildViewById(rootView, id);
      if (textDownloads == null) {
        break missingId;
      }

      id = R.id.text_pack_name;
      TextView textPackName = ViewBindings.findChildViewById(rootView, id);
      if (textPackName == null) {
        break missingId;
      }

      id = R.id.text_size;
      TextView textSize = ViewBindings.findChildViewById(rootView, id);
      if (textSize == null) {
        break missingId;
      }

      id = R.id.text_tg;
      TextView textTg = ViewBindings.findChildViewById(rootView, id);
      if (textTg == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.text_whatsapp;
      TextView textWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (textWhatsapp == null) {
        break missingId;
      }

      id = R.id.view_margin;
      View viewMargin = ViewBindings.findChildViewById(rootView, id);
      if (viewMargin == null) {
        break missingId;
      }

      // Reached only after every check passed. The argument order must match the constructor's
      // parameter list exactly, since many neighbouring parameters share a type and a swap would
      // still compile.
      return new PackDetailsBinding((ConstraintLayout) rootView, bannerAd, backButton, btnFavorite,
          btnPrem, telegramButton, whatsappButton, containerBottom, containerHeader,
          containerPackDetails, containerProgress, containerRateSet, containerRateUsers, image,
          packHeaderImage, imageWa, nativeCenter, nativeTop, progressBar, progressBarInner,
          rateSetView, rateShowView, recyclerView, root2, textDate, textDownloads, textPackName,
          textSize, textTg, textTitle, textWhatsapp, viewMargin);
    }
    // For example, with text_tg absent, id is R.id.text_tg and the message ends with a full
    // resource name of the form package:id/text_tg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
