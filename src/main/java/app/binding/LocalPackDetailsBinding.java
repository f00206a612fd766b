/*
 * Ties the views of the activity_local_pack_details layout to typed fields so callers need not
 * look them up by ID. A caller either inflates the layout through one of the inflate methods,
 * which pass the new root to bind, or hands an existing root straight to bind. bind searches for
 * each required child in a fixed order and throws on the first one it cannot find, so a built
 * instance never holds a null view. The layout's root must be a ConstraintLayout, because bind
 * casts it and getRoot returns it as one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.tordazo.whatstickers.ui.views.SquareImageView;

/**
 * The constructor is private, so instances come only from bind, and every field is final. A
 * binding therefore keeps pointing at the same views for its whole life.
 */
public final class LocalPackDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final AppCompatImageButton deleteButton;

  @NonNull
  public final ConstraintLayout whatsappButton;

  @NonNull
  public final ConstraintLayout containerProgress;

  @NonNull
  public final AppCompatImageView imagePackHeader;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView packNameText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View viewMargin;

  /**
   * Some parameters have no matching field (btnPrem, containerBottom, containerHeader,
   * containerPackDetails, imageWa, progressBarInner, textWhatsapp). bind still demands each of
   * those views, so taking one out of the layout makes binding fail.
   */
  private LocalPackDetailsBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageButton backButton, @NonNull AppCompatImageButton deleteButton,
      @NonNull PremButton btnPrem, @NonNull ConstraintLayout whatsappButton,
      @NonNull ConstraintLayout containerBottom, @NonNull ConstraintLayout containerHeader,
      @NonNull ConstraintLayout containerPackDetails, @NonNull ConstraintLayout containerProgress,
      @NonNull AppCompatImageView imagePackHeader, @NonNull SquareImageView imageWa,
      @NonNull ProgressBar progressBar, @NonNull ProgressBar progressBarInner,
      @NonNull RecyclerView recyclerView, @NonNull TextView packNameText,
      @NonNull TextView titleText, @NonNull TextView textWhatsapp, @NonNull View viewMargin) {
    this.root = root;
    this.backButton = backButton;
    this.deleteButton = deleteButton;
    this.whatsappButton = whatsappButton;
    this.containerProgress = containerProgress;
    this.imagePackHeader = imagePackHeader;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.packNameText = packNameText;
    this.titleText = titleText;
    this.viewMargin = viewMargin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This is the same object that bind received as rootView.
    return root;
  }

  @NonNull
  public static LocalPackDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // The view is inflated with no parent, so it gets no layout params from one and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalPackDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot still lets a non-null parent supply layout params without
    // adding the view. The add happens below, and only when asked for. When attachToParent is
    // true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_local_pack_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // An inflated root goes through the same checks as a view passed in from outside.
    return bind(root);
  }

  @NonNull
  public static LocalPackDetailsBinding bind(@NonNull View rootView) {
    // Each required child must exist; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out of this labelled block, skipping the constructor and landing on
    // the error code after it. id is assigned before each search, so at that point it holds the ID
    // that was not found.
    missingId: {
      id = R.id.btn_back;
      // findChildViewById searches the descendants of rootView. Its generic result is cast to the
      // declared type, so a view with this ID but of another class throws ClassCastException
      // instead of producing null.
      AppCompatImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      AppCompatImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.btn_prem;
      PremButton btnPrem = ViewBindings.findChildViewById(rootView, id);
      if (btnPrem == null) {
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

      id = R.id.image_pack_header;
      AppCompatImageView imagePackHeader = ViewBindings.findChildViewById(rootView, id);
      if (imagePackHeader == null) {
        break missingId;
      }

      id = R.id.image_wa;
      SquareImageView imageWa = ViewBindings.findChildViewById(rootView, id);
      if (imageWa == null) {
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

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_pack_name;
      TextView packNameText = ViewBindings.findChildViewById(rootView, id);
      if (packNameText == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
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

      // This is reached only when every lookup succeeded. The cast throws ClassCastException if
      // the layout's root is not a ConstraintLayout.
      return new LocalPackDetailsBinding((ConstraintLayout) rootView, backButton, deleteButton,
          btnPrem, whatsappButton, containerBottom, containerHeader, containerPackDetails,
          containerProgress, imagePackHeader, imageWa, progressBar, progressBarInner, recyclerView,
          packNameText, titleText, textWhatsapp, viewMargin);
    }
    // For example, if the delete button is absent, id is R.id.btn_delete and the message ends with
    // a full resource name of the form package:id/btn_delete.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
