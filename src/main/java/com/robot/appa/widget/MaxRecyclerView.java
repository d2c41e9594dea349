/*
 * A RecyclerView whose measured height is cut down to maxHeight after normal measuring, with the
 * cap read from a styled attribute or set in code.
 */
package com.robot.appa.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.robot.appa.R;

/**
 * 限制最高高度的RecyclerView
 **/
public final class MaxRecyclerView extends RecyclerView {

    public int maxHeight;

    public final int getMaxHeight() {
        return this.maxHeight;
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        int measuredHeight = getMeasuredHeight();
        // Only caps the height and never enlarges it. maxHeight stays 0 with the context-only
        // constructor; a value of 0 or below means no cap is applied.
        int maxHeight = this.maxHeight;
        // Content measuring 900 px with maxHeight 600 is reported as 600 high, and the width is
        // left unchanged.
        if (maxHeight > 0 && measuredHeight > maxHeight) {
            setMeasuredDimension(getMeasuredWidth(), maxHeight);
        }
    }

    public final void setMaxHeight(int maxHeight) {
        // Takes effect on the next measure pass, since this setter does not request a layout
        // itself.
        this.maxHeight = maxHeight;
    }

    public MaxRecyclerView(Context context) {
        super(context);
    }

    public MaxRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.MaxRecyclerView);
        // getLayoutDimension returns pixels, or the negative MATCH_PARENT or WRAP_CONTENT
        // constants when the attribute uses those, which turns the cap off; a missing attribute
        // keeps 0.
        this.maxHeight = obtainStyledAttributes.getLayoutDimension(0, this.maxHeight);
        obtainStyledAttributes.recycle();
    }

    public MaxRecyclerView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.MaxRecyclerView);
        this.maxHeight = obtainStyledAttributes.getLayoutDimension(0, this.maxHeight);
        obtainStyledAttributes.recycle();
    }
}
