/*
 * Binds the view_set_rate layout, a ConstraintLayout root containing a progress container, a
 * ScaleRatingBar and a text. inflate builds the tree from R.layout.view_set_rate and passes its
 * root to bind. bind looks up the three children in order inside a labeled block, and a missing
 * one makes it throw a NullPointerException naming that ID. Callers then use ratingBar and
 * progressContainer through the public fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tordazo.whatstickers.R;
import com.willy.ratingbar.ScaleRatingBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Constructed only by bind, so both public fields are non-null whenever an instance exists.
 */
public final class ViewSetRateBinding implements ViewBinding {

    private final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout progressContainer;
    @NonNull
    public final ScaleRatingBar ratingBar;

    /**
     * Takes the three children in lookup order; the public fields are set from the matching
     * arguments.
     */
    private ViewSetRateBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout progressContainer,
            @NonNull ScaleRatingBar ratingBar,
            @NonNull TextView textRateThis
    ) {
        this.rootView = rootView;
        this.progressContainer = progressContainer;
        this.ratingBar = ratingBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSetRateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, since addView is called on it directly.
     */
    @NonNull
    public static ViewSetRateBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {

        // attachToRoot false keeps the returned view the layout root, which bind casts to
        // ConstraintLayout.
        @NonNull
        View root = inflater.inflate(R.layout.view_set_rate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSetRateBinding bind(@NonNull View rootView) {
        int id;

        // A failed check breaks out of the block past the return, and id then names the missing
        // child in the throw.
        missingId:
        {
            id = R.id.container_progress_item;
            @Nullable
            ConstraintLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
            if (progressContainer == null) break missingId;

            // ratingBar is found by R.id.rating_bar_guide_main_pack_activity; the ID reference,
            // not the field name, decides which view is bound.
            id = R.id.rating_bar_guide_main_pack_activity;
            @Nullable
            ScaleRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
            if (ratingBar == null) break missingId;

            id = R.id.text_rate_this;
            @Nullable
            TextView textRateThis = ViewBindings.findChildViewById(rootView, id);
            if (textRateThis == null) break missingId;

            // The root is cast here only after all three children resolved; a root of another
            // class throws ClassCastException.
            return new ViewSetRateBinding(
                    (ConstraintLayout) rootView,
                    progressContainer,
                    ratingBar,
                    textRateThis
            );
        }

        // missing resource IDs
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id)
        );
    }
}
