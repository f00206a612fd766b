/*
 * Binds the views of the pre-screen layout, whose root is a DrawerLayout, to typed final fields so
 * callers reach them without repeated lookups. Callers either inflate the layout through one of
 * the two inflate methods, which both end in bind, or pass an already inflated root straight to
 * bind. bind looks up each child by id, throws at the first required one it cannot find, and
 * otherwise hands all of them to the private constructor, which keeps only a subset as fields. An
 * instance holds nothing but these view references, set once in the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.tordazo.whatstickers.R;
import com.tordazo.whatstickers.ui.views.PremButton;
import com.google.android.material.navigation.NavigationView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and assigned only in the private constructor, so an instance exists only
 * after bind has found every required view.
 */
public final class PreScreenBinding implements ViewBinding {

  /**
   * Same object as drawer, because bind passes the root view cast to DrawerLayout in both argument
   * positions.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final LinearLayout btnCategories;

  @NonNull
  public final LinearLayout btnMaker;

  @NonNull
  public final ImageView btnMenu;

  @NonNull
  public final LinearLayout btnNew;

  @NonNull
  public final LinearLayout btnPopular;

  /**
   * customView1 and customView2 are looked up in bind without a null check, so either stays null
   * when the layout has no view with that id; check before use.
   */
  @Nullable
  public final View customView1;

  @Nullable
  public final View customView2;

  /**
   * Not a child lookup: bind casts the root itself, so this is the drawer that getRoot also
   * returns.
   */
  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final FrameLayout nativeHolder;

  @NonNull
  public final RecyclerView recyclerNavView;

