/*
 * Reads the options that CropImage put in the launching Intent, decodes the source Uri into a
 * bitmap and hands both to the CropImageView; the crop button then asks the view for the cropped
 * bitmap and saves it. An option missing from the Intent keeps the view's default, while the
 * toolbar colour and crop icon have their own fallbacks here. Every failure goes through
 * finishWithError, so the caller gets either RESULT_OK with a file Uri or result code 204 with the
 * exception.
 */
package com.tordazo.whatstickers.editor.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tordazo.whatstickers.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The crop screen opened through CropImage: the image with the crop frame, a bar with the title
 * and the crop button. The crop button writes the cropped PNG to the cache folder and returns its
 * file Uri; an image that can't be read or written returns result code 204 with the error. Back
 * returns RESULT_CANCELED.
 */
public class CropImageActivity extends Activity {
    private CropImageView cropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image_activity);
        Intent intent = getIntent();
        // 0xFF000000 is opaque black, used when setToolbarColor was never called on the builder.
        findViewById(R.id.crop_toolbar).setBackgroundColor(intent.getIntExtra(CropImage.EXTRA_TOOLBAR_COLOR, 0xFF000000));
        CharSequence title = intent.getCharSequenceExtra(CropImage.EXTRA_TITLE);
        if (title != null) ((TextView) findViewById(R.id.crop_title)).setText(title);
        ImageButton cropButton = findViewById(R.id.crop_button);
        // ic_check is used only when no EXTRA_CROP_ICON was put; any int that is given is taken as
        // a drawable id.
        cropButton.setImageResource(intent.getIntExtra(CropImage.EXTRA_CROP_ICON, R.drawable.ic_check));
        cropButton.setOnClickListener(v -> crop());

        cropImageView = findViewById(R.id.crop_image_view);
        // Guidelines and shape arrive as Serializable enums; a missing extra leaves the view's
        // defaults (OFF, RECTANGLE).
        CropImageView.Guidelines guidelines = (CropImageView.Guidelines) intent.getSerializableExtra(CropImage.EXTRA_GUIDELINES);
        if (guidelines != null) cropImageView.setGuidelines(guidelines);
        CropImageView.CropShape shape = (CropImageView.CropShape) intent.getSerializableExtra(CropImage.EXTRA_CROP_SHAPE);
        if (shape != null) cropImageView.setCropShape(shape);
        cropImageView.setMultiTouchEnabled(intent.getBooleanExtra(CropImage.EXTRA_MULTI_TOUCH, false));
        Bitmap bitmap = null;
        // Any exception from opening or decoding the source ends the screen with that exception as
        // the error.
        try (InputStream in = getContentResolver().openInputStream((Uri) intent.getParcelableExtra(CropImage.EXTRA_SOURCE))) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            finishWithError(e);
            // Returning here skips setImageBitmap, which needs a decoded bitmap.
            return;
        }
        // decodeStream returns null instead of throwing when it can't decode the data, so that
        // case gets its own IOException.
        if (bitmap == null) {
            finishWithError(new IOException("Can't read the image"));
            return;
        }
        cropImageView.setImageBitmap(bitmap);
    }

    private void crop() {
        // The millisecond timestamp gives each crop its own cache file name, so a Uri returned
        // earlier is not overwritten by a later crop.
        File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect; a failure while cropping or
            // writing returns the exception instead of a Uri.
            cropImageView.getCroppedImage().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            finishWithError(e);
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_RESULT, Uri.fromFile(file)));
        finish();
    }

    /**
     * Shared exit for every failure: result code 204 with the exception as a Serializable extra,
     * read back by CropImage.getActivityResult.
     */
    private void finishWithError(Exception e) {
        setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new Intent().putExtra(CropImage.EXTRA_ERROR, e));
        finish();
    }
}
