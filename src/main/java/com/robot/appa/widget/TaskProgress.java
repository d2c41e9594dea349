/*
 * A bare rounded fill bar with no track behind it. Its width is the progress percentage of the
 * measured width, its color comes from index 0 of the TaskProgress styled attributes, and its
 * corners have an 8 dp radius. setProgress redraws only when the value changes, and sizing follows
 * the default View measurement.
 */
package com.robot.appa.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.robot.appa.R;

public final class TaskProgress extends View {
    public final Paint paint = new Paint();
    public int progress;

    public TaskProgress(final Context context) {
        this(context, (AttributeSet)null);
    }

    public TaskProgress(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaskProgress(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.paint.setDither(true);
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL);
        // With a null context no attributes are read, so the paint keeps its default color.
        TypedArray typedArray = (context != null) ? context.obtainStyledAttributes(attrs, R.styleable.TaskProgress) : null;
        if (typedArray != null)
            this.paint.setColor(typedArray.getColor(0, -16776961));
        if (typedArray != null)
            typedArray.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // E.g. progress 40 in a 300 px wide view gives a 120 px fill; progress 0 gives a
        // zero-width rectangle, so nothing shows.
        float progressWidth = (this.progress / 100.0F) * getMeasuredWidth();
        float height = getMeasuredHeight();
        RectF rectF = new RectF(0.0F, 0.0F, progressWidth, height);
        if (canvas != null) {
            // 8dp corner radius, rounded to whole pixels
            Resources resources = getContext().getResources();
            // E.g. density 2.75 gives 8 × 2.75 + 0.5 = 22.5, which truncates to 22 px.
            float radius = (int) (8 * resources.getDisplayMetrics().density + 0.5F);
            canvas.drawRoundRect(rectF, radius, radius, this.paint);
        }
    }

    public final void setProgress(int progress) {
        // Equal values return without invalidating.
        if (this.progress != progress) {
            this.progress = progress;
            invalidate();
        }
    }
}
