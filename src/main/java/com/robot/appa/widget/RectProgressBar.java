/*
 * A flat horizontal progress bar. onMeasure picks a size of 600 by 16 px unless the parent fixes
 * or caps it. onDraw paints a full-size rounded track and then a rounded fill whose width is the
 * progress percentage of the view width. The single paint is shared, so its color is set again
 * before each shape, and setProgress schedules a redraw only when the value actually changes.
 */
package com.robot.appa.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public final class RectProgressBar extends View {
    public final Paint paint = new Paint();
    /**
     * Used for both the x and y corner radii of the track and of the fill, in pixels.
     */
    public float cornerRadius = 8f; // Radius for rounded corners
    /**
     * Read as a percentage of the width: 0 draws a zero-width fill and 100 fills the whole track;
     * nothing clamps values outside 0 to 100.
     */
    public int progress;

    public RectProgressBar(Context context){this(context, (AttributeSet) null);}

    public RectProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectProgressBar (Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.paint.setAntiAlias(true);
        this.paint.setDither(true);
        this.paint.setStrokeWidth(4f);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(Color.parseColor("#7e7e7e"));
    }

    @Override
    public void onMeasure (int widthMeasureSpec, int heightMeasureSpec){
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        var i = 600;
        var mode = View.MeasureSpec.getMode(widthMeasureSpec);
        var size = View.MeasureSpec.getSize(widthMeasureSpec);
        // Mode 1073741824 is MeasureSpec.EXACTLY, so the parent's size is taken as is. -2147483648
        // is AT_MOST, so the 600 default is capped, e.g. AT_MOST 400 gives 400. Any other mode
        // keeps 600.
        if (mode != 1073741824) {
            if (mode == -2147483648) {
                i = Math.min(600, size);
            }
        } else {
            i = size;
        }
        var height = 16;
        mode = View.MeasureSpec.getMode(heightMeasureSpec);
        size = MeasureSpec.getSize(heightMeasureSpec);
        // Same rule for the height with a 16 px default, e.g. AT_MOST 10 gives 10 and EXACTLY 24
        // gives 24.
        if (mode != 1073741824) {
            if (mode == -2147483648) {
                height = Math.min(16, size);
            }
        } else {
            height = size;
        }
        setMeasuredDimension(i, height);
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw ( Canvas canvas){
        super.onDraw(canvas);
        // Draw track background (dark gray)
        paint.setColor(Color.parseColor("#393939"));
        RectF trackRect = new RectF(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, paint);

        // Draw progress (blue color)
        paint.setColor (Color.parseColor("#006EA5"));
        // Dividing by 100f keeps the fraction, e.g. progress 25 in a 600 px wide view gives 150 px
        // of fill.
        float progressWidth = (progress / 100f) * getWidth();
        RectF progressRect = new RectF(0, 0, progressWidth, getHeight());
        canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, paint);
    }

    // Method to update progress
    public final void setProgress ( int p){
        // An unchanged value skips invalidate, so repeated calls with the same progress cause no
        // redraw.
        if (progress != p) {
            progress = p;
            invalidate(); // Redraw the view to show updated progress
        }
    }
}
