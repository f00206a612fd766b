/*
 * Decodes the image at FILE_PATH once; each rotate or flip then replaces the held bitmap with a
 * transformed copy and shows it, and done saves that bitmap only if a transform happened.
 * transform sets the edited flag and a failed write clears it, so IMAGE_IS_EDIT is true only when
 * the output file was written. An input that can't be read ends the screen at once with no result
 * set.
 */
package com.tordazo.whatstickers.editor.editimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.widget.ImageView;

import com.tordazo.whatstickers.R;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A plain edit screen: the image can be rotated by quarter turns and flipped. Done writes the
 * edited image as a PNG to the output path and returns RESULT_OK with extra_output (that path),
 * image_is_edit (whether anything was changed; if not, nothing is written) and file_path (the input
 * path). Back returns RESULT_CANCELED.
 */
public class EditImageActivity extends Activity {
    public static final String FILE_PATH = "file_path";
    public static final String EXTRA_OUTPUT = "extra_output";
    public static final String IMAGE_IS_EDIT = "image_is_edit";

    private Bitmap bitmap;
    private boolean edited;
    private ImageView imageView;

    /**
     * The two extras put here are the ones onCreate and done read back; the result arrives in the
     * caller's onActivityResult under requestCode.
     */
    public static void startEdit(Activity context, String editImagePath, String outputPath, int requestCode) {
        Intent intent = new Intent(context, EditImageActivity.class);
        intent.putExtra(FILE_PATH, editImagePath);
        intent.putExtra(EXTRA_OUTPUT, outputPath);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_image_activity);
        // Any failure to open or decode leaves bitmap null, which the check below handles by
        // finishing.
        try (InputStream in = new FileInputStream(getIntent().getStringExtra(FILE_PATH))) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception ignored) {
        }
        if (bitmap == null) {
            finish();
            return;
        }
        imageView = findViewById(R.id.edit_image);
        imageView.setImageBitmap(bitmap);
        findViewById(R.id.edit_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.edit_rotate).setOnClickListener(v -> transform(90, 1));
        findViewById(R.id.edit_flip).setOnClickListener(v -> transform(0, -1));
        findViewById(R.id.edit_done).setOnClickListener(v -> done());
    }

    /**
     * createBitmap with a matrix shifts the rotated or mirrored result back to start at 0,0, so a
     * 300x200 image becomes 200x300 after a rotate. Flip is scale (-1, 1), a left-right mirror.
     * Each call works on the previous result, so rotations add up.
     */
    private void transform(float degrees, float scaleX) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        matrix.postScale(scaleX, 1);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        imageView.setImageBitmap(bitmap);
        edited = true;
    }

    private void done() {
        String output = getIntent().getStringExtra(EXTRA_OUTPUT);
        if (edited) {
            try (OutputStream out = new FileOutputStream(output)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                // Clearing the flag makes the result report that no edited file was written.
                edited = false;
            }
        }
        // RESULT_OK is returned even when nothing was edited; IMAGE_IS_EDIT tells the caller
        // whether the output path holds a new file.
        setResult(RESULT_OK, new Intent()
                .putExtra(EXTRA_OUTPUT, output)
                .putExtra(IMAGE_IS_EDIT, edited)
                .putExtra(FILE_PATH, getIntent().getStringExtra(FILE_PATH)));
        finish();
    }
}
