/*
 * Gives typed access to the fragment_categories layout's empty-state container, list and
 * pull-to-refresh root, so callers do not have to look these views up themselves. inflate builds
 * the view tree and passes it to bind. bind confirms that five child views exist and casts the
 * root to SwipeRefreshLayout before it calls the private constructor. If a child view is missing,
 * bind throws a NullPointerException that names it, so the binding's fields come only from views
 * that were found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordazo.whatstickers.R;

// Binding for fragment_categories.xml
public final class CategoriesFragmentBinding implements ViewBinding {
    /**
     * This is the same object as swipeLayout. It stays private and is reached through getRoot,
     * which the ViewBinding contract requires.
     */
    private final SwipeRefreshLayout root;

    public final ConstraintLayout emptyConstraint;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeLayout;

    /**
     * Only bind calls this constructor, after every view passed in has been found. Only the root,
     * emptyConstraint, recyclerView and swipeLayout are kept as fields.
     */
    private CategoriesFragmentBinding(SwipeRefreshLayout root,
                                      ConstraintLayout emptyConstraint,
                                      Guideline guideBottom,
                                      ImageView imageEmpty,
                                      RecyclerView recyclerView,
                                      SwipeRefreshLayout swipeLayout,
                                      TextView textEmpty) {
        this.root = root;
        this.emptyConstraint = emptyConstraint;
        this.recyclerView = recyclerView;
        this.swipeLayout = swipeLayout;
    }

    @Override
    public SwipeRefreshLayout getRoot() {
        return root;
    }

    /**
     * The layout is inflated with attachToRoot false, so parent only supplies layout params. The
     * view is then added by hand when attachToParent is true. In that case a null parent throws at
     * addView.
     */
    public static CategoriesFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_categories, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Views are looked up in a fixed order, and the method stops at the first one that is missing.
     * id is assigned inside each call, so on failure it still holds the identifier that was not
     * found.
     */
    public static CategoriesFragmentBinding bind(View rootView) {
        int id;
        ConstraintLayout emptyConstraint = ViewBindings.findChildViewById(rootView, id = R.id.empty_constraint);
        if (emptyConstraint != null) {
            Guideline guideBottom = ViewBindings.findChildViewById(rootView, id = R.id.guide_bottom);
            if (guideBottom != null) {
                ImageView imageEmpty = ViewBindings.findChildViewById(rootView, id = R.id.image_empty);
                if (imageEmpty != null) {
                    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id = R.id.recycler_view);
                    if (recyclerView != null) {
                        // The root itself serves as swipeLayout, so both fields hold one object;
                        // a root of another type throws ClassCastException here, before text_empty
                        // is checked.
                        SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout) rootView;
                        TextView textEmpty = ViewBindings.findChildViewById(rootView, id = R.id.text_empty);
                        if (textEmpty != null) {
                            return new CategoriesFragmentBinding((SwipeRefreshLayout) rootView,
                                    emptyConstraint, guideBottom, imageEmpty, recyclerView, swipeLayout, textEmpty);
                        }
                    }
                }
            }
        }
        // Example: empty_constraint and guide_bottom are found but image_empty is not. Then id
        // holds R.id.image_empty here, and the message ends with that view's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
