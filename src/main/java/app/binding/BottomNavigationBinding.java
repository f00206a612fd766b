/*
 * Wraps the inflated bottom navigation layout and exposes typed, non-null references to its five
 * bar icons, its maker button and a margin view. Both inflate overloads build the view tree and
 * hand the root to bind. bind resolves each child by id in a fixed order and throws on the first
 * absent one, so a binding object only exists once every required view was found. Callers reach
 * the root through getRoot and the children through the public final fields.
 */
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
 * Holds the views of R.layout.bottom_navigation_home. btnBar1 to btnBar5 come from btn_bar_1 to
 * btn_bar_5 in the same order, and makerButton from btn_maker.
 */
public final class BottomNavigationBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the view it receives to ConstraintLayout, so a root of any
   * other type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnBar1;

  @NonNull
  public final AppCompatImageView btnBar2;

  @NonNull
  public final AppCompatImageView btnBar3;

  @NonNull
  public final AppCompatImageView btnBar4;

  @NonNull
  public final AppCompatImageView btnBar5;

  @NonNull
  public final AppCompatImageButton makerButton;

  /**
   * Found under the id view_toolbar_margin.
   */
  @NonNull
  public final View toolbarMarginView;

  private BottomNavigationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnBar1, @NonNull AppCompatImageView btnBar2,
      @NonNull AppCompatImageView btnBar3, @NonNull AppCompatImageView btnBar4,
      @NonNull AppCompatImageView btnBar5, @NonNull AppCompatImageButton makerButton,
      @NonNull ConstraintLayout topNavigationConstraint, @NonNull View toolbarMarginView) {
    this.rootView = rootView;
    this.btnBar1 = btnBar1;
    this.btnBar2 = btnBar2;
    this.btnBar3 = btnBar3;
    this.btnBar4 = btnBar4;
    this.btnBar5 = btnBar5;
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
    // Same as passing a null parent and false, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches; attaching is done here instead, so parent must be
    // non-null whenever attachToParent is true or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.bottom_navigation_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomNavigationBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id into id before searching, so breaking out of this labeled block
    // leaves id naming the first missing view. For example, if btn_bar_3 is absent, the error
    // names btn_bar_3, and btn_bar_4 onward are never searched.
    missingId: {
      id = R.id.btn_bar_1;
      AppCompatImageView btnBar1 = ViewBindings.findChildViewById(rootView, id);
      if (btnBar1 == null) {
        break missingId;
      }

      id = R.id.btn_bar_2;
      AppCompatImageView btnBar2 = ViewBindings.findChildViewById(rootView, id);
      if (btnBar2 == null) {
        break missingId;
      }

      id = R.id.btn_bar_3;
      AppCompatImageView btnBar3 = ViewBindings.findChildViewById(rootView, id);
      if (btnBar3 == null) {
        break missingId;
      }

      id = R.id.btn_bar_4;
      AppCompatImageView btnBar4 = ViewBindings.findChildViewById(rootView, id);
      if (btnBar4 == null) {
        break missingId;
      }

      id = R.id.btn_bar_5;
      AppCompatImageView btnBar5 = ViewBindings.findChildViewById(rootView, id);
      if (btnBar5 == null) {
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

      // Reached only when all eight lookups returned views.
      return new BottomNavigationBinding((ConstraintLayout) rootView, btnBar1, btnBar2, btnBar3,
          btnBar4, btnBar5, makerButton, topNavigationConstraint, toolbarMarginView);
    }
    // getResourceName maps the numeric id back to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
