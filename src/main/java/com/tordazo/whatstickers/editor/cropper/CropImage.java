package com.tordazo.whatstickers.editor.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Entry of the app's crop screen: CropImage.activity(uri) builds the request, start(activity)
 * returns the Intent that opens CropImageActivity (the caller starts it under its own request
 * code), and getActivityResult(data) reads the result: the cropped PNG's Uri on RESULT_OK, the
 * error under result code 204.
 */
public final class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;
    static final String EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    static final String EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";
    static final String EXTRA_ERROR = "CROP_IMAGE_EXTRA_ERROR";
    static final String EXTRA_GUIDELINES = "guidelines";
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_MULTI_TOUCH = "multi_touch";
    static final String EXTRA_CROP_SHAPE = "crop_shape";
    static final String EXTRA_TOOLBAR_COLOR = "toolbar_color";
    static final String EXTRA_CROP_ICON = "crop_icon";

    private CropImage() {
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /** Null when the screen returned no data (cancelled). */
    public static CropImageView.CropResult getActivityResult(Intent data) {
        if (data == null) return null;
        return new CropImageView.CropResult((Uri) data.getParcelableExtra(EXTRA_RESULT),
                (Exception) data.getSerializableExtra(EXTRA_ERROR));
    }

    public static final class ActivityBuilder {
        private final Intent intent = new Intent();

        private ActivityBuilder(Uri uri) {
            intent.putExtra(EXTRA_SOURCE, uri);
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            intent.putExtra(EXTRA_GUIDELINES, guidelines);
            return this;
        }

        public ActivityBuilder setActivityTitle(CharSequence title) {
            intent.putExtra(EXTRA_TITLE, title);
            return this;
        }

        /** The screen always shows the whole image fitted to the view; it does not zoom. */
        public ActivityBuilder setAutoZoomEnabled(boolean autoZoomEnabled) {
            return this;
        }

        /** With multi-touch on, two fingers resize the crop frame. */
        public ActivityBuilder setMultiTouchEnabled(boolean multiTouchEnabled) {
            intent.putExtra(EXTRA_MULTI_TOUCH, multiTouchEnabled);
            return this;
        }

        /** FIT_CENTER is the only scale type: the image is fitted into the view, centred. */
        public ActivityBuilder setScaleType(CropImageView.ScaleType scaleType) {
            return this;
        }

        public ActivityBuilder setCropShape(CropImageView.CropShape cropShape) {
            intent.putExtra(EXTRA_CROP_SHAPE, cropShape);
            return this;
        }

        /** A colour value (ARGB), not a resource id. */
        public ActivityBuilder setToolbarColor(int toolbarColor) {
            intent.putExtra(EXTRA_TOOLBAR_COLOR, toolbarColor);
            return this;
        }

        /** A drawable resource id for the crop (done) button. */
        public ActivityBuilder setCropIcon(int cropIcon) {
            intent.putExtra(EXTRA_CROP_ICON, cropIcon);
            return this;
        }

        public Intent start(Activity activity) {
            return intent.setClass(activity, CropImageActivity.class);
        }
    }
}
