/*
 * Draws a map bitmap fitted and centred in the view, with the user's zoom and pan applied on top,
 * and paints each layer's path lines and icon at positions given in bitmap pixels. updateMatrix
 * rebuilds matrix from the fit-to-view transform followed by userMatrix. onDraw and
 * sourceToViewCoords both use that matrix, so layer points follow every zoom or pan. Touches feed
 * pinches to the scale detector, which sets userMatrix's scale between 1 and maxScale, and
 * one-finger drags, which move its translation within a limit. setImage decodes a new bitmap and
 * resets userMatrix.
 */
package com.robot.appa.widget.subscaleview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.base.MapLabelPainter;
import app.decode.BitmapDecoder;
import app.geometry.FilePathUtil;
import app.map.layer.RealTimePathOverlay;
import com.robot.appa.robot.bean.RobotLocation;

/**
 * Map image view: shows the map fitted to the view (zoom up to maxScale, pan within panLimit
 * view sizes) and draws its layers (path and robot position, in source pixel coordinates) on top.
 */
public class MapView3 extends View {

    /**
     * Painted in list order after the bitmap, so later layers draw over earlier ones.
     */
    public final List<MapLabelPainter> layers = new ArrayList<>();
    /**
     * Full source-to-view transform, rebuilt by updateMatrix before each use; anything written to
     * it elsewhere is lost on the next rebuild.
     */
    public final Matrix matrix = new Matrix();
    /**
     * Gesture zoom and pan only, applied after the fit so it works in view pixels; onScale keeps
     * its scale between 1 and maxScale.
     */
    public final Matrix userMatrix = new Matrix();
    public final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public Bitmap bitmap;
    public float maxScale = 2F;
    public int panLimit = 1;
    public boolean touch = true;
    /**
     * lastX and lastY hold the previous touch point for drag deltas; downX and downY keep the
     * ACTION_DOWN point for tap detection.
     */
    public float lastX;
    public float lastY;
    public float downX;
    public float downY;

