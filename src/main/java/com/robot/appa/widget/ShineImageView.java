/*
 * An image view that, once a bitmap is set, draws a blurred glow around a centered circle on top
 * of its normal image content and then draws that bitmap at the top-left corner. setBitmap stores
 * the bitmap and triggers a redraw; while no bitmap is set, only the superclass drawing appears.
 */
package com.robot.appa.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.Objects;

public final class ShineImageView extends AppCompatImageView {
    public final Paint paint = new Paint();
    public Bitmap bitmap;

    public ShineImageView(Context context) {
        this(context, (AttributeSet) null);
    }

    public ShineImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShineImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(Objects.requireNonNull(context), attrs, defStyleAttr);
        this.paint.setColor(Color.parseColor("#BEC1C6"));
        this.paint.setAntiAlias(true);
        this.paint.setDither(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getMeasuredWidth() / 2.0F;
        float centerY = getMeasuredHeight() / 2.0F;
        // The radius is half the smaller side, e.g. a 200 by 100 view gives centerX 100, centerY
        // 50 and radius 50.
        float radius = centerX;
        if (centerX > centerY) {
            radius = centerY;
        }
        if (this.bitmap != null) {
            // OUTER blur paints only the halo outside the shape, so with radius 50 the circle has
            // radius 25 and a glow about 16.7 px wide around it; a new filter is built on every
            // draw.
            this.paint.setMaskFilter(new BlurMaskFilter(radius / 3.0F, BlurMaskFilter.Blur.OUTER));
            if (canvas != null)
                canvas.drawCircle(centerX, centerY, radius / 2.0F, this.paint);
            if (canvas != null) {
                Bitmap bitmap = this.bitmap;
                // Drawn at its own size from the origin, with no paint, so it is neither scaled
                // nor centered.
                canvas.drawBitmap(bitmap, 0.0F, 0.0F, (Paint)null);
            }
        }
    }

    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }
}
