/*
 * Stand-in for the FishBun image picker library (com.sangcomz:fishbun), which no registry here serves.
 * Only the builder members the sticker maker calls. startAlbum() opens AlbumActivity under the given
 * request code; it hands on to the system's image picker and returns the chosen images' Uris as an
 * ArrayList<Uri> under INTENT_PATH, as the library does. The album has no bar of its own, so the bar
 * colours are taken and not shown.
 */
package com.sangcomz.fishbun;

import android.app.Activity;
import android.content.Intent;

import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;

public final class FishBun {
    public static final String INTENT_PATH = "intent_path";
    static final String EXTRA_MAX_COUNT = "fishbun_max_count";
    static final String EXTRA_MIN_COUNT = "fishbun_min_count";

    private final Activity activity;
    private int maxCount = 20;
    private int minCount = 1;
    private int requestCode = 27;

    private FishBun(Activity activity) {
        this.activity = activity;
    }

    public static FishBun with(Activity activity) {
        return new FishBun(activity);
    }

    public FishBun setImageAdapter(GlideAdapter imageAdapter) {
        return this;
    }

    /** The system picker decides whether it offers a camera. */
    public FishBun hasCameraInPickerPage(boolean hasCamera) {
        return this;
    }

    public FishBun setMaxCount(int count) {
        maxCount = count;
        return this;
    }

    public FishBun setMinCount(int count) {
        minCount = count;
        return this;
    }

    public FishBun setActionBarColor(int actionBarColor, int statusBarColor, boolean isStatusBarLight) {
        return this;
    }

    public FishBun setActionBarTitleColor(int actionBarTitleColor) {
        return this;
    }

    public FishBun setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public void startAlbum() {
        Intent intent = new Intent(activity, AlbumActivity.class)
                .putExtra(EXTRA_MAX_COUNT, maxCount)
                .putExtra(EXTRA_MIN_COUNT, minCount);
        activity.startActivityForResult(intent, requestCode);
    }
}
