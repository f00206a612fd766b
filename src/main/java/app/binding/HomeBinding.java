/*
 * Turns the R.layout.activity_home tree into typed references. inflate builds the tree, and bind
 * resolves twelve child ids in a fixed order. The private constructor keeps eleven of those views
 * as public fields beside the root. An instance exists only when every lookup succeeded, since any
 * absent id aborts bind with an exception naming it. Several fields use app view classes
 * (CustomBarHome, PremButton, CustomSearchView), so the layout must declare those types or a
 * subclass, or the assignment in bind throws ClassCastException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.tordazo.whatstickers.R;
import com.tordazo.whatstickers.ui.views.CustomBarHome;
import com.tordazo.whatstickers.ui.views.CustomSearchView;
import com.tordazo.whatstickers.ui.views.PremButton;

public final class HomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bannerAd;

  @NonNull
  public final CustomBarHome bottomNavigation;

  @NonNull
  public final AppCompatImageButton btnBack;

  @NonNull
  public final PremButton btnPrem;

  @NonNull
  public final FrameLayout fragmentSearchContainer;

  @NonNull
  public final AppCompatImageButton homeToolbarSearch;

  @NonNull
  public final CustomSearchView searchView;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final View viewMargin;

  @NonNull
  public final View viewMarginHeader;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * containerHeader and rootContainer are passed in but not kept. containerHeader must still be
   * found for bind to reach this constructor, and rootContainer is the root itself.
   */
  private HomeBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout bannerAd,
      @NonNull CustomBarHome bottomNavigation, @NonNull AppCompatImageButton btnBack,
      @NonNull PremButton btnPrem, @NonNull ConstraintLayout containerHeader,
      @NonNull FrameLayout fragmentSearchContainer,
      @NonNull AppCompatImageButton homeToolbarSearch, @NonNull ConstraintLayout rootContainer,
      @NonNull CustomSearchView searchView, @NonNull TextView textTitle, @NonNull View viewMargin,
      @NonNull View viewMarginHeader, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bannerAd = bannerAd;
    this.bottomNavigation = bottomNavigation;
    this.btnBack = btnBack;
    this.btnPrem = btnPrem;
    this.fragmentSearchContainer = fragmentSearchContainer;
    this.homeToolbarSearch = homeToolbarSearch;
    this.searchView = searchView;
    this.textTitle = textTitle;
    this.viewMargin = viewMargin;
    this.viewMarginHeader = viewMarginHeader;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned unattached and without layout params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is never left to the inflater. The optional parent only contributes layout params,
    // and addView below does the attach, which requires parent to be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    // Every break leaves id pointing at the lookup that failed, and the return inside the block is
    // the only way out on success. The lookup order therefore decides which id is reported: if
    // banner_ad and view_pager are both absent, banner_ad is named.
    missingId: {
      id = R.id.banner_ad;
      FrameLayout bannerAd = ViewBindings.findChildViewById(rootView, R.id.banner_ad);
      if (bannerAd == null) {
        break missingId;
      }

      id = R.id.bottom_navigation;
      CustomBarHome bottomNavigation = ViewBindings.findChildViewById(rootView, R.id.bottom_navigation);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.btn_back;
      AppCompatImageButton btnBack = ViewBindings.findChildViewById(rootView, R.id.btn_back);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_prem;
      PremButton btnPrem = ViewBindings.findChildViewById(rootView, R.id.btn_prem);
      if (btnPrem == null) {
        break missingId;
      }

      id = R.id.container_header;
      ConstraintLayout containerHeader = ViewBindings.findChildViewById(rootView, R.id.container_header);
      if (containerHeader == null) {
        break missingId;
      }

      id = R.id.fragment_search_container;
      FrameLayout fragmentSearchContainer = ViewBindings.findChildViewById(rootView, R.id.fragment_search_container);
      if (fragmentSearchContainer == null) {
        break missingId;
      }

      id = R.id.home_toolbar_search;
      AppCompatImageButton homeToolbarSearch = ViewBindings.findChildViewById(rootView, R.id.home_toolbar_search);
      if (homeToolbarSearch == null) {
        break missingId;
      }

      // rootContainer is the root, taken by cast rather than looked up, so it has no id and can
      // never take the missing-id path. Because the cast sits between lookups, a root that is not
      // a ConstraintLayout throws ClassCastException here, after home_toolbar_search was found and
      // before search_view is checked.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.search_view;
      CustomSearchView searchView = ViewBindings.findChildViewById(rootView, R.id.search_view);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, R.id.text_title);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.view_margin;
      View viewMargin = ViewBindings.findChildViewById(rootView, R.id.view_margin);
      if (viewMargin == null) {
        break missingId;
      }

      id = R.id.view_margin_header;
      View viewMarginHeader = ViewBindings.findChildViewById(rootView, R.id.view_margin_header);
      if (viewMarginHeader == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, R.id.view_pager);
      if (viewPager == null) {
        break missingId;
      }

      // The second cast of the same root cannot fail here, since the cast above already succeeded
      // on that object.
      return new HomeBinding((ConstraintLayout) rootView, bannerAd, bottomNavigation, btnBack,
          btnPrem, containerHeader, fragmentSearchContainer, homeToolbarSearch, rootContainer,
          searchView, textTitle, viewMargin, viewMarginHeader, viewPager);
    }
    // Only an absent id reaches this point. For example, a layout without view_pager produces a
    // message ending in "id/view_pager".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
