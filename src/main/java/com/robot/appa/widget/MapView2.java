/*
 * Turns pinch and single-finger drag gestures into scale and translation on transformMatrix, and
 * requests a redraw after each change. Every touch event goes through scaleDetector first, which
 * scales around the pinch focus within minScale and maxScale. onTouchEvent then pans once one
 * finger moves past the touch slop, carrying lastX, lastY and isDragging between events until the
 * finger lifts. It also tells the parent when it may intercept touches.
 */
package com.robot.appa.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 支持双指缩放和单指拖动的地图View
 **/
public final class MapView2 extends View {

  public Rect bounds = new Rect();
  public final Paint paint = new Paint();
  public final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
  public float lastX;
  public float lastY;
  public boolean isTouching;
  public int touchSlop;
  public float maxScale;
  public float minScale;
  public int sampleSize = 1;
  public Set<Object> listeners = new LinkedHashSet<>();
  public Matrix initialMatrix = new Matrix();
  public Matrix transformMatrix = new Matrix();
  public boolean canTouch = true;
  private boolean isDragging;
  public final ScaleGestureDetector scaleDetector = new ScaleGestureDetector(this.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
      float scale = detector.getScaleFactor();
      // minScale and maxScale start at 0. With those values a zoom-in step is reset to 1 and a
      // zoom-out step is skipped, so both must be set before pinching has any effect.
      float currentScale = MapView2.this.getScale();
      /**
       * protects against extreme scaling
       * so that we don't have it disappearing from sight when we try to zoom out
       */
      if (currentScale >= MapView2.this.minScale && scale > 1 || (currentScale <= maxScale && scale < 1)) {
        if ((scale * currentScale) < MapView2.this.minScale) {
          scale = 1;
        }
        // A step that would overshoot a limit is dropped, not trimmed: at scale 2.8 with maxScale
        // 3, a 1.2 step would give 3.36, so the scale stays at 2.8.
        if ((scale * currentScale) > maxScale) {
          scale = 1;
        }
        transformMatrix.postScale(scale, scale, detector.getFocusX(), detector.getFocusY());
        invalidate();
      }
      return true;
    }
  });

  public MapView2(Context context) {
    this(context, null);
  }

  public MapView2(Context context, AttributeSet attributeSet) {
    this(context, attributeSet, 0);
  }

  public MapView2(Context context, AttributeSet attributeSet, int defStyleAttr) {
    super(context, attributeSet, defStyleAttr);
    ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
    touchSlop = viewConfiguration.getScaledTouchSlop();
    paint.setAntiAlias(true);
    paint.setDither(true);
    paint.setFilterBitmap(false);
  }

  private final RectF getDrawableRectF() {
    Matrix matrix = this.transformMatrix;
    RectF rect = new RectF();
    // Mapping an empty rect at the origin yields a point at the matrix's current translation, so
    // left and right both equal the x offset.
    rect.set(0.0f, 0.0f, 0.0f, 0.0f);
    matrix.mapRect(rect);
    return rect;
  }

  public final float getScale() {
    float[] array = new float[9];
    transformMatrix.getValues(array);
    // Index 0 is the x scale factor; since only uniform postScale and postTranslate change the
    // matrix, it equals the overall zoom.
    return array[0];
  }

  @SuppressLint("DrawAllocation")
  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouchEvent(MotionEvent motionEvent) {
    if (!canTouch) {
      return false;
    }
    scaleDetector.onTouchEvent(motionEvent);
    float x1 = 0.0f;
    float y1 = 0.0f;
    // With two or more pointers, x1 and y1 stay 0 and this event cannot pan.
    if (motionEvent.getPointerCount() == 1) {
      isTouching = true;
      x1 = motionEvent.getX();
      y1 = motionEvent.getY();
    } else {
      isTouching = false;
    }

    switch (motionEvent.getAction()) {
      case MotionEvent.ACTION_MOVE:
        float deltaX;
        float deltaY;
        // A last position of 0 means there is no anchor yet, so the first move gives no delta; a
        // finger exactly on x or y 0 is treated the same way.
        if (lastX == 0.0f || lastY == 0.0f) {
          deltaX = 0.0f;
          deltaY = 0.0f;
        } else {
          deltaX = x1 - lastX;
          deltaY = y1 - lastY;
        }
        float distance = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
        // Slop is checked against the last recorded position; once exceeded, every later move pans.
        if (isTouching && (isDragging || distance >= touchSlop)) {
          isDragging = true;
          RectF r = getDrawableRectF();
          getParent().requestDisallowInterceptTouchEvent(true);
          // 到达边缘时交给父View处理
          if (r.left == 0 || (int) r.right == getWidth()) {
            getParent().requestDisallowInterceptTouchEvent(false);
          }
          transformMatrix.postTranslate(deltaX, deltaY);
          invalidate();
        }
        // Before dragging starts the anchor is kept, so small moves add up: with slop 8 and anchor
        // x 100, a move to 105 keeps the anchor and a move to 110 pans by 10. During a pinch this
        // writes 0, so the next single-finger move starts from no delta instead of jumping.
        if (isDragging || !isTouching || distance == 0.0f) {
          lastX = x1;
          lastY = y1;
        }
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        lastY = 0.0f;
        lastX = 0.0f;
        isDragging = false;
        break;
      case MotionEvent.ACTION_DOWN:
        getParent().requestDisallowInterceptTouchEvent(true);
        break;
    }
    // Consuming every event while canTouch is set keeps the rest of the gesture, including
    // ACTION_UP, coming to this view.
    return true;
  }

  public final void setCanTouch(boolean canTouch) {
    this.canTouch = canTouch;
  }
}
