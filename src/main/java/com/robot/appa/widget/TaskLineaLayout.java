/*
 * A LinearLayout with a switchable touch interception. While interceptTouchEvent is true, it takes
 * every touch event away from its children and handles them in its own onTouchEvent. While it is
 * false, which is the default, the children receive the events as usual.
 */
package com.robot.appa.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public final class TaskLineaLayout extends LinearLayout {
    public boolean interceptTouchEvent;

    public TaskLineaLayout(Context context) {
        super(context);
    }

    public TaskLineaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TaskLineaLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return this.interceptTouchEvent;
    }

    public final void setInterceptTouchEvent(boolean intercept) {
        this.interceptTouchEvent = intercept;
    }
}
