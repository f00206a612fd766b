/*
 * Binds the activity_premium layout, exposing its close button, buy container, two texts and two
 * plain views as typed fields. inflate builds the view tree from R.layout.activity_premium and
 * hands its root to bind. bind resolves every required child in a fixed order inside a labeled
 * block, and any null lookup breaks out to a throw that names the missing resource. Construction,
 * including the cast of the root to ConstraintLayout, happens only after all lookups succeed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.tordazo.whatstickers.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances exist only through bind, since the constructor is private; a binding is tied to the
 * single view tree it resolved.
 */
public final class PremiumActivityBinding implements ViewBinding {

    /**
     * Returned by getRoot; held privately so the ViewBinding root is reached through that method.
     */
    private final ConstraintLayout rootView;
    /**
     * Once bind returns, every public field is non-null, because a missing child stops bind before
     * the constructor runs.
     */
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final ConstraintLayout buyPremContainer;
    @NonNull
    public final TextView premForText;
    @NonNull
    public final TextView restorePr;
    /**
     * bottomCloseView and emptyView are typed as plain View; a caller needing a narrower class has
     * to cast them.
     */
    @NonNull
    public final View bottomCloseView;
    @NonNull
    public final View emptyView;

    /**
     * Parameters follow bind's lookup order one for one; only the views declared as fields above
     * are assigned.
     */
    private PremiumActivityBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull LottieAnimationView animationGetPremium,
            @NonNull LottieAnimationView animationNoAds,
            @NonNull LottieAnimationView animationSupportUs,
            @NonNull ImageView closeButton,
            @NonNull ConstraintLayout constarintMain,
            @NonNull ConstraintLayout buyPremContainer,
            @NonNull ConstraintLayout constraintGetPremium,
            @NonNull ConstraintLayout constraintNoAds,
            @NonNull ConstraintLayout constraintSupportUs,
            @NonNull ImageView diamondImage,
            @NonNull ImageView imageBtnByu,
            @NonNull TextView labelText,
            @NonNull TextView premForText,
            @NonNull TextView restorePr,
            @NonNull TextView textHeader,
            @NonNull TextView textHeader2,
            @NonNull TextView textPay,
            @NonNull TextView getPremiumTop,
            @NonNull TextView noAdsTop,
            @NonNull TextView supportUsTop,
            @NonNull TextView getPremiumBottom,
            @NonNull TextView noAdsBottom,
            @NonNull TextView supportUsBottom,
            @NonNull View bottomCloseView,
            @NonNull View emptyView
    ) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.buyPremContainer = buyPremContainer;
        this.premForText = premForText;
        this.restorePr = restorePr;
        this.bottomCloseView = bottomCloseView;
        this.emptyView = emptyView;
    }

    /**
     * Gives the ConstraintLayout that bind cast from its argument, the same reference.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates detached and without a parent, so the root carries no container layout params until
     * the caller places it.
     */
    @NonNull
    public static PremiumActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, because addView is invoked on parent
     * directly.
     */
    @NonNull
    public static PremiumActivityBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {

        @NonNull
        View root = inflater.inflate(R.layout.activity_premium, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required child by ID, then builds the binding; the first child that cannot be
     * found makes it throw.
     */
    @NonNull
    public static PremiumActivityBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up; after a break it still holds the failed one, which is what
        // the throw reports.
        int id;

        // break missingId jumps past the whole block, including the return, straight to the throw
        // after it.
        missingId:
        {
            // Order matters for reporting: if both animation_get_premium and text_pay are absent,
            // only animation_get_premium appears in the exception.
            id = R.id.animation_get_premium;
            @Nullable
            LottieAnimationView animationGetPremium = ViewBindings.findChildViewById(rootView, id);
            if (animationGetPremium == null) break missingId;

            id = R.id.animation_no_ads;
            @Nullable
            LottieAnimationView animationNoAds = ViewBindings.findChildViewById(rootView, id);
            if (animationNoAds == null) break missingId;

            id = R.id.animation_support_us;
            @Nullable
            LottieAnimationView animationSupportUs = ViewBindings.findChildViewById(rootView, id);
            if (animationSupportUs == null) break missingId;

            id = R.id.close;
            @Nullable
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) break missingId;

            id = R.id.constarint_main;
            @Nullable
            ConstraintLayout constarintMain = ViewBindings.findChildViewById(rootView, id);
            if (constarintMain == null) break missingId;

            // Java names are independent of IDs; buyPremContainer is found by
            // R.id.constraint_byu_prem, so the ID reference, not the local name, decides which
            // view is bound.
            id = R.id.constraint_byu_prem;
            @Nullable
            ConstraintLayout buyPremContainer = ViewBindings.findChildViewById(rootView, id);
            if (buyPremContainer == null) break missingId;

            id = R.id.constraint_get_premium;
            @Nullable
            ConstraintLayout constraintGetPremium = ViewBindings.findChildViewById(rootView, id);
            if (constraintGetPremium == null) break missingId;

            id = R.id.constraint_no_ads;
            @Nullable
            ConstraintLayout constraintNoAds = ViewBindings.findChildViewById(rootView, id);
            if (constraintNoAds == null) break missingId;

            id = R.id.constraint_support_us;
            @Nullable
            ConstraintLayout constraintSupportUs = ViewBindings.findChildViewById(rootView, id);
            if (constraintSupportUs == null) break missingId;

            id = R.id.diamond_image;
            @Nullable
            ImageView diamondImage = ViewBindings.findChildViewById(rootView, id);
            if (diamondImage == null) break missingId;

            id = R.id.image_btn_byu;
            @Nullable
            ImageView imageBtnByu = ViewBindings.findChildViewById(rootView, id);
            if (imageBtnByu == null) break missingId;

            id = R.id.label;
            @Nullable
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) break missingId;

            id = R.id.prem_for;
            @Nullable
            TextView premForText = ViewBindings.findChildViewById(rootView, id);
            if (premForText == null) break missingId;

            id = R.id.restore_pr;
            @Nullable
            TextView restorePr = ViewBindings.findChildViewById(rootView, id);
            if (restorePr == null) break missingId;

            id = R.id.text_header;
            @Nullable
            TextView textHeader = ViewBindings.findChildViewById(rootView, id);
            if (textHeader == null) break missingId;

            id = R.id.text_header_2;
            @Nullable
            TextView textHeader2 = ViewBindings.findChildViewById(rootView, id);
            if (textHeader2 == null) break missingId;

            id = R.id.text_pay;
            @Nullable
            TextView textPay = ViewBindings.findChildViewById(rootView, id);
            if (textPay == null) break missingId;

            id = R.id.textView_get_premium_top;
            @Nullable
            TextView getPremiumTop = ViewBindings.findChildViewById(rootView, id);
            if (getPremiumTop == null) break missingId;

            id = R.id.textView_no_ads_top;
            @Nullable
            TextView noAdsTop = ViewBindings.findChildViewById(rootView, id);
            if (noAdsTop == null) break missingId;

            id = R.id.textView_support_us_top;
            @Nullable
            TextView supportUsTop = ViewBindings.findChildViewById(rootView, id);
            if (supportUsTop == null) break missingId;

            // These three bottom texts are bound by R.id values that differ from their Java names,
            // so changing the ID references changes which views are found.
            id = R.id.textViewget_premium_botom;
            @Nullable
            TextView getPremiumBottom = ViewBindings.findChildViewById(rootView, id);
            if (getPremiumBottom == null) break missingId;

            id = R.id.textViewno_ads_botom;
            @Nullable
            TextView noAdsBottom = ViewBindings.findChildViewById(rootView, id);
            if (noAdsBottom == null) break missingId;

            id = R.id.textViewsupport_us_botom;
            @Nullable
            TextView supportUsBottom = ViewBindings.findChildViewById(rootView, id);
            if (supportUsBottom == null) break missingId;

            id = R.id.view_bottom_close;
            @Nullable
            View bottomCloseView = ViewBindings.findChildViewById(rootView, id);
            // A null here also reaches the throw, whose message then names view_bottom_close.
            if (bottomCloseView == null) {
                break missingId;
            }

            // Last lookup; if view_empty is missing, id still holds it and the message names it.
            id = R.id.view_empty;
            @Nullable
            View emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            // The root is cast only after every child resolved, so a wrong root class surfaces as
            // ClassCastException rather than the missing-view message.
            return new PremiumActivityBinding(
                    (ConstraintLayout) rootView,
                    animationGetPremium,
                    animationNoAds,
                    animationSupportUs,
                    closeButton,
                    constarintMain,
                    buyPremContainer,
                    constraintGetPremium,
                    constraintNoAds,
                    constraintSupportUs,
                    diamondImage,
                    imageBtnByu,
                    labelText,
                    premForText,
                    restorePr,
                    textHeader,
                    textHeader2,
                    textPay,
                    getPremiumTop,
                    noAdsTop,
                    supportUsTop,
                    getPremiumBottom,
                    noAdsBottom,
                    supportUsBottom,
                    bottomCloseView,
                    emptyView
            );
        }

        // missing resource IDs
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id)
        );
    }
}
