/*
 * Binds the activity_prem_dialog layout to typed fields, so callers reach its close button, buy
 * container, texts and center view without their own view lookups. Each inflate overload builds
 * the view tree and hands its root to bind. bind looks up every required child by resource ID in a
 * fixed order and constructs the binding only when all of them resolve. If a lookup returns null,
 * control leaves the labeled block and a NullPointerException names the missing resource. The root
 * must be a ConstraintLayout, because bind casts it before constructing.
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
 * The constructor is private, so instances come only from bind; each binding holds references into
 * the one view tree it was bound to and stays tied to that tree.
 */
public final class PremDialogBinding implements ViewBinding {

    /**
     * Private and reached through getRoot, which satisfies the ViewBinding contract by returning
     * the top-level layout.
     */
    private final ConstraintLayout rootView;
    /**
     * Each public field is final and non-null once bind returns, because construction happens only
     * after every lookup succeeded.
     */
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final ConstraintLayout constraintBuyPrem;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final TextView premForText;
    @NonNull
    public final TextView restorePr;
    @NonNull
    public final TextView noAdsDescriptionText;
    @NonNull
    public final TextView premStickerDescriptionText;
    @NonNull
    public final TextView supportDescriptionText;
    @NonNull
    public final View viewCenterLogo;

    /**
     * Receives one argument per view resolved in bind, in the same order as the lookups; the
     * public fields are set from the matching arguments.
     */
    private PremDialogBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView closeButton,
            @NonNull ConstraintLayout constraintBuyPrem,
            @NonNull ConstraintLayout constraintDialog,
            @NonNull ConstraintLayout constraintHeaderText,
            @NonNull ConstraintLayout constraintPoint,
            @NonNull ImageView imageBtnByu,
            @NonNull ImageView imageLogo,
            @NonNull LottieAnimationView imageNoAds,
            @NonNull LottieAnimationView imagePremSticker,
            @NonNull LottieAnimationView imageSupport,
            @NonNull TextView labelText,
            @NonNull TextView premForText,
            @NonNull TextView restorePr,
            @NonNull TextView textHeader1,
            @NonNull TextView textHeader2,
            @NonNull TextView textHoAdsHeader,
            @NonNull TextView noAdsDescriptionText,
            @NonNull TextView premStickerDescriptionText,
            @NonNull TextView textPremStickerHeader,
            @NonNull TextView supportDescriptionText,
            @NonNull TextView textSupportHeader,
            @NonNull TextView textView8,
            @NonNull View viewCenterLogo
    ) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.constraintBuyPrem = constraintBuyPrem;
        this.labelText = labelText;
        this.premForText = premForText;
        this.restorePr = restorePr;
        this.noAdsDescriptionText = noAdsDescriptionText;
        this.premStickerDescriptionText = premStickerDescriptionText;
        this.supportDescriptionText = supportDescriptionText;
        this.viewCenterLogo = viewCenterLogo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is left
     * detached for the caller to place.
     */
    @NonNull
    public static PremDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, since addView is then called on it
     * directly; a non-null parent still supplies layout params to the root even when it is not
     * attached.
     */
    @NonNull
    public static PremDialogBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {

        @NonNull
        View root = inflater.inflate(R.layout.activity_prem_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves every required child, then wraps them; on the first missing child it throws instead
     * of returning a partly filled binding.
     */
    @NonNull
    public static PremDialogBinding bind(@NonNull View rootView) {
        // id is set before each lookup so that on failure it holds the ID that was not found; it
        // is declared outside the block so the throw after the block can read it.
        int id;

        // Every failed check runs break missingId, which skips the rest of the block and its
        // return and lands on the throw; the block cannot finish normally because it ends in a
        // return.
        missingId:
        {
            id = R.id.close;
            @Nullable
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) break missingId;

            // Lookups run in this fixed order, so when several views are missing only the first
            // one here is reported; with both close and label absent, for example, the message
            // names close.
            id = R.id.constraint_byu_prem;
            @Nullable
            ConstraintLayout constraintBuyPrem = ViewBindings.findChildViewById(rootView, id);
            if (constraintBuyPrem == null) break missingId;

            id = R.id.constraint_dialog;
            @Nullable
            ConstraintLayout constraintDialog = ViewBindings.findChildViewById(rootView, id);
            if (constraintDialog == null) break missingId;

            id = R.id.constraint_header_text;
            @Nullable
            ConstraintLayout constraintHeaderText = ViewBindings.findChildViewById(rootView, id);
            if (constraintHeaderText == null) break missingId;

            id = R.id.constraint_point;
            @Nullable
            ConstraintLayout constraintPoint = ViewBindings.findChildViewById(rootView, id);
            if (constraintPoint == null) break missingId;

            id = R.id.image_btn_byu;
            @Nullable
            ImageView imageBtnByu = ViewBindings.findChildViewById(rootView, id);
            if (imageBtnByu == null) break missingId;

            id = R.id.image_logo;
            @Nullable
            ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
            if (imageLogo == null) break missingId;

            id = R.id.image_no_ads;
            @Nullable
            LottieAnimationView imageNoAds = ViewBindings.findChildViewById(rootView, id);
            if (imageNoAds == null) break missingId;

            id = R.id.image_prem_sticker;
            @Nullable
            LottieAnimationView imagePremSticker = ViewBindings.findChildViewById(rootView, id);
            if (imagePremSticker == null) break missingId;

            id = R.id.image_support;
            @Nullable
            LottieAnimationView imageSupport = ViewBindings.findChildViewById(rootView, id);
            if (imageSupport == null) break missingId;

            // The Java names need not match the IDs: labelText is found by R.id.label and
            // closeButton by R.id.close, so changing an ID reference changes what is found, while
            // renaming a local does not.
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

            id = R.id.text_header_1;
            @Nullable
            TextView textHeader1 = ViewBindings.findChildViewById(rootView, id);
            if (textHeader1 == null) break missingId;

            id = R.id.text_header_2;
            @Nullable
            TextView textHeader2 = ViewBindings.findChildViewById(rootView, id);
            if (textHeader2 == null) break missingId;

            id = R.id.text_ho_ads_header;
            @Nullable
            TextView textHoAdsHeader = ViewBindings.findChildViewById(rootView, id);
            if (textHoAdsHeader == null) break missingId;

            id = R.id.text_no_ads_description;
            @Nullable
            TextView noAdsDescriptionText = ViewBindings.findChildViewById(rootView, id);
            if (noAdsDescriptionText == null) break missingId;

            id = R.id.text_prem_sticker_description;
            @Nullable
            TextView premStickerDescriptionText = ViewBindings.findChildViewById(rootView, id);
            if (premStickerDescriptionText == null) break missingId;

            id = R.id.text_prem_sticker_header;
            @Nullable
            TextView textPremStickerHeader = ViewBindings.findChildViewById(rootView, id);
            if (textPremStickerHeader == null) break missingId;

            id = R.id.text_support_description;
            @Nullable
            TextView supportDescriptionText = ViewBindings.findChildViewById(rootView, id);
            if (supportDescriptionText == null) break missingId;

            id = R.id.text_support_header;
            @Nullable
            TextView textSupportHeader = ViewBindings.findChildViewById(rootView, id);
            if (textSupportHeader == null) break missingId;

            id = R.id.textView8;
            @Nullable
            TextView textView8 = ViewBindings.findChildViewById(rootView, id);
            if (textView8 == null) break missingId;

            // viewCenterLogo is typed as plain View because nothing narrower is needed; a null
            // here also reaches the throw, naming view_center_logo.
            id = R.id.view_center_logo;
            @Nullable
            View viewCenterLogo = ViewBindings.findChildViewById(rootView, id);
            if (viewCenterLogo == null) {
                break missingId;
            }

            // The root is cast only after all children have resolved; a root that is not a
            // ConstraintLayout fails with ClassCastException rather than the missing-view message.
            return new PremDialogBinding(
                    (ConstraintLayout) rootView,
                    closeButton,
                    constraintBuyPrem,
                    constraintDialog,
                    constraintHeaderText,
                    constraintPoint,
                    imageBtnByu,
                    imageLogo,
                    imageNoAds,
                    imagePremSticker,
                    imageSupport,
                    labelText,
                    premForText,
                    restorePr,
                    textHeader1,
                    textHeader2,
                    textHoAdsHeader,
                    noAdsDescriptionText,
                    premStickerDescriptionText,
                    textPremStickerHeader,
                    supportDescriptionText,
                    textSupportHeader,
                    textView8,
                    viewCenterLogo
            );
        }

        // missing resource IDs
        throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id)
        );
    }
}
