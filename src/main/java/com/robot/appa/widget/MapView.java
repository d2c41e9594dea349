/*
 * Shows a large map image that the user can pan and pinch-zoom, and draws robot markers on top of
 * it. decodeMapBitmap must run first, with mapDecoder set, to choose the subsample factor and the
 * first bitmap. applyMapTransform then sets mapMatrix, which maps map pixels to view pixels, and
 * baseMatrix, which maps bitmap pixels to map pixels. Each onDraw inverts mapMatrix to find the
 * visible part of the map and decodes only that region, at full or sampled resolution depending on
 * zoom. It then paints each overlay at a position mapped through mapMatrix. onTouchEvent edits
 * mapMatrix from drags and pinches and stores the previous pointer positions in touchPoints.
 */
package com.robot.appa.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.robot.appa.robot.bean.RobotLocation;

import app.core.ui.map.overlay.MapOverlay;
import app.core.ui.robot.marker.RobotLocationOverlay;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class MapView extends View {

    /**
     * Minimum distance, in view pixels, that a one-finger drag must keep between the map's
     * bounding box and the opposite view edge.
     */
    public final float edgeMargin = 200.0f;
    /**
     * Map size after decodeMapBitmap's scale factors; onDraw centers a box of this size while
     * centered is true.
     */
    public float scaledWidth;
    public float scaledHeight;
    /**
     * Uniform zoom of mapMatrix. It is checked against minScale and maxScale before a pinch step
     * is applied, so one step can carry it slightly past either limit.
     */
    public float scale = 1.0f;
    public float minScale = 0.05f;
    public float maxScale = 40.0f;
    /**
     * Converts map-image pixels to view pixels; baseMatrix below scales decoded bitmap pixels back
     * up to map pixels, undoing the subsampling.
     */
    public Matrix mapMatrix = new Matrix();
    public Matrix baseMatrix = new Matrix();
    /**
     * Map-pixel rectangle that is decoded; onDraw rewrites it each frame to the visible part of
     * the map.
     */
    public Rect regionRect = new Rect();
    public Bitmap mapBitmap;
    public BitmapRegionDecoder mapDecoder;
    public final Paint paint = new Paint();
    /**
     * Positions of the first and second pointer from the previous event, replaced after every
     * handled event.
     */
    public final PointF[] touchPoints = new PointF[]{
            new PointF(), new PointF()
    };

    public boolean moved;
    /**
     * A move is applied only when the pointer count matches this value, so a finger just added or
     * lifted is never paired with a stale position.
     */
    public int lastPointerCount;

    /**
     * Only isWriteLocked is queried, in onTouchEvent, where a held write lock makes the view
     * ignore gestures.
     */
    public ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * Starts true and is set false by the first qualifying move; until then onDraw shifts the
     * canvas so the scaledWidth by scaledHeight box sits in the middle of the view.
     */
    public boolean centered = true;

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With bitmap filtering off, zoomed-in map pixels are drawn as sharp blocks instead of
        // being smoothed.
        paint.setAntiAlias(false);
        paint.setDither(true);
        paint.setFilterBitmap(false);
        setBackgroundColor(Color.parseColor("#292929"));
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public boolean touchEnabled = true;

    public final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

    /**
     * Chosen by decodeMapBitmap; onDraw compares the current zoom against it to choose between
     * full and sampled decoding.
     */
    public int sampleSize = 1;

    public final float[] getMatrixValues() {
        float[] value = new float[9];
        mapMatrix.getValues(value);
        return value;
    }

    public final void setTouch(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public final float maxOf(float[] values) {
        if (values.length == 0) {
            // Empty input returns Float.MIN_VALUE, the smallest positive float; the callers here
            // always pass four values.
            return Float.MIN_VALUE;
        }
        float max = values[0];
        for (float value : values) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    public final float minOf(float[] values) {
        if (values.length == 0) {
            return Float.MAX_VALUE;
        }
        float min = values[0];
        for (float value : values) {
            if (value < min) {
                min = value;
            }
        }
        return min;
    }

    public final float[] viewToMapCoordinate(float x, float y) {
        float[] viewCoordinate = new float[]{x, y};
        Matrix inverse = new Matrix();
        // When mapMatrix cannot be inverted, invert returns false and leaves inverse as the
        // identity, so the point comes back unchanged.
        mapMatrix.invert(inverse);
        inverse.mapPoints(viewCoordinate);
        return viewCoordinate;
    }

    /**
     * Requires mapDecoder to be set, and resets regionRect to the whole image.
     */
    public final void decodeMapBitmap(float widthScale, float heightScale) {
        this.scaledWidth = mapDecoder.getWidth() * widthScale;
        this.scaledHeight = mapDecoder.getHeight() * heightScale;
        this.regionRect = new Rect(0, 0, mapDecoder.getWidth(), mapDecoder.getHeight());
        int sampleSize = 1;
        int mapWidth = mapDecoder.getWidth();
        int mapHeight = mapDecoder.getHeight();
        if (mapHeight > scaledHeight || mapWidth > scaledWidth) {
            // Takes the smaller of the two rounded ratios. For example, a 4000x2000 map with
            // scales 0.5 and 0.3 gives a 2000x600 target and ratios 2 and 3.33, so 3 after
            // rounding, and the result is 2.
            sampleSize = Math.min(Math.round((float) mapHeight / scaledHeight), Math.round((float) mapWidth / scaledWidth));
        }
        this.sampleSize = sampleSize;
        decodeOptions.inSampleSize = sampleSize;
        Bitmap bitmap = mapDecoder.decodeRegion(this.regionRect, decodeOptions);
        // Copying into RGB_565 stores 2 bytes per pixel and no alpha; the source decode is
        // recycled right after.
        Bitmap convertedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.RGB_565);
        new Canvas(convertedBitmap).drawBitmap(bitmap, 0.0F, 0.0F, null);
        bitmap.recycle();
        this.mapBitmap = convertedBitmap;
    }

    public final Matrix getMapMatrix() {
        return this.mapMatrix;
    }

    public final float[] getViewCenterMapPicCoordinate() {
        // Uses only mapMatrix, so the centering shift that onDraw applies is not included.
        float[] viewCoordinate = new float[]{this.getWidth() / 2.0f, this.getHeight() / 2.0f};
        float[] mapPicCoordinate = viewCoordinate.clone();
        Matrix invertMatrix = new Matrix();
        this.mapMatrix.invert(invertMatrix);
        invertMatrix.mapPoints(mapPicCoordinate);
        return mapPicCoordinate;
    }

    public final float[] mapToViewCoordinate(float[] mapCoordinate) {
        float[] viewCoordinate = new float[]{mapCoordinate[0], mapCoordinate[1]};
        this.mapMatrix.mapPoints(viewCoordinate);
        return viewCoordinate;
    }

    public final void applyMapTransform(Matrix transform, float xScale, float yScale, float rotation) {
        // Requires decodeMapBitmap to have run. For example, a 4000-pixel-wide region decoded into
        // a 1000-pixel-wide bitmap gives an x scale of 4.
        this.baseMatrix.setScale(this.regionRect.width() / (float) this.mapBitmap.getWidth(),
                this.regionRect.height() / (float) this.mapBitmap.getHeight(), 0.0F, 0.0F);
        Matrix unionMatrix = new Matrix();
        float[] values = new float[9];
        transform.getValues(values);
        // A transform whose two scale entries are both exactly 1 is rebuilt from the given scale
        // and rotation; any other transform is copied whole. In both cases scale takes xScale.
        if (values[0] == 1.0f && values[4] == 1.0f) {
            unionMatrix.postScale(xScale, yScale);
            unionMatrix.postRotate(rotation);
        } else {
            unionMatrix.postConcat(transform);
        }
        this.mapMatrix = unionMatrix;
        this.scale = xScale;
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (centered) {
            // Paired with the restore at the end of onDraw, so overlays are also drawn inside the
            // centering shift.
            canvas.save();
            canvas.translate((this.getWidth() - this.scaledWidth) / 2.0f, (this.getHeight() - this.scaledHeight) / 2.0f);
        }
        if (mapDecoder != null) {
            if (mapDecoder != null) {
                float[] values = new float[9];
                mapMatrix.getValues(values);
                float[] rtCoordinate = viewToMapCoordinate(getWidth(), 0);
                float[] lbCoordinate = viewToMapCoordinate(0, getHeight());

                // When the map's origin has moved left of the view, the region starts at the map
                // point under the view's left edge; otherwise it starts at the map point under the
                // origin's view position.
                regionRect.left = (values[Matrix.MTRANS_X] < 0) ? (int) viewToMapCoordinate(0, 0)[0] : (int) viewToMapCoordinate(values[Matrix.MTRANS_X], 0)[0];
                regionRect.right = (rtCoordinate[0] < mapDecoder.getWidth()) ? (int) rtCoordinate[0] : mapDecoder.getWidth();
                regionRect.top = (values[Matrix.MTRANS_Y] < 0) ? (int) viewToMapCoordinate(0, 0)[1] : (int) viewToMapCoordinate(0, values[Matrix.MTRANS_Y])[1];
                regionRect.bottom = (lbCoordinate[1] < mapDecoder.getHeight()) ? (int) lbCoordinate[1] : mapDecoder.getHeight();
                // These clamps keep each edge inside the image when the map is panned fully off
                // one side. For example, a left edge past width 3000 becomes 2999.
                if (regionRect.left > mapDecoder.getWidth()) {
                    regionRect.left = mapDecoder.getWidth() - 1;
                }
                if (regionRect.top > mapDecoder.getHeight()) {
                    regionRect.top = mapDecoder.getHeight() - 1;
                }
                if (regionRect.right <= 0) {
                    regionRect.right = 1;
                }
                if (regionRect.bottom <= 0) {
                    regionRect.bottom = 1;
                }
            }
            // tm applies baseMatrix first, then mapMatrix.
            Matrix m = new Matrix(mapMatrix);
            Matrix tm = new Matrix(baseMatrix);
            tm.postConcat(m);
            float[] values = new float[9];
            tm.getValues(values);

            // The decoded region already begins at the first visible map point, so a negative
            // offset is replaced by drawing from the view's edge.
            if (values[Matrix.MTRANS_X] < 0) {
                values[Matrix.MTRANS_X] = 0.0f;
            }
            if (values[Matrix.MTRANS_Y] < 0) {
                values[Matrix.MTRANS_Y] = 0.0f;
            }

            Bitmap bitmap;
            Bitmap convertedBitmap;
            Canvas canvas1;
            // Once the zoom reaches the sample factor, the region is decoded at full resolution
            // and the scale is divided to compensate. For example, sampleSize 4 and scale 8 decode
            // at inSampleSize 1 and draw at scale 2.
            if (values[0] >= sampleSize && values[4] >= sampleSize) {
                decodeOptions.inSampleSize = 1;
                values[0] = values[0] / sampleSize;
                values[4] = values[4] / sampleSize;
                bitmap = mapDecoder.decodeRegion(regionRect, decodeOptions);
                convertedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.RGB_565);
                canvas1 = new Canvas(convertedBitmap);

            } else {
                decodeOptions.inSampleSize = sampleSize;
                bitmap = mapDecoder.decodeRegion(regionRect, decodeOptions);
                convertedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.RGB_565);
                canvas1 = new Canvas(convertedBitmap);
            }
            canvas1.drawBitmap(bitmap, 0, 0, null);
            bitmap.recycle();
            mapBitmap = convertedBitmap;
            tm.setValues(values);
            canvas.drawBitmap(mapBitmap, tm, paint);
            // Iterates in insertion order, and every overlay must be a RobotLocationOverlay for
            // the cast below to succeed.
            Iterator drawables = ((Set) overlays).iterator();


            while (drawables.hasNext()) {
                MapOverlay drawable = (MapOverlay) drawables.next();
                Matrix matrix = this.getMapMatrix();
                RobotLocationOverlay overlay = (RobotLocationOverlay) drawable;
                MapView mapView = overlay.mapView;
                RobotLocation location = overlay.location;
                if (location != null) {
                    float x = location.getX();
                    float y = location.getY();
                    int angle = location.getAngle();
                    float[] position = mapView.mapToViewCoordinate(new float[]{x, y});
                    // rotation of the map matrix in degrees
                    float[] matrixValues = new float[9];
                    matrix.getValues(matrixValues);
                    // 57.2957 is degrees per radian. A 90-degree map rotation gives values[0] = 0
                    // and values[1] = -1, so atan2 yields -90 and mapRotation 90.
                    float mapRotation = -(float) Math.rint((float) Math.atan2(matrixValues[1], matrixValues[0]) * 57.29577951308232);
                    overlay.paint.setColor(overlay.color);
                    overlay.paint.setStyle(Paint.Style.FILL);
                    Resources resources = mapView.getContext().getResources();
                    // half of 30dp, in pixels
                    float radius = (int) (30 * resources.getDisplayMetrics().density + 0.5F) / 2.0F;
                    canvas.drawCircle(position[0], position[1], radius, overlay.paint);
                    if (overlay.getIcon() != null) {
                        Bitmap icon = overlay.getIcon();
                        float iconLeft = position[0] - overlay.getIcon().getWidth() / 2.0F;
                        canvas.drawBitmap(icon, iconLeft, position[1] - overlay.getIcon().getHeight() / 2.0F, overlay.paint);
                    }
                    overlay.paint.setColor(Color.parseColor("#BEC1C6"));
                    overlay.paint.setStyle(Paint.Style.STROKE);
                    Resources strokeResources = mapView.getContext().getResources();
                    float density = strokeResources.getDisplayMetrics().density;
                    // A 2dp ring; at density 2 this sets a 4px stroke.
                    overlay.paint.setStrokeWidth((int) (density * 2 + 0.5F));
                    canvas.drawCircle(position[0], position[1], radius, overlay.paint);
                    // heading arrow above the marker
                    Path path = new Path();
                    float halfRadius = radius / 2.0F;
                    // With radius 30, the base of the triangle lies 34px above the centre, spans
                    // 34px, and the tip sits 50px above the centre.
                    path.moveTo(position[0] - halfRadius - 2, position[1] - radius - 4);
                    path.lineTo(position[0], position[1] - 5 * radius / 3.0F);
                    path.lineTo(position[0] + halfRadius + 2, position[1] - radius - 4);
                    path.close();
                    overlay.paint.setColor(overlay.color);
                    overlay.paint.setStyle(Paint.Style.FILL);
                    canvas.save();
                    // The robot's heading plus the map rotation keeps the arrow aligned with the
                    // rotated map; save and restore confine the rotation to this arrow.
                    canvas.rotate(angle + mapRotation, position[0], position[1]);
                    canvas.drawPath(path, overlay.paint);
                    canvas.restore();
                }
            }
        }

        if (centered) {
            // Matches the save at the top of onDraw; centered changes only in onTouchEvent, never
            // during a draw.
            canvas.restore();
        }
    }

    /**
     * Insertion-ordered without duplicates.
     */
    public Set<MapOverlay> overlays = new LinkedHashSet<>();

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Gestures are passed to the default handling while a write lock is held, before a bitmap
        // exists, or when touch is disabled.
        if (this.lock.isWriteLocked() || this.mapBitmap == null || !this.touchEnabled) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
            // On ACTION_POINTER_UP the count still includes the finger being lifted.
            case MotionEvent.ACTION_POINTER_UP:
                touchPoints[0].set(event.getX(), event.getY());
                if (event.getPointerCount() > 1) {
                    touchPoints[1].set(event.getX(1), event.getY(1));
                }

                lastPointerCount = event.getPointerCount();

                break;
            case MotionEvent.ACTION_UP:
                // Redraws once after the gesture ends; moved is reset for the next gesture.
                invalidate();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The first move event turns off centering for good, so later frames draw at the
                // matrix position alone.
                centered = false;
                // ignore movements too small to count as a drag or pinch
                if ((event.getPointerCount() == 1 &&
                        ((event.getX() - touchPoints[0].x) * (event.getX() - touchPoints[0].x) +
                                (event.getY() - touchPoints[0].y) * (event.getY() - touchPoints[0].y)) < 1) ||
                        (event.getPointerCount() >= 2
                                && Math.sqrt((double) (event.getY() - touchPoints[0].y) * (event.getY() - touchPoints[0].y)
                                + (event.getX() - touchPoints[0].x) * (event.getX() - touchPoints[0].x)) < 20
                                && Math.sqrt((double) (event.getY(1) - touchPoints[1].y) * (event.getY(1) - touchPoints[1].y)
                                + (event.getX(1) - touchPoints[1].x) * (event.getX(1) - touchPoints[1].x)) < 20)) {
                    // touchPoints are reset after the switch even here, so movements below the
                    // threshold are dropped, not accumulated.
                    break;
                }

                moved = true;

                if (event.getPointerCount() == lastPointerCount) {
                    if (event.getPointerCount() == 1) {
                        float translateDx = event.getX() - touchPoints[0].x;
                        float translateDy = event.getY() - touchPoints[0].y;
                        // The four mapped corners give the map's bounding box in view space, which
                        // stays correct under rotation.
                        float[] leftTop = mapToViewCoordinate(new float[]{0f, 0f});
                        float[] rightBottom = mapToViewCoordinate(new float[]{mapDecoder.getWidth(), mapDecoder.getHeight()});
                        float[] leftBottom = mapToViewCoordinate(new float[]{0f, mapDecoder.getHeight()});
                        float[] rightTop = mapToViewCoordinate(new float[]{mapDecoder.getWidth(), 0f});
                        float left = minOf(new float[]{leftTop[0], rightTop[0], leftBottom[0], rightBottom[0]});
                        float right = maxOf(new float[]{leftTop[0], rightTop[0], leftBottom[0], rightBottom[0]});
                        float top = minOf(new float[]{leftTop[1], rightTop[1], leftBottom[1], rightBottom[1]});
                        float bottom = maxOf(new float[]{leftTop[1], rightTop[1], leftBottom[1], rightBottom[1]});
                        // The x step is dropped when it would push the left edge past width minus
                        // edgeMargin, or the right edge below edgeMargin. For example, in a
                        // 1080-wide view with left at 870, a step of +20 reaches 890, above 880,
                        // so dx becomes 0.
                        if (!(((left + translateDx > getWidth() - edgeMargin) && translateDx > 0) || ((right + translateDx < edgeMargin) && translateDx < 0))) {

                        } else {
                            translateDx = 0.0f;
                        }

                        if (!(((top + translateDy > getHeight() - edgeMargin) && translateDy > 0) || ((bottom + translateDy < edgeMargin) && translateDy < 0))) {

                        } else {
                            translateDy = 0.0f;
                        }
                        mapMatrix.postTranslate(translateDx, translateDy);

                    } else {
                        // The midpoints between the two fingers, before and after, drive the pan,
                        // and the finger spacing drives the zoom.
                        PointF oldFocal = new PointF((touchPoints[0].x + touchPoints[1].x) / 2,
                                (touchPoints[0].y + touchPoints[1].y) / 2);
                        PointF newFocal = new PointF((event.getX() + event.getX(1)) / 2,
                                (event.getY() + event.getY(1)) / 2);
                        double oldDistance = Math.sqrt((double) (touchPoints[0].y - touchPoints[1].y) * (touchPoints[0].y - touchPoints[1].y)
                                + (touchPoints[0].x - touchPoints[1].x) * (touchPoints[0].x - touchPoints[1].x));
                        double newDistance = Math.sqrt((double) (event.getY() - event.getY(1)) * (event.getY() - event.getY(1))
                                + (event.getX() - event.getX(1)) * (event.getX() - event.getX(1)));

                        // The two-finger pan applies only when the midpoint moves more than 8px in
                        // one event.
                        if (Math.sqrt((double) (newFocal.y - oldFocal.y) * (newFocal.y - oldFocal.y)
                                + (newFocal.x - oldFocal.x) * (newFocal.x - oldFocal.x)) > 8) {
                            mapMatrix.postTranslate(newFocal.x - oldFocal.x, newFocal.y - oldFocal.y);
                        }

                        // For example, spacing going from 200 to 220 gives a factor of 1.1.
                        float scaleFactor = (float) (newDistance / oldDistance);

                        if (scaleFactor >= 1 && scale <= maxScale || scaleFactor <= 1 && scale >= minScale) {
                            // Scales about the previous midpoint, so the map point under the
                            // fingers stays roughly fixed.
                            mapMatrix.postScale(scaleFactor, scaleFactor, oldFocal.x, oldFocal.y);

                            float[] value = new float[9];
                            mapMatrix.getValues(value);
                            // Entries 0 and 3 hold s·cos and s·sin of a uniform scale s, so this
                            // recovers s whatever the rotation. For example, s 2 at 90 degrees
                            // gives entries 0 and 2.
                            scale = (float) Math.sqrt(value[3] * value[3] + value[0] * value[0]);
                        }
                    }
                }
                invalidate();
                break;
        }

        if (event.getPointerCount() == 1) {
            // Stores new PointF objects, so the next event measures its movement from this event's
            // positions.
            touchPoints[0] = new PointF(event.getX(), event.getY());
        } else if (event.getPointerCount() > 1) {
            touchPoints[0] = new PointF(event.getX(), event.getY());
            touchPoints[1] = new PointF(event.getX(1), event.getY(1));
        }

        lastPointerCount = event.getPointerCount();

        // Every event is consumed once the guard above passes, including ones whose motion was
        // ignored.
        return true;
    }
}
