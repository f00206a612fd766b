/*
 * Binds the activity_search layout, whose SwipeRefreshLayout root carries a header with back
 * button and title, a RecyclerView and an empty-state container. inflate builds the tree from
 * R.layout.activity_search and passes the root to bind. bind looks up each required child by ID in
 * a labeled block and throws a NullPointerException naming the first one missing. The public
 * fields give callers the back button, empty container, list, refresh layout and title.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tordazo.whatstickers.R;
import com.tordazo.whatstickers.ui.views.PremButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds activity_search. The root is a SwipeRefreshLayout that is also exposed as swipeLayout, so
 * both refer to the same view.
 */
public final class SearchActivityBinding implements ViewBinding {

    /**
     * Returned by getRoot as the SwipeRefreshLayout type, so callers get the refresh layout
     * without a cast.
     */
    private final SwipeRefreshLayout rootView;
    @NonNull
    public final AppCompatImageButton backButton;
    @NonNull
    public final ConstraintLayout emptyConstraint;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeLayout;
    @NonNull
    public final TextView titleText;

    /**
     * Parameters follow bind's lookup order; the public fields are set from the matching
     * arguments.
     */
    private SearchActivityBinding(
            @NonNull SwipeRefreshLayout rootView,
            @NonNull AppCompatImageButton backButton,
            @NonNull PremButton btnPrem,
            @NonNull ConstraintLayout containerHeader,
            @NonNull ConstraintLayout emptyConstraint,
            @NonNull Guideline guideBottom,
            @NonNull ImageView imageEmpty,
            @NonNull RecyclerView recyclerView,
            @NonNull SwipeRefreshLayout swipeLayout,
            @NonNull TextView textEmpty,
            @NonNull TextView titleText
    ) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.emptyConstraint = emptyConstraint;
        this.recyclerView = recyclerView;
        this.swipeLayout = swipeLayout;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and leaves the root detached.
     */
    @NonNull
    public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A null parent is allowed only with attachToParent false, since addView is called on parent
     * directly.
     */
    @NonNull
    public static SearchActivityBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {

        // attachToRoot false makes inflate return the layout root; attaching is done separately so
        // bind always receives the root.
        @NonNull
        View root = inflater.inflate(R.layout.activity_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Requires every listed child to resolve; the order of the checks below decides which ID the
     * exception reports when several are absent.
     */
    @NonNull
    public static SearchActivityBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so after a break it names the child that was not found.
        int id;

        // Each failed check breaks out of this block, skipping the return and reaching the throw
        // after it.
        missingId:
        {
            id = R.id.btn_back;
            @Nullable
            AppCompatImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) break missingId;

            // btn_prem must resolve to a PremButton; findChildViewById's result is assigned to
            // that type, so a view of another class at that ID throws ClassCastException.
            id = R.id.btn_prem;
            @Nullable
            PremButton btnPrem = ViewBindings.findChildViewById(rootView, id);
            if (btnPrem == null) break missingId;

            id = R.id.container_header;
            @Nullable
            ConstraintLayout containerHeader = ViewBindings.findChildViewById(rootView, id);
            if (containerHeader == null) break missingId;

            id = R.id.empty_constraint;
            @Nullable
            ConstraintLayout emptyConstraint = ViewBindings.findChildViewById(rootView, id);
            if (emptyConstraint == null) break missingId;

            // A Guideline is part of the view tree as well, so it has to be present like any other
            // child.
            id = R.id.guide_bottom;
            @Nullable
            Guideline guideBottom = ViewBindings.findChildViewById(rootView, id);
            if (guideBottom == null) break missingId;

            id = R.id.image_empty;
            @Nullable
            ImageView imageEmpty = ViewBindings.findChildViewById(rootView, id);
            if (imageEmpty == null) break missingId;

            id = R.id.recycler_view;
            @Nullable
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) break missingId;

            // swipeLayout is the root itself, not found by ID, so it cannot cause a missing-view
            // break and does not change id. The cast throws ClassCastException if the layout root
            // is not a SwipeRefreshLayout.
            @NonNull
            SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout) rootView;

            // Lookups by ID resume here; id is set again, so a missing text_empty is the ID
            // reported.
            id = R.id.text_empty;
            @Nullable
            TextView textEmpty = ViewBindings.findChildViewById(rootView, id);
            if (textEmpty == null) break missingId;

            id = R.id.text_title;
            @Nullable
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;

            // This cast and the one for swipeLayout yield the same reference.
            return new SearchActivityBinding(
                    (SwipeRefreshLayout) rootView,
                    backButton,
                    btnPrem,
                    containerHeader,
                    emptyConstraint,
                    guideBottom,
                    imageEmpty,
                    recyclerView,
                    swipeLayout,
                    textEmpty,
                    titleText
            );
        }

        // missing resource IDs
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id)
        );
    }
}
