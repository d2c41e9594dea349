/*
 * A rounded track-and-fill progress bar whose colors, starting progress and corner radius are read
 * once from the RoundProgressBar styled attributes into public fields. onMeasure defaults to 200
 * by 16 px within the parent's limits, and onDraw paints the background and then the fill with one
 * shared paint. setProgress stores any value and always requests a redraw.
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

import com.robot.appa.R;

public final class RoundProgressBar extends View {
    public int backgroundColor;
    public int progressColor;
    public int cornerRadius;
    public int progress;


    public final Paint paint = new Paint();

    public RoundProgressBar(Context context){this(context, (AttributeSet) null);}

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar (Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The indices 0 to 3 below must match the order of the entries in the RoundProgressBar
        // styleable; each getter returns its second argument when the attribute is not set.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        progressColor = arr.getColor(2, Color.BLUE); // 默认进度条颜色为蓝色
        backgroundColor = arr.getColor(1, Color.GRAY); // 默认背景颜色为灰色
        progress = arr.getInteger(0, 0); // 默认进度为0
        // getDimension returns pixels and the cast drops the fraction, e.g. 8.7 px becomes 8.
        cornerRadius = (int) arr.getDimension(3, 8f); // 默认圆角半径为8px
        // Recycle only after every read, because the array must not be used once it is returned.
        arr.recycle();

        this.paint.setAntiAlias(true);
        this.paint.setDither(true);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(backgroundColor); // 设置背景颜色
    }

    @Override
    public void onMeasure (int widthMeasureSpec, int heightMeasureSpec){
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int i = 200;
        var mode = View.MeasureSpec.getMode(widthMeasureSpec);
        var size = View.MeasureSpec.getSize(widthMeasureSpec);
        // EXACTLY (1073741824) takes the parent's width, AT_MOST (-2147483648) caps the 200
        // default, e.g. AT_MOST 150 gives 150, and any other mode keeps 200.
        if (mode != 1073741824) {
            if (mode == -2147483648) {
                i = Math.min(200, size);
            }
        } else {
            i = size;
        }
        int height = 16;
        mode = View.MeasureSpec.getMode(heightMeasureSpec);
        size = MeasureSpec.getSize(heightMeasureSpec);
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
    public void onDraw ( Canvas canvas){
        super.onDraw(canvas);

        // 绘制背景
        paint.setColor(backgroundColor);
        var trackRect = new RectF(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, paint);

        // 绘制进度
        paint.setColor(progressColor);
        // The float cast comes before the division, so progress 37 in a 200 px view gives 74 px;
        // integer division would have turned 37 / 100 into 0.
        var progressWidth = (float) progress / 100 * getWidth();
        var progressRect = new RectF(0.0f, 0.0f, progressWidth, (float) getHeight());
        canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, paint);
    }

    public final void setProgress (int progressValue){
        // No equality check here, so every call redraws, even when the value is unchanged.
        progress = progressValue;
        invalidate();
    }
}
