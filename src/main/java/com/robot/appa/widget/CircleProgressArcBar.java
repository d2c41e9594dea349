/*
 * Draws a small round progress indicator: a thin circle outline with a filled pie slice whose
 * sweep is the progress percentage. setProgress stores the value and redraws, onDraw reads it, and
 * onMeasure sizes the view to 24 pixels square by default.
 */
package com.robot.appa.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 绘制一个圆形带扇形进度的view
 **/
public final class CircleProgressArcBar extends View {

  public int progress = 10;
  public final Paint paint = new Paint();

  public CircleProgressArcBar(Context context) {
    this(context, null);
  }

  public CircleProgressArcBar(Context context, AttributeSet attributeSet) {
    this(context, attributeSet, 0);
  }

  public CircleProgressArcBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
    super(context, attributeSet, defStyleAttr);
    paint.setAntiAlias(true);
    paint.setStrokeWidth(2.0f);
    paint.setDither(true);
    paint.setStyle(Paint.Style.STROKE);
  }

  @SuppressLint("DrawAllocation")
  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(Color.parseColor("#828587"));
    canvas.drawArc(2.0f, 2.0f, getWidth() - 2.0f, getHeight() - 2.0f, 0.0f, 360.0f, false, paint);

    paint.setStyle(Paint.Style.FILL);
    paint.setColor(Color.parseColor("#828587"));
    // The slice starts at 270 degrees, which is the top, and sweeps clockwise; progress 25 gives
    // 0.25 * 360 = 90 degrees.
    canvas.drawArc(0.0f, 0.0f, getWidth() - 2.0f, getHeight() - 2.0f, 270.0f, (progress / (float) 100) * 360.0f, true, paint);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int mode = MeasureSpec.getMode(widthMeasureSpec);
    int height = 24;
    int size = MeasureSpec.getSize(widthMeasureSpec);
    // 1073741824 is MeasureSpec.EXACTLY and Integer.MIN_VALUE is MeasureSpec.AT_MOST. An exact
    // size is used as given, an at-most size is used only when it is below 24, and anything else
    // gives 24, so AT_MOST 100 yields 24 and AT_MOST 16 yields 16.
    int width = mode == 1073741824 || (mode == Integer.MIN_VALUE && 24 > size) ? size : 24;
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    int heightSize = MeasureSpec.getSize(heightMeasureSpec);
    if (heightMode == 1073741824 || (heightMode == Integer.MIN_VALUE && 24 > heightSize)) {
      height = heightSize;
    }
    setMeasuredDimension(width, height);
  }

  public final void setProgress(int value) {
    // Redraws only when the value changes, so setting the same progress again does nothing.
    if (this.progress != value) {
      this.progress = value;
      invalidate();
    }
  }
}
