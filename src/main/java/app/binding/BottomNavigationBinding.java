package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordazo.whatstickers.R;

/**
 * Holds the views of R.layout.bottom_navigation_home. navBar1 to navBar5 come from btn_bar_1 to
 * btn_bar_5 in the same order, and makerButton from btn_maker.
 */
public final class BottomNavigationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView navBar1;

  @NonNull
  public final AppCompatImageView navBar2;

  @NonNull
  public final AppCompatImageView navBar3;

  @NonNull
  public final AppCompatImageView navBar4;

  @NonNull
  public final AppCompatImageView navBar5;

  @NonNull
  public final AppCompatImageButton makerButton;

  @NonNull
  public final View toolbarMarginView;

  /**
   * The parameter order must match the call in bind. The five AppCompatImageView parameters share
   * one type, so swapping two still compiles.
   */
  private BottomNavigationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView navBar1, @NonNull AppCompatImageView navBar2,
      @NonNull AppCompatImageView navBar3, @NonNull AppCompatImageView navBar4,
      @NonNull AppCompatImageView navBar5, @NonNull AppCompatImageButton makerButton,
      @NonNull ConstraintLayout topNavigationConstraint, @NonNull View toolbarMarginView) {
    this.rootView = rootView;
    this.navBar1 = navBar1;
    this.navBar2 = navBar2;
    this.navBar3 = navBar3;
    this.navBar4 = navBar4;
    this.navBar5 = navBar5;
    this.makerButton = makerButton;
    this.toolbarMarginView = toolbarMarginView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the ConstraintLayout root. Attaching, when
    // asked for, happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_navigation_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomNavigationBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup stops the block and leaves id on that view. top_navigation_constraint
    // has no field but must be present, or bind throws.
    missingId: {
      id = R.id.btn_bar_1;
      AppCompatImageView navBar1 = ViewBindings.findChildViewById(rootView, id);
      if (navBar1 == null) {
        break missingId;
      }

      id = R.id.btn_bar_2;
      AppCompatImageView navBar2 = ViewBindings.findChildViewById(rootView, id);
      if (navBar2 == null) {
        break missingId;
      }

      id = R.id.btn_bar_3;
      AppCompatImageView navBar3 = ViewBindings.findChildViewById(rootView, id);
      if (navBar3 == null) {
        break missingId;
      }

      id = R.id.btn_bar_4;
      AppCompatImageView navBar4 = ViewBindings.findChildViewById(rootView, id);
      if (navBar4 == null) {
        break missingId;
      }

      id = R.id.btn_bar_5;
      AppCompatImageView navBar5 = ViewBindings.findChildViewById(rootView, id);
      if (navBar5 == null) {
        break missingId;
      }

      id = R.id.btn_maker;
      AppCompatImageButton makerButton = ViewBindings.findChildViewById(rootView, id);
      if (makerButton == null) {
        break missingId;
      }

      id = R.id.top_navigation_constraint;
      ConstraintLayout topNavigationConstraint = ViewBindings.findChildViewById(rootView, id);
      if (topNavigationConstraint == null) {
        break missingId;
      }

      id = R.id.view_toolbar_margin;
      View toolbarMarginView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarMarginView == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new BottomNavigationBinding((ConstraintLayout) rootView, navBar1, navBar2, navBar3,
          navBar4, navBar5, makerButton, topNavigationConstraint, toolbarMarginView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
