/*
 * Keeps one square RectF in bitmap pixels and a pair of matrices: matrix maps bitmap to view for
 * drawing, and inverse maps touches and dp sizes back to bitmap pixels. setImageBitmap places the
 * frame and builds the matrices, onSizeChanged rebuilds them, and onDraw paints the image, the
 * shade outside the frame and the frame itself. onTouchEvent changes the frame only through
 * setFrame, which clamps its size and position. getCroppedImage cuts from the source bitmap, not
 * the scaled view, so the output keeps the source's resolution.
 */
package com.tordazo.whatstickers.editor.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap fitted into the view with a square crop frame over it. One finger drags the frame,
 * or resizes it when it starts near a corner; with multi-touch, two fingers resize it. The frame is
 * kept in bitmap pixels, so the crop does not depend on the view's size.
 */
public class CropImageView extends View {

    public enum Guidelines { OFF, ON }

    public enum ScaleType { FIT_CENTER }

    public enum CropShape { RECTANGLE, OVAL }

    /** The crop screen's result: the cropped PNG's Uri, or the error that stopped the crop. */
    public static class CropResult {
        private final Uri uri;
        private final Exception error;

        CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }

    /**
     * Minimum frame side in dp; setFrame converts it to bitmap pixels through the inverse scale.
     */
    private static final float MIN_SIZE_DP = 48f;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private final Matrix matrix = new Matrix();
    private final Matrix inverse = new Matrix();
    private final RectF frame = new RectF();
    private Bitmap bitmap;
    private Guidelines guidelines = Guidelines.OFF;
    private CropShape cropShape = CropShape.RECTANGLE;
    private boolean multiTouch;
    private boolean resizing;
    /**
     * anchor is the corner opposite the grabbed one, fixed during a corner resize; last is the
     * previous touch in bitmap pixels, used for drags; startSpan and startSize are the finger
     * distance and frame width when the second finger went down.
     */
    private float anchorX, anchorY, lastX, lastY, startSpan, startSize;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        shadePaint.setColor(0x99000000);
    }

    /** Shows the bitmap with the largest centred square as the frame. */
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Example: an 800x600 bitmap gives side 600 and the frame (100, 0, 700, 600).
        float side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        frame.set((bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2,
                (bitmap.getWidth() + side) / 2, (bitmap.getHeight() + side) / 2);
        // updateMatrix does nothing until the view has a size; onSizeChanged builds the matrices
        // then.
        updateMatrix();
        invalidate();
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
    }

    public void setCropShape(CropShape cropShape) {
        this.cropShape = cropShape;
    }

    public void setMultiTouchEnabled(boolean multiTouch) {
        this.multiTouch = multiTouch;
    }

    /** The part of the bitmap inside the frame; for OVAL, transparent outside the inscribed oval. */
    public Bitmap getCroppedImage() {
        int left = Math.round(frame.left), top = Math.round(frame.top);
        // Rounding can push the frame a pixel past the bitmap edge, so size is also capped by the
        // room right of left and below top. Example: frame left 99.5, width 700.5 on an 800-wide
        // bitmap gives left 100 and round(width) 701, but the room is 700, so size is 700.
        int size = Math.min(Math.round(frame.width()), Math.min(bitmap.getWidth() - left, bitmap.getHeight() - top));
        Bitmap cropped = Bitmap.createBitmap(bitmap, left, top, size, size);
        if (cropShape == CropShape.RECTANGLE) return cropped;
        // The oval is drawn first as an opaque mask, then SRC_IN keeps each bitmap pixel only
        // where the mask has alpha; ARGB_8888 gives the output the alpha channel the corners need.
        Bitmap out = Bitmap.createBitmap(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawOval(new RectF(0, 0, out.getWidth(), out.getHeight()), paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(cropped, 0, 0, paint);
        return out;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    private void updateMatrix() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) return;
        // CENTER scales both axes by the smaller ratio and centres the result, e.g. an 800x600
        // bitmap in a 400x400 view is scaled by 0.5 to 400x300 and moved 50 px down.
        matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        // inverse is what onTouchEvent and setFrame use to turn view pixels and dp into bitmap
        // pixels.
        matrix.invert(inverse);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) return;
        canvas.drawBitmap(bitmap, matrix, null);
        // The frame is mapped to view coordinates; the four rectangles below shade everything
        // outside it, with the side bands limited to the frame's height so no area is shaded
        // twice.
        RectF f = new RectF();
        matrix.mapRect(f, frame);
        canvas.drawRect(0, 0, getWidth(), f.top, shadePaint);
        canvas.drawRect(0, f.bottom, getWidth(), getHeight(), shadePaint);
        canvas.drawRect(0, f.top, f.left, f.bottom, shadePaint);
        canvas.drawRect(f.right, f.top, getWidth(), f.bottom, shadePaint);
        canvas.drawRect(f, framePaint);
        // The square outline is drawn for both shapes; OVAL adds the inscribed oval inside it.
        if (cropShape == CropShape.OVAL) canvas.drawOval(f, framePaint);
        if (guidelines == Guidelines.ON) {
            // i = 1 and 2 give the two lines at thirds in each direction.
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(f.left + f.width() * i / 3, f.top, f.left + f.width() * i / 3, f.bottom, framePaint);
                canvas.drawLine(f.left, f.top + f.height() * i / 3, f.right, f.top + f.height() * i / 3, framePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        float[] p = {event.getX(), event.getY()};
        inverse.mapPoints(p);
        // mapRadius(1) is the number of bitmap pixels per view pixel, so the 24 dp corner hit
        // radius is measured in the same units as p and frame.
        float touch = 24 * getResources().getDisplayMetrics().density * inverse.mapRadius(1f);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                resizing = false;
                // All four corners are tested with no break, so when a small frame puts two
                // corners in reach, the last match (order: left-top, left-bottom, right-top,
                // right-bottom) sets the anchor.
                for (float cx : new float[]{frame.left, frame.right}) {
                    for (float cy : new float[]{frame.top, frame.bottom}) {
                        if (Math.abs(p[0] - cx) < touch && Math.abs(p[1] - cy) < touch) {
                            resizing = true;
                            // The opposite corner becomes the anchor and stays put while the
                            // grabbed corner follows the finger.
                            anchorX = cx == frame.left ? frame.right : frame.left;
                            anchorY = cy == frame.top ? frame.bottom : frame.top;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only a gesture with exactly two fingers records the pinch start.
                if (multiTouch && event.getPointerCount() == 2) {
                    startSpan = span(event);
                    startSize = frame.width();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // startSpan > 0 means a pinch began and no finger has lifted since, because
                // ACTION_POINTER_UP resets it. Example: fingers spreading from 200 to 300 px scale
                // a 400 px frame to 600 px around its centre, before setFrame clamps it.
                if (multiTouch && event.getPointerCount() == 2 && startSpan > 0) {
                    float size = startSize * span(event) / startSpan;
                    setFrame(frame.centerX() - size / 2, frame.centerY() - size / 2, size);
                } else if (event.getPointerCount() == 1 && resizing) {
                    // Taking the larger distance keeps the frame square; the side of the anchor
                    // the finger is on decides which way the square grows.
                    float size = Math.max(Math.abs(p[0] - anchorX), Math.abs(p[1] - anchorY));
                    setFrame(p[0] < anchorX ? anchorX - size : anchorX, p[1] < anchorY ? anchorY - size : anchorY, size);
                } else if (event.getPointerCount() == 1) {
                    // A drag moves the frame by the change since the previous event and keeps its
                    // size.
                    setFrame(frame.left + p[0] - lastX, frame.top + p[1] - lastY, frame.width());
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                startSpan = 0;
                break;
        }
        // Stored on every event, ACTION_DOWN included, so the first drag step is measured from
        // where the finger went down.
        lastX = p[0];
        lastY = p[1];
        invalidate();
        return true;
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    /** Sets a square frame, kept inside the bitmap and no smaller than the minimum size. */
    private void setFrame(float left, float top, float size) {
        // The minimum is 48 dp in bitmap pixels but never more than the bitmap's short side, so a
        // small bitmap can still hold a frame.
        float min = Math.min(MIN_SIZE_DP * getResources().getDisplayMetrics().density * inverse.mapRadius(1f),
                Math.min(bitmap.getWidth(), bitmap.getHeight()));
        // Size is clamped to [min, short side], then left and top keep the square inside the
        // bitmap; e.g. on 800x600 a size of 700 becomes 600, and a left of 300 becomes 200.
        size = Math.max(min, Math.min(size, Math.min(bitmap.getWidth(), bitmap.getHeight())));
        left = Math.max(0, Math.min(left, bitmap.getWidth() - size));
        top = Math.max(0, Math.min(top, bitmap.getHeight() - size));
        frame.set(left, top, left + size, top + size);
    }
}
