/*
 * Binds the views of the item_pack_new layout to typed fields, giving access to a pack's name,
 * date, download and size texts, a favourite button and sticker image views. inflate builds the
 * layout without attaching it, optionally adds it to the given parent, and passes the root to
 * bind. bind checks each required child in order and throws a NullPointerException naming the
 * first missing ID. The root must be a ConstraintLayout, since it is cast to that type both as the
 * container field and as the value getRoot returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordazo.whatstickers.R;
import com.tordazo.whatstickers.ui.views.StickerLoadingView;

/**
 * Only bind can create an instance, because the constructor is private. All fields are final and
 * set once from the views bind found.
 */
public final class PackNewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatImageButton favoriteButton;

  /**
   * Same object as the root returned by getRoot. bind fills it from rootView itself, not from a
   * child lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Found through R.id.image_pack_general; the five numbered sticker fields below come from
   * R.id.sticker_one through R.id.sticker_five.
   */
  @NonNull
  public final StickerLoadingView packGeneralSticker;

  @NonNull
  public final ConstraintLayout premiumPackView;

  @NonNull
  public final StickerLoadingView fiveSticker;

  @NonNull
  public final StickerLoadingView fourSticker;

  @NonNull
  public final StickerLoadingView oneSticker;

  @NonNull
  public final StickerLoadingView threeSticker;

  @NonNull
  public final StickerLoadingView twoSticker;

  @NonNull
  public final TextView createDateText;

  @NonNull
  public final TextView downloadsText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView sizeText;

  /**
   * constraintPackInfo and imageCrown have no field, but bind still requires them, so the layout
   * must keep both or binding fails.
   */
  private PackNewItemBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageButton btnFavorite, @NonNull ConstraintLayout container,
      @NonNull ConstraintLayout constraintPackInfo, @NonNull ImageView imageCrown,
      @NonNull StickerLoadingView imagePackGeneral, @NonNull ConstraintLayout premiumPackView,
      @NonNull StickerLoadingView stickerFive, @NonNull StickerLoadingView stickerFour,
      @NonNull StickerLoadingView stickerOne, @NonNull StickerLoadingView stickerThree,
      @NonNull StickerLoadingView stickerTwo, @NonNull TextView textCreateDate,
      @NonNull TextView textDownloads, @NonNull TextView textName, @NonNull TextView textSize) {
    this.root = root;
    this.favoriteButton = btnFavorite;
    this.container = container;
    this.packGeneralSticker = imagePackGeneral;
    this.premiumPackView = premiumPackView;
    this.fiveSticker = stickerFive;
    this.fourSticker = stickerFour;
    this.oneSticker = stickerOne;
    this.threeSticker = stickerThree;
    this.twoSticker = stickerTwo;
    this.createDateText = textCreateDate;
    this.downloadsText = textDownloads;
    this.nameText = textName;
    this.sizeText = textSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PackNewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // There is no inflate overload without a parent, so callers always pass one, possibly null.
    // Passing false lets a non-null parent give layout params without attaching. A true
    // attachToParent with a null parent throws a NullPointerException from addView.
    View root = inflater.inflate(R.layout.item_pack_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PackNewItemBinding bind(@NonNull View rootView) {
    // Each required child must exist; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out of this block to the error code after it. id was set just before
    // that lookup, so the message names the missing view.
    missingId: {
      id = R.id.btn_favorite;
      // findChildViewById looks only among descendants of rootView. A match of an unrelated class
      // throws ClassCastException on assignment.
      AppCompatImageButton btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      // The container is the root itself because findChildViewById cannot return rootView. A
      // non-ConstraintLayout root throws ClassCastException here, after the favourite-button check
      // but before the rest.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.constraint_pack_info;
      ConstraintLayout constraintPackInfo = ViewBindings.findChildViewById(rootView, id);
      if (constraintPackInfo == null) {
        break missingId;
      }

      id = R.id.image_crown;
      ImageView imageCrown = ViewBindings.findChildViewById(rootView, id);
      if (imageCrown == null) {
        break missingId;
      }

      id = R.id.image_pack_general;
      StickerLoadingView imagePackGeneral = ViewBindings.findChildViewById(rootView, id);
      if (imagePackGeneral == null) {
        break missingId;
      }

      id = R.id.premium_pack_view;
      ConstraintLayout premiumPackView = ViewBindings.findChildViewById(rootView, id);
      if (premiumPackView == null) {
        break missingId;
      }

      id = R.id.sticker_five;
      StickerLoadingView stickerFive = ViewBindings.findChildViewById(rootView, id);
      if (stickerFive == null) {
        break missingId;
      }

      id = R.id.sticker_four;
      StickerLoadingView stickerFour = ViewBindings.findChildViewById(rootView, id);
      if (stickerFour == null) {
        break missingId;
      }

      id = R.id.sticker_one;
      StickerLoadingView stickerOne = ViewBindings.findChildViewById(rootView, id);
      if (stickerOne == null) {
        break missingId;
      }

      id = R.id.sticker_three;
      StickerLoadingView stickerThree = ViewBindings.findChildViewById(rootView, id);
      if (stickerThree == null) {
        break missingId;
      }

      id = R.id.sticker_two;
      StickerLoadingView stickerTwo = ViewBindings.findChildViewById(rootView, id);
      if (stickerTwo == null) {
        break missingId;
      }

      id = R.id.text_create_date;
      TextView textCreateDate = ViewBindings.findChildViewById(rootView, id);
      if (textCreateDate == null) {
        break missingId;
      }

      id = R.id.text_downloads;
      TextView textDownloads = ViewBindings.findChildViewById(rootView, id);
      if (textDownloads == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.text_size;
      TextView textSize = ViewBindings.findChildViewById(rootView, id);
      if (textSize == null) {
        break missingId;
      }

      return new PackNewItemBinding((ConstraintLayout) rootView, btnFavorite, container,
          constraintPackInfo, imageCrown, imagePackGeneral, premiumPackView, stickerFive, stickerFour,
          stickerOne, stickerThree, stickerTwo, textCreateDate, textDownloads, textName, textSize);
    }
    // For example, if sticker_three is absent, id is R.id.sticker_three and the message ends with
    // a resource name of the form package:id/sticker_three.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
