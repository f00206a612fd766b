/*
 * Resolves the R.layout.activity_language_app tree. bind checks btn_close, guide_top,
 * recycler_language and text_header in that order and reuses the root as container. The
 * constructor keeps btnClose, container and recyclerLanguage as fields. Any absent id aborts
 * binding with an exception naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordazo.whatstickers.R;

public final class LanguageAppBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnClose;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView recyclerLanguage;

  /**
   * guideTop and textHeader are passed in but not stored, yet both must be present in the layout
   * or bind throws before reaching this constructor.
   */
  private LanguageAppBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnClose, @NonNull ConstraintLayout container,
      @NonNull Guideline guideTop, @NonNull RecyclerView recyclerLanguage,
      @NonNull TextView textHeader) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.container = container;
    this.recyclerLanguage = recyclerLanguage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageAppBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_language_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageAppBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.btn_close;
      AppCompatImageButton btnClose = ViewBindings.findChildViewById(rootView, R.id.btn_close);
      if (btnClose == null) {
        break missingId;
      }

      // container is the root by cast, so it has no id to report. A root that is not a
      // ConstraintLayout throws ClassCastException here, after btn_close was found and before
      // guide_top is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.guide_top;
      // A Guideline is a View placed among the ConstraintLayout's children, so it is found by id
      // like the others and is required in the same way.
      Guideline guideTop = ViewBindings.findChildViewById(rootView, R.id.guide_top);
      if (guideTop == null) {
        break missingId;
      }

      id = R.id.recycler_language;
      RecyclerView recyclerLanguage = ViewBindings.findChildViewById(rootView, R.id.recycler_language);
      if (recyclerLanguage == null) {
        break missingId;
      }

      id = R.id.text_header;
      TextView textHeader = ViewBindings.findChildViewById(rootView, R.id.text_header);
      if (textHeader == null) {
        break missingId;
      }

      return new LanguageAppBinding((ConstraintLayout) rootView, btnClose, container, guideTop,
          recyclerLanguage, textHeader);
    }
    // For example, a layout missing recycler_language yields a message ending in
    // "id/recycler_language".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
