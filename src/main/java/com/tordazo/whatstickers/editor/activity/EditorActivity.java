package com.tordazo.whatstickers.editor.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.tordazo.whatstickers.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The cut-out screen: the image from the file path in extra "uri" is shown, and the user erases
 * the background with a finger. Done writes the result as a PNG (erased pixels transparent) to the
 * cache folder and returns RESULT_OK with its absolute path under CUTOUT_EXTRA_RESULT. Back, or an
 * image that can't be read, returns RESULT_CANCELED.
 */
public class EditorActivity extends Activity {
    public static final String CUTOUT_EXTRA_SOURCE = "uri";
    public static final String CUTOUT_EXTRA_RESULT = "CUTOUT_EXTRA_RESULT";

    private EraserView eraserView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editor_activity);
        String path = getIntent().getStringExtra(CUTOUT_EXTRA_SOURCE);
        Bitmap bitmap = null;
        try (InputStream in = new FileInputStream(path)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception ignored) {
        }
        if (bitmap == null) {
            finish();
            return;
        }
        eraserView = findViewById(R.id.eraser_view);
        eraserView.setBitmap(bitmap);
        findViewById(R.id.editor_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.editor_done).setOnClickListener(v -> done());
    }

    private void done() {
        File file = new File(getCacheDir(), "cutout_" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            eraserView.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(CUTOUT_EXTRA_RESULT, file.getAbsolutePath()));
        finish();
    }
}