  /**
   * Receives every view bind found, but stores only the root and the ten public fields; the
   * remaining views are reachable only through the view tree.
   */
  private PreScreenBinding(@NonNull DrawerLayout rootView, @NonNull LinearLayout btnCategories,
      @NonNull LinearLayout btnMaker, @NonNull ImageView btnMenu, @NonNull LinearLayout btnNew,
      @NonNull LinearLayout btnPopular, @Nullable ConstraintLayout constraintNavigation,
      @NonNull ConstraintLayout constriontParent, @Nullable View customView1,
      @Nullable View customView2, @NonNull DrawerLayout drawer, @Nullable Guideline guideLineEnd,
      @Nullable Guideline guideLineStart, @NonNull ImageView imageNew,
      @NonNull ImageView imageView10, @NonNull ImageView imageView11,
      @NonNull AppCompatImageView imageView2, @NonNull ImageView imageView9,
      @NonNull FrameLayout nativeHolder, @NonNull NavigationView navView,
      @NonNull PremButton noAdButton, @NonNull RecyclerView recyclerNavView,
      @NonNull TextView textCategory, @NonNull TextView textFavorites, @NonNull TextView textNew,
      @NonNull TextView textPopular) {
    this.rootView = rootView;
    this.btnCategories = btnCategories;
    this.btnMaker = btnMaker;
    this.btnMenu = btnMenu;
    this.btnNew = btnNew;
    this.btnPopular = btnPopular;
    this.customView1 = customView1;
    this.customView2 = customView2;
    this.drawer = drawer;
    this.nativeHolder = nativeHolder;
    this.recyclerNavView = recyclerNavView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent but not letting it attach lets the root get layout params
    // suited to that parent, while bind still receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_pre_screen, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreScreenBinding bind(@NonNull View rootView) {
    // Each required view that is missing breaks out with its id set; optional ones may be null.
    int id;
    // A break leaves this block, skips the return and falls to the throw; lookups run in the
    // listed order, so the view reported is the first required one missing in that order.
    missingId: {
      id = R.id.btn_categories;
      LinearLayout btnCategories = ViewBindings.findChildViewById(rootView, R.id.btn_categories);
      if (btnCategories == null) {
        break missingId;
      }

      id = R.id.btn_maker;
      LinearLayout btnMaker = ViewBindings.findChildViewById(rootView, R.id.btn_maker);
      if (btnMaker == null) {
        break missingId;
      }

      id = R.id.btn_menu;
      ImageView btnMenu = ViewBindings.findChildViewById(rootView, R.id.btn_menu);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btn_new;
      LinearLayout btnNew = ViewBindings.findChildViewById(rootView, R.id.btn_new);
      if (btnNew == null) {
        break missingId;
      }

      id = R.id.btn_popular;
      LinearLayout btnPopular = ViewBindings.findChildViewById(rootView, R.id.btn_popular);
      if (btnPopular == null) {
        break missingId;
      }

      // Unlike constriont_parent below, constraint_navigation has no check, so a layout without it
      // still binds and the constructor gets null.
      ConstraintLayout constraintNavigation = ViewBindings.findChildViewById(rootView, R.id.constraint_navigation);

      id = R.id.constriont_parent;
      ConstraintLayout constriontParent = ViewBindings.findChildViewById(rootView, R.id.constriont_parent);
      if (constriontParent == null) {
        break missingId;
      }

      View customView1 = ViewBindings.findChildViewById(rootView, R.id.customView1);

      View customView2 = ViewBindings.findChildViewById(rootView, R.id.customView2);

      // The cast happens after the first six required checks; a root that is not a DrawerLayout
      // throws ClassCastException here instead of the missing-view exception.
      DrawerLayout drawer = (DrawerLayout) rootView;

      // Both guidelines are optional and reach the constructor as null when absent.
      Guideline guideLineEnd = ViewBindings.findChildViewById(rootView, R.id.guide_line_end);

      Guideline guideLineStart = ViewBindings.findChildViewById(rootView, R.id.guide_line_start);

      id = R.id.image_new;
      ImageView imageNew = ViewBindings.findChildViewById(rootView, R.id.image_new);
      if (imageNew == null) {
        break missingId;
      }

      id = R.id.imageView10;
      ImageView imageView10 = ViewBindings.findChildViewById(rootView, R.id.imageView10);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.imageView11;
      ImageView imageView11 = ViewBindings.findChildViewById(rootView, R.id.imageView11);
      if (imageView11 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      AppCompatImageView imageView2 = ViewBindings.findChildViewById(rootView, R.id.imageView2);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView9;
      ImageView imageView9 = ViewBindings.findChildViewById(rootView, R.id.imageView9);
      if (imageView9 == null) {
        break missingId;
      }

      id = R.id.nativeHolder;
      FrameLayout nativeHolder = ViewBindings.findChildViewById(rootView, R.id.nativeHolder);
      if (nativeHolder == null) {
        break missingId;
      }

      id = R.id.navView;
      NavigationView navView = ViewBindings.findChildViewById(rootView, R.id.navView);
      if (navView == null) {
        break missingId;
      }

      id = R.id.noAdButton;
      PremButton noAdButton = ViewBindings.findChildViewById(rootView, R.id.noAdButton);
      if (noAdButton == null) {
        break missingId;
      }

      id = R.id.recycler_nav_view;
      RecyclerView recyclerNavView = ViewBindings.findChildViewById(rootView, R.id.recycler_nav_view);
      if (recyclerNavView == null) {
        break missingId;
      }

      id = R.id.text_category;
      TextView textCategory = ViewBindings.findChildViewById(rootView, R.id.text_category);
      if (textCategory == null) {
        break missingId;
      }

      id = R.id.text_favorites;
      TextView textFavorites = ViewBindings.findChildViewById(rootView, R.id.text_favorites);
      if (textFavorites == null) {
        break missingId;
      }

      id = R.id.text_new;
      TextView textNew = ViewBindings.findChildViewById(rootView, R.id.text_new);
      if (textNew == null) {
        break missingId;
      }

      id = R.id.text_popular;
      TextView textPopular = ViewBindings.findChildViewById(rootView, R.id.text_popular);
      if (textPopular == null) {
        break missingId;
      }

      // Reached only when every required lookup succeeded, so each @NonNull argument here really
      // is non-null.
      return new PreScreenBinding((DrawerLayout) rootView, btnCategories, btnMaker, btnMenu,
          btnNew, btnPopular, constraintNavigation, constriontParent, customView1, customView2,
          drawer, guideLineEnd, guideLineStart, imageNew, imageView10, imageView11, imageView2,
          imageView9, nativeHolder, navView, noAdButton, recyclerNavView, textCategory,
          textFavorites, textNew, textPopular);
    }
    // id still holds the value set just before the failed lookup; for example, with btn_maker
    // absent, id is R.id.btn_maker and getResourceName returns a name of the form
    // package:id/btn_maker for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view surfaces as NullPointerException, so that is the type a caller must
    // catch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
