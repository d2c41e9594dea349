/*
 * Draws a drop shape, an upward triangle above a circle, in the normal color, and fills it from
 * the bottom up to the progress percentage in the progress color. The fill is composited in an
 * offscreen bitmap: a shape is drawn there first, and the fill rectangle uses SRC_IN, so it only
 * colors pixels the shape covers. The bitmap is then copied onto the view. Progress up to 40 masks
 * the fill to the circle only, 41 to 100 also masks a second copy to the triangle, and values
 * above 100 leave the shape unfilled. The default size is 30 by 50 px.
 */
package com.robot.appa.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import com.robot.appa.R;

public final class WaterView extends View {
    public Bitmap bitmap;
    public int normalColor;
    public int progressColor;
    public int progress;
    public Paint normalPaint;
    public Paint progressPaint;

    public WaterView(Context context) {
        this(context, (AttributeSet)null);
    }

    public WaterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // These defaults exist before the attributes are read; normalColor is also the fallback
        // passed to getColor below.
        this.normalColor = Color.GRAY;
        this.progressColor = Color.BLUE;
        // A context is required. The one-argument constructor passes null attrs, which leaves every
        // styled attribute at its default.
        if (context == null)
            throw new NullPointerException();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WaterView);
        this.normalColor = typedArray.getColor(0, this.normalColor);
        this.progressColor = typedArray.getColor(2, Color.parseColor("#006D9C"));
        this.progress = typedArray.getColor(1, this.progress);
        // Recycle after the last read; the array is not touched again.
        typedArray.recycle();
        this.normalPaint = new Paint();
        Paint paint = this.normalPaint;
        paint.setColor(this.normalColor);
        paint = this.normalPaint;
        paint.setStyle(Paint.Style.FILL);
        paint = this.normalPaint;
        paint.setDither(true);
        paint = this.normalPaint;
        paint.setAntiAlias(true);
        this.progressPaint = new Paint();
        paint = this.progressPaint;
        paint.setColor(this.progressColor);
        paint = this.progressPaint;
        paint.setStyle(Paint.Style.FILL);
        paint = this.progressPaint;
        paint.setDither(true);
        paint = this.progressPaint;
        paint.setAntiAlias(true);
        paint = this.progressPaint;
        // Progress is only drawn where the shape was already drawn
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

    }

    @Override
    public void onMeasure ( int widthMeasureSpec, int heightMeasureSpec){
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // EXACTLY (1073741824) takes the parent's size, AT_MOST (-2147483648) caps the default,
        // and any other mode keeps 30 by 50.
        int i = 30;
        var mode = View.MeasureSpec.getMode(widthMeasureSpec);
        var size = View.MeasureSpec.getSize(widthMeasureSpec);
        if (mode != 1073741824) {
            if (mode == -2147483648)
                i = Math.min(30, size);
        } else {
            i = size;
        }
        int height = 50;
        mode = View.MeasureSpec.getMode(heightMeasureSpec);
        size = View.MeasureSpec.getSize(heightMeasureSpec);
        if (mode != 1073741824) {
            if (mode == -2147483648)
                height = Math.min(50, size);
        } else {
            height = size;
        }
        setMeasuredDimension(i, height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        var path = new Path();
        path.moveTo(getWidth() / 2.0F, 0.0F);
        // The base sits at sqrt(3) × (width / 2), the height of an equilateral triangle whose side
        // is the width. width / 2 is integer division, e.g. width 30 gives 15 × 1.732 ≈ 25.98 px,
        // and width 31 gives the same.
        path.lineTo(0.0F, (float) (Math.sqrt(3.0D) * (getWidth() / 2)));
        path.lineTo(getWidth() , (float) (Math.sqrt(3.0D) * (getWidth() / 2)));
        path.close();
        Paint paint = this.normalPaint;
        canvas.drawPath(path, paint);
        float centerX = getWidth() / 2.0F;
        float centerY = getHeight() / 2.0F;
        var offset = 4;
        // The circle is moved 4 px below mid-height, e.g. width 30 and height 50 give center (15,
        // 29) and radius 15, spanning y 14 to 44.
        centerY += offset;
        float radius = getWidth() / 2.0F;
        paint = this.normalPaint;
        canvas.drawCircle(centerX, centerY, radius, paint);
        // Negative values also take this branch, so they are handled like low progress; values
        // above 100 match neither branch.
        if (progress <= 40) {
            drawWater(canvas);
        } else if (41 <= progress && 100 >= progress) {
            drawWater(canvas);
            // A fresh ARGB_8888 bitmap starts fully transparent, so only the triangle drawn next
            // gives SRC_IN pixels to keep.
            var bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            this.bitmap = bitmap;
            var canvas2 = new Canvas(bitmap);
            var path2 = new Path();
            path2.moveTo( getWidth() / 2.0F, 0.0F);
            path2.lineTo( 0.0F, (float) (Math.sqrt(3.0D) * (getWidth() / 2)));
            path2.lineTo( getWidth(), (float) (Math.sqrt(3.0D) * (getWidth() / 2)));
            path2.close();
            var paint2 = this.normalPaint;
            canvas2.drawPath(path2, paint2);
            // waterTop is measured from the top, e.g. progress 60 with height 50 gives 0.4 × 50 =
            // 20, so the fill covers y 20 to 50.
            var waterTop = (1.0F - (float)progress / 100.0F) * (float)getHeight();
            Path path3 = new Path();
            path3.moveTo(0.0F, waterTop);
            path3.lineTo(getWidth(), waterTop);
            path3.lineTo(getWidth(), (float)getHeight());
            path3.lineTo(0.0F, (float)getHeight());
            path3.close();
            canvas2.drawPath(path3, progressPaint);
            canvas.drawBitmap(this.bitmap, 0.0F, 0.0F, null);
            // The field is left pointing at a recycled bitmap, so it must not be drawn again; each
            // draw creates a new one.
            this.bitmap.recycle();
        }
    }

    /**
     * Builds the circle-masked fill: it draws the circle alone into a new transparent bitmap,
     * paints the fill rectangle with SRC_IN so that only the circle's pixels are colored, copies
     * the result onto the given canvas at the origin, and then recycles the bitmap.
     */
    public final void drawWater( Canvas canvas) {
        var bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        this.bitmap = bitmap;
        var canvas2 = new Canvas(bitmap);

        var centerX = this.getWidth() / 2.0F;
        float halfHeight = this.getHeight() / 2.0F;
        var offset = 4;
        var centerY = halfHeight + (float)offset;
        float radius = this.getWidth()/ 2.0F;
        var paint = this.normalPaint;
        // Same center and radius as the circle drawn in onDraw, so the fill lines up exactly with
        // the visible circle.
        canvas2.drawCircle(centerX, centerY, radius, paint);
        // Same fill top as in onDraw, so the circle and triangle fills meet at one level.
        var waterTop = (1.0F - (float)progress / 100.0F) * (float)getHeight();
        var path = new Path();
        path.moveTo(0.0F, waterTop);
        path.lineTo(this.getWidth(), waterTop);
        path.lineTo(this.getWidth(), this.getHeight());
        path.lineTo(0.0F,this.getHeight());
        path.close();
        canvas2.drawPath(path, progressPaint);
        var bitmap2 = this.bitmap;
        canvas.drawBitmap(bitmap2, 0.0F, 0.0F, null);
        bitmap2 = this.bitmap;
        bitmap2.recycle();
    }

    /**
     * Any value is stored and a redraw is always requested; onDraw chooses its branch from this
     * value.
     */
    public final void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
