/*
 * Binds a LinearLayout root holding a RecyclerView of categories and an IndicatorView to final
 * fields. The single inflate method ends in bind, which checks both children and throws on the
 * first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.tordazo.whatstickers.R;
import com.zhpan.indicator.IndicatorView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TopCategoriesBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView categoriesViewPager;

  @NonNull
  public final IndicatorView indicator;

  /**
   * layoutTopCategories is not stored; it is the same object as rootView.
   */
  private TopCategoriesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutTopCategories,
      @NonNull RecyclerView categoriesViewPager, @NonNull IndicatorView indicator) {
    this.rootView = rootView;
    this.categoriesViewPager = categoriesViewPager;
    this.indicator = indicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * There is no parent-less overload; with a null parent, attachToParent must be false, since
   * addView is called on parent directly.
   */
  @NonNull
  public static TopCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_top_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to LinearLayout before any lookup, so a root of another type throws
   * ClassCastException even when both children exist.
   */
  @NonNull
  public static TopCategoriesBinding bind(@NonNull View rootView) {
    // The root layout is passed twice: as the root and as its own view.
    LinearLayout layoutTopCategories = (LinearLayout) rootView;
    int id;
    missingId: {
      id = R.id.categories_view_pager;
      RecyclerView categoriesViewPager = ViewBindings.findChildViewById(rootView, R.id.categories_view_pager);
      if (categoriesViewPager == null) {
        break missingId;
      }

      id = R.id.indicator_view;
      IndicatorView indicator = ViewBindings.findChildViewById(rootView, R.id.indicator_view);
      if (indicator == null) {
        break missingId;
      }

      return new TopCategoriesBinding(layoutTopCategories, layoutTopCategories, categoriesViewPager,
          indicator);
    }
    // id holds whichever of the two ids failed, categories_view_pager being checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
