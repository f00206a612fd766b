/*
 * Keeps an editable copy of the bitmap, draws it fitted and centred, and erases into it on touch.
 * setBitmap and onSizeChanged both rebuild the matrix. Its inverse maps touches back to bitmap
 * pixels, and getBitmap returns the edited copy.
 */
package com.tordazo.whatstickers.editor.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws a bitmap fitted into the view and clears its pixels (PorterDuff CLEAR) along the finger's
 * path, with a round brush of BRUSH_DP on screen.
 */
public class EraserView extends View {
    private static final float BRUSH_DP = 24f;
    private final Paint eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private final Matrix inverse = new Matrix();
    private Bitmap bitmap;
    private Canvas bitmapCanvas;
    private float lastX, lastY;

    public EraserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        eraser.setStyle(Paint.Style.STROKE);
        eraser.setStrokeCap(Paint.Cap.ROUND);
        eraser.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setBitmap(Bitmap source) {
        // The copy is mutable so a Canvas can draw into it, and the caller's bitmap stays
        // unchanged.
        bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        bitmapCanvas = new Canvas(bitmap);
        updateMatrix();
        invalidate();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    private void updateMatrix() {
        // Before the first layout the size is 0, so the matrix waits for onSizeChanged.
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) return;
        matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        matrix.invert(inverse);
        // The stroke is drawn in bitmap pixels, and mapRadius(1f) gives bitmap pixels per screen
        // pixel. At density 2 the brush is 48 screen pixels; if the bitmap is shown at half size,
        // that factor is 2 and the stroke is 96.
        eraser.setStrokeWidth(BRUSH_DP * getResources().getDisplayMetrics().density * inverse.mapRadius(1f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) canvas.drawBitmap(bitmap, matrix, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no bitmap, false lets the touch go to other views.
        if (bitmap == null) return false;
        float[] p = {event.getX(), event.getY()};
        // Touch points arrive in view coordinates and are turned into bitmap coordinates before
        // drawing.
        inverse.mapPoints(p);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                bitmapCanvas.drawPoint(p[0], p[1], eraser);
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move draws from the previous point, so fast swipes leave a continuous line
                // rather than dots.
                bitmapCanvas.drawLine(lastX, lastY, p[0], p[1], eraser);
                break;
            default:
                // Up, cancel and other actions draw nothing and leave the last point as it is.
                return true;
        }
        lastX = p[0];
        lastY = p[1];
        invalidate();
        return true;
    }
}
