/*
 * Draws a battery icon whose outline, fill and terminal all share one color chosen from the charge
 * level. The constructor reads orientation and initial power from styled attributes. setPower
 * stores a new level and triggers onDraw, which strokes the body, fills a share in proportion to
 * power, then draws the terminal. Orientation 0 lays the battery out horizontally with the
 * terminal on the right; any other value stands it upright with the terminal on top.
 */
package com.robot.appa.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.robot.appa.R;

/**
* 可以使用的电量view
**/
public final class BatteryView extends View {

  public int orientation;
  public int power;

  public BatteryView(Context context) {
    this(context, null);
  }

  public BatteryView(Context context, AttributeSet attributeSet) {
    this(context, attributeSet, 0);
  }

  public BatteryView(Context context, AttributeSet attributeSet, int defStyleAttr) {
    super(context, attributeSet, defStyleAttr);
    if (context == null) throw null;
    TypedArray attr = context.obtainStyledAttributes(attributeSet, R.styleable.Battery);

    orientation = attr.getInt(2, 0);
    attr.getColor(4, ContextCompat.getColor(context, R.color.color_209ff0));
    attr.getColor(1, Color.RED);
    attr.getColor(0, ContextCompat.getColor(context,R.color.color_209ff0));
    power = attr.getInt(3, 0);
    attr.recycle();
  }

  /**
  * 颜色由电量决定，这里只重绘
  **/
  public final void setBatteryColor(int color) {
    invalidate();
  }

  public final int getPower() {
    return power;
  }

  /**
   * Levels above 100 are clamped to 100. Zero or negative levels are kept as they are and leave
   * the body unfilled, because onDraw fills only when power is above 0.
   */
  public final void setPower(int value) {
    power = value;
    if (power > 100) {
      power = 100;
    }
    invalidate();
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int width = getMeasuredWidth();
    int height = getMeasuredHeight();
    boolean horizontal = orientation == 0;
    Paint paint = new Paint();
    // Three color resources split the range: below 20, from 20 to 79, and 80 or above.
    if (this.power < 20) {
      paint.setColor(ContextCompat.getColor(getContext(), R.color.color_FF6956));
    } else if (this.power < 80) {
      paint.setColor(ContextCompat.getColor(getContext(), R.color.color_FFA00D));
    } else {
      paint.setColor(ContextCompat.getColor(getContext(), R.color.color_2ED491));
    }
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(4.0f);
    // The cast truncates 4.5 to 4, so the terminal is 4 pixels deep.
    int sh = (int) 4.5f;
    float headSize = sh;
    if (horizontal) {
      canvas.drawRoundRect(new RectF(0.0f, 0.0f, ((width - 2) - headSize), height), 2.0f, 2.0f, paint);
    } else {
      float widthF = width;
      canvas.drawRoundRect(new RectF(0.0f, headSize + 2, widthF, height), 2.0f, 2.0f, paint);
    }

    paint.setStrokeWidth(0.0f);
    paint.setStyle(Paint.Style.FILL);
    if (this.power > 0) {
      float border = 4.0f;
      float powerValue = this.power;
      // Horizontally the fill grows from the left: width 100 and power 50 give 0.5 * (100 - 8 - 4)
      // = 44, so the bar spans x 4 to 46. Vertically the value is the top edge of a fill that
      // reaches the bottom: height 100 and power 50 give 0.5 * (100 - 4 - 4) + 4 = 50.
      float fillSize = horizontal ? (powerValue / 100.0f) * ((width - (2 * border)) - headSize) : (((100 - powerValue) / 100.0f) * ((height - headSize) - border)) + headSize;
      if (horizontal) {
        canvas.drawRoundRect(new RectF(border, border, 2 + fillSize, height - border), 2.0f, 2.0f, paint);
      } else {
        float right = width;
        int bottom = height;
        canvas.drawRoundRect(new RectF(0.0f, fillSize, right, bottom), 2.0f, 2.0f, paint);
      }
    }

    paint.setStyle(Paint.Style.FILL);
    if (horizontal) {
      float widthF = width;
      float heightF = height;
      canvas.drawRect(new RectF((widthF - 4.0f) - headSize, 0.25f * heightF, widthF, 0.75f * heightF), paint);
    } else {
      float widthF = width;
      canvas.drawRect(new RectF(widthF * 0.25f, 0f, widthF * 0.75f, headSize), paint);
    }

  }
}
