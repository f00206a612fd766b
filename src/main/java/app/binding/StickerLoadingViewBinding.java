/*
 * Binds the sticker_loading_view layout, whose root is a single AppCompatImageView exposed both
 * through getRoot and as stickerImage. inflate builds the view from R.layout.sticker_loading_view
 * and passes it to bind, which performs no ID lookups and only casts the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.tordazo.whatstickers.R;

import androidx.viewbinding.ViewBinding;

public final class StickerLoadingViewBinding implements ViewBinding {

    /**
     * The same object as stickerImage, since bind casts one view for both.
     */
    private final AppCompatImageView rootView;
    @NonNull
    public final AppCompatImageView stickerImage;

    private StickerLoadingViewBinding(
            @NonNull AppCompatImageView rootView,
            @NonNull AppCompatImageView stickerImage
    ) {
        this.rootView = rootView;
        this.stickerImage = stickerImage;
    }

    @Override
    @NonNull
    public AppCompatImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static StickerLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StickerLoadingViewBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {

        // attachToRoot false makes inflate return the image view itself, which bind expects.
        @NonNull
        View root = inflater.inflate(R.layout.sticker_loading_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StickerLoadingViewBinding bind(@NonNull View rootView) {
        // A null rootView throws here with the message rootView, before the cast below is reached.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the layout root is not an AppCompatImageView.
        @NonNull
        AppCompatImageView stickerImage = (AppCompatImageView) rootView;

        return new StickerLoadingViewBinding(
                (AppCompatImageView) rootView,
                stickerImage
        );
    }
}