    public final BitmapDecoder decoder = new BitmapDecoder() {
        @Override
        public Bitmap decodeBitmap(Context context, android.net.Uri uri) throws Exception {
            // try-with-resources closes the stream even when decoding throws.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                Bitmap decoded = BitmapFactory.decodeStream(in);
                // decodeStream returns null for data it cannot read, so that case becomes an
                // exception that setImage catches.
                if (decoded == null) throw new RuntimeException("Cannot decode " + uri);
                return decoded;
            }
        }
    };

    public final ScaleGestureDetector scaleDetector;

    public MapView3(Context context) {
        this(context, null);
    }

    public MapView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float[] values = new float[9];
                userMatrix.getValues(values);
                float factor = detector.getScaleFactor();
                float scale = values[Matrix.MSCALE_X] * factor;
                // Example: at scale 1.5 a gesture factor of 2 would give 3; with maxScale 2 the
                // factor becomes 2 / 1.5 = 1.333, so the scale lands exactly on 2. A shrink below
                // 1 is cut the same way so the scale lands on 1.
                if (scale < 1F) factor = 1F / values[Matrix.MSCALE_X];
                if (scale > maxScale) factor = maxScale / values[Matrix.MSCALE_X];
                // Scaling about the gesture focus keeps the point under the fingers in place.
                userMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                invalidate();
                return true;
            }
        });
    }

    public final void setImage(FilePathUtil source) {
        try {
            bitmap = decoder.decodeBitmap(getContext(), source.uri);
        } catch (Exception e) {
            e.printStackTrace();
            // A null bitmap makes onDraw draw nothing and sends touches to the default View
            // handling.
            bitmap = null;
        }
        // The old zoom and pan are dropped, so a new image starts fitted to the view.
        userMatrix.reset();
        invalidate();
    }

    public final void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public final void setPanLimit(int panLimit) {
        this.panLimit = panLimit;
    }

    public final void setTouch(boolean touch) {
        this.touch = touch;
    }

    public final boolean isReady() {
        return bitmap != null && getWidth() > 0 && getHeight() > 0;
    }

    /**
     * Maps source (image pixel) coordinates to view coordinates.
     */
    public final float[] sourceToViewCoords(float[] source) {
        // Works on a copy, so the caller's array is left unchanged; values are mapped as x,y
        // pairs.
        float[] view = source.clone();
        updateMatrix();
        matrix.mapPoints(view);
        return view;
    }

    public final void updateMatrix() {
        matrix.reset();
        // Without a bitmap or a laid-out size, the matrix stays the identity.
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) return;
        // The smaller ratio fits the whole image inside the view. Example: a 1000x500 bitmap in a
        // 500x500 view gives min(0.5, 1) = 0.5. The image is then 500x250, and the translation
        // moves it down by (500 - 250) / 2 = 125 to centre it.
        float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        matrix.postScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2F, (getHeight() - bitmap.getHeight() * scale) / 2F);
        // postConcat applies userMatrix after the fit, so gestures move the already fitted image.
        matrix.postConcat(userMatrix);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) return;
        updateMatrix();
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        for (MapLabelPainter layer : layers) {
            // Path overlays draw their polylines first; every layer may then draw its icon as
            // well.
            if (layer instanceof RealTimePathOverlay) {
                RealTimePathOverlay overlay = (RealTimePathOverlay) layer;
                overlay.paint2.setStrokeWidth(overlay.strokeWidth);
                // Each point list becomes its own polyline, and its points are mapped and joined
                // in order.
                for (List<PointF> points : overlay.pathPoints.values()) {
                    Path path = new Path();
                    for (int i = 0; i < points.size(); i++) {
                        float[] p = sourceToViewCoords(new float[]{points.get(i).x, points.get(i).y});
                        if (i == 0) path.moveTo(p[0], p[1]);
                        else path.lineTo(p[0], p[1]);
                    }
                    canvas.drawPath(path, overlay.paint2);
                }
            }
            RobotLocation location = layer.getLocation();
            Bitmap icon = layer.getBitmap();
            if (location != null && icon != null) {
                float[] p = sourceToViewCoords(new float[]{location.getX(), location.getY()});
                canvas.save();
                // The icon turns about its own centre by the location's angle plus the layer's
                // rotation for the current matrix. save and restore keep that rotation away from
                // later drawing.
                canvas.rotate(location.getAngle() + layer.getRotationDegrees(matrix), p[0], p[1]);
                canvas.drawBitmap(icon, p[0] - icon.getWidth() / 2F, p[1] - icon.getHeight() / 2F, null);
                canvas.restore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touch || bitmap == null) {
            return super.onTouchEvent(event);
        }
        // The scale detector sees every event before the switch, so a pinch is tracked while moves
        // are handled below.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = downX = event.getX();
                lastY = downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a single finger with no pinch running pans, so a pinch is not also read as
                // a drag.
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    float[] values = new float[9];
                    userMatrix.getValues(values);
                    // Example: a 1000 px wide view with panLimit 1 at zoom 2 lets the x
                    // translation range from -2000 to 2000.
                    float limitX = getWidth() * panLimit * values[Matrix.MSCALE_X];
                    float limitY = getHeight() * panLimit * values[Matrix.MSCALE_X];
                    // The wanted translation is clamped into range, and dx is only the remaining
                    // move, so a drag past the limit stops there.
                    float dx = Math.max(-limitX, Math.min(limitX, values[Matrix.MTRANS_X] + event.getX() - lastX)) - values[Matrix.MTRANS_X];
                    float dy = Math.max(-limitY, Math.min(limitY, values[Matrix.MTRANS_Y] + event.getY() - lastY)) - values[Matrix.MTRANS_Y];
                    userMatrix.postTranslate(dx, dy);
                    invalidate();
                }
                // This runs even when no pan happened, so the first drag after a pinch starts from
                // the current finger position.
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Less than 20 px of combined x and y travel between down and up counts as a
                // click.
                if (Math.abs(event.getX() - downX) + Math.abs(event.getY() - downY) < 20F) performClick();
                break;
        }
        // Returning true keeps the later events of this gesture coming to this view.
        return true;
    }
}
