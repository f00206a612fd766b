/*
 * Binds the sticker_preview_dialog layout, a ConstraintLayout root holding one required
 * AppCompatImageView. inflate builds the tree from R.layout.sticker_preview_dialog and hands the
 * root to bind. bind finds image_sticker by ID and casts the root, and the binding exposes the
 * image as imageSticker.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tordazo.whatstickers.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Only bind creates instances, since the constructor is private.
 */
public final class StickerPreviewDialogBinding implements ViewBinding {

    private final ConstraintLayout rootView;
    @NonNull
    public final AppCompatImageView imageSticker;

    private StickerPreviewDialogBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView imageSticker
    ) {
        this.rootView = rootView;
        this.imageSticker = imageSticker;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StickerPreviewDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, because addView is called on it
     * directly.
     */
    @NonNull
    public static StickerPreviewDialogBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {

        // attachToRoot is false so the returned view is the layout root that bind needs, whether
        // or not it is attached afterwards.
        @NonNull
        View root = inflater.inflate(R.layout.sticker_preview_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StickerPreviewDialogBinding bind(@NonNull View rootView) {
        // Holds image_sticker's ID so the failure message can look up its resource name.
        int id;

        id = R.id.image_sticker;
        @Nullable
        AppCompatImageView imageSticker = ViewBindings.findChildViewById(rootView, id);

        // A missing image fails here with its resource name, so a layout mismatch shows up at bind
        // time rather than at first use of imageSticker.
        if (imageSticker == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id)
            );
        }

        // The root is cast after the child check, so a root that is not a ConstraintLayout throws
        // ClassCastException instead.
        return new StickerPreviewDialogBinding(
                (ConstraintLayout) rootView,
                imageSticker
        );
    }
}
