/*
 * A progress bar that draws three layers with one paint whose color is switched before each: a
 * rounded track, a rounded fill proportional to progress, and a percentage label. Colors and
 * corner radius come from the TaskProgressBar styled attributes, and the label is 12 sp. onMeasure
 * defaults to 200 by 20 px within the parent's limits. The label sits at the inner end of the fill
 * above 10 percent and near the left edge otherwise. progress is changed by writing the public
 * field, and the view shows the new value only after a later invalidate.
 */
package com.robot.appa.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.robot.appa.R;

public final class TaskProgressBar extends View {
    public final Paint paint = new Paint();
    public int progress;
    public int backgroundColor;
    public int progressColor;
    public int textColor;
    public float cornerRadius;

    public TaskProgressBar( Context context){this(context, (AttributeSet) null);}

    public TaskProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaskProgressBar (Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With a null context all four fields stay 0, which gives fully transparent colors and
        // square corners.
        TypedArray arr = (context != null) ?  context.obtainStyledAttributes(attrs, R.styleable.TaskProgressBar) : null;
        if (arr != null) {
            this.progressColor = arr.getColor(1, Color.WHITE);
            this.backgroundColor = arr.getColor(2, Color.BLUE);
            this.textColor = arr.getColor(3, Color.RED);
            // The default of 10 is in pixels and applies only when the attribute is unset.
            this.cornerRadius = arr.getDimension(0, 10);
        }
        if (arr != null) {
            arr.recycle();
        }
        this.paint.setAntiAlias(true);
        this.paint.setDither(true);
        this.paint.setStyle(Paint.Style.FILL);
        Resources res = getResources();
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the label follows the user's font scale as well
        // as the screen density.
        this.paint.setTextSize(TypedValue.applyDimension(2, 12f, res.getDisplayMetrics()));
    }

    @Override
    public void onMeasure (int widthMeasureSpec, int heightMeasureSpec){
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int i = 200;
        var mode = View.MeasureSpec.getMode(widthMeasureSpec);
        var size = View.MeasureSpec.getSize(widthMeasureSpec);
        // EXACTLY (1073741824) takes the parent's width, AT_MOST (-2147483648) caps 200, e.g.
        // AT_MOST 150 gives 150, and any other mode keeps 200.
        if (mode != 1073741824) {
            if (mode == -2147483648) {
                i = Math.min(200, size);
            }
        } else {
            i = size;
        }
        int height = 20;
        mode = View.MeasureSpec.getMode(heightMeasureSpec);
        size = MeasureSpec.getSize(heightMeasureSpec);
        // Same rule for the height with a 20 px default.
        if (mode != 1073741824) {
            if (mode == -2147483648) {
                height = Math.min(20, size);
            }
        } else {
            height = size;
        }
        setMeasuredDimension(i, height);
    }

    @Override
    public void onDraw( Canvas canvas){
        super.onDraw(canvas);
        // Draw progress bar background
        paint.setColor(backgroundColor);
        if (canvas != null) {
            float width = getMeasuredWidth();
            var height = getMeasuredHeight();
            var rectF = new RectF(0.0F, 0.0F, width, height);
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        }

        // Draw progress
        paint.setColor(progressColor);
        if (canvas != null) {
            float width = getMeasuredWidth();
            // E.g. progress 50 in a 400 px view gives a 200 px fill.
            var progressWidth = ((float)progress / 100.0F) * width;
            float height = getMeasuredHeight();
            RectF rectF = new RectF(0.0F, 0.0F, progressWidth, height);
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        }

        // Draw progress text
        paint.setColor(textColor);
        var text = String.valueOf(progress) + "%";
        var textBounds = new Rect();
        // The measured bounds give the label's width for right-aligning it inside the fill and its
        // height for placing the baseline.
        paint.getTextBounds(text, 0, text.length(), textBounds);
        int textWidth = textBounds.width();
        int textHeight = textBounds.height();
        // Above 10 percent the fill is treated as wide enough to hold the label; at 10 or below,
        // the label is drawn from the left edge instead.
        if (progress > 10) {
            // Draw text just inside the end of the progress bar
            if (canvas != null) {
                var width = getMeasuredWidth();
                var progressWidth = (float)progress / 100.0F * width;
                Resources resources = getContext().getResources();
                // x = fill end − text width − 8 dp margin, e.g. at density 2 with a 200 px fill
                // and 30 px text, x = 200 − 30 − 16 = 154. The baseline is height − textHeight / 2
                // − 2, e.g. 20 − 6 − 2 = 12.
                canvas.drawText(text, progressWidth - textWidth - (int) (8 * resources.getDisplayMetrics().density + 0.5F), getMeasuredHeight() - textHeight / 2.0F - 2, this.paint);
            }
        } else if (canvas != null) {
            // Draw text near the start of the bar if progress <= 10%
            Resources resources = getContext().getResources();
            // The label starts 8 dp from the left edge, e.g. 16 px at density 2, on the same
            // baseline as in the other branch.
            canvas.drawText(text, (int) (8 * resources.getDisplayMetrics().density + 0.5F), getMeasuredHeight() - textHeight / 2.0F - 2, paint);
        }
    }
}
