/*
 * Binds the prem_view layout, whose ConstraintLayout root is also exposed as the constraintLayout
 * field. inflate builds the tree and passes its root to bind. bind requires one child,
 * animation_no_ads, and throws a NullPointerException naming that resource when it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.tordazo.whatstickers.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PremViewBinding implements ViewBinding {

    private final ConstraintLayout rootView;
    /**
     * Refers to the same object as rootView, because bind casts the root itself rather than
     * looking up a child.
     */
    @NonNull
    public final ConstraintLayout constraintLayout;

    private PremViewBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull LottieAnimationView animationNoAds,
            @NonNull ConstraintLayout constraintLayout
    ) {
        this.rootView = rootView;
        this.constraintLayout = constraintLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PremViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PremViewBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {

        // Inflated with attachToRoot false so the returned view is the layout root; a given parent
        // only supplies layout params unless attachToParent adds the root afterwards.
        @NonNull
        View root = inflater.inflate(R.layout.prem_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PremViewBinding bind(@NonNull View rootView) {
        int id;

        id = R.id.animation_no_ads;
        @Nullable
        LottieAnimationView animationNoAds = ViewBindings.findChildViewById(rootView, id);

        // With only one required child, a single check replaces the labeled block; the message is
        // built from id, so it names animation_no_ads.
        if (animationNoAds == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id)
            );
        }

        // Throws ClassCastException if the root is not a ConstraintLayout; this same cast
        // reference is passed twice below.
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

        return new PremViewBinding(
                (ConstraintLayout) rootView,
                animationNoAds,
                constraintLayout
        );
    }
}
