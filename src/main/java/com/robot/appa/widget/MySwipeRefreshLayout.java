/*
 * Decides the gesture direction in dispatchTouchEvent before SwipeRefreshLayout sees the event,
 * using the down position and the isVerticalDrag latch; every event is still passed on to super.
 */
package com.robot.appa.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 处理 SwipeRefreshLayout 与子控件水平滑动的冲突：
 * 水平滑动交给父View处理，竖直滑动时由自己处理
 **/
public final class MySwipeRefreshLayout extends SwipeRefreshLayout {

  public int downX;

  public int downY;

  public boolean isVerticalDrag = false;

  public MySwipeRefreshLayout(Context context) {
    super(context);
  }

  public MySwipeRefreshLayout(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {

    int action = ev.getAction();
    int x = (int) ev.getX();
    int y = (int) ev.getY();

    switch (action) {
      case MotionEvent.ACTION_DOWN:
        downX = (int) ev.getX();
        downY = (int) ev.getY();
        getParent().requestDisallowInterceptTouchEvent(true);
        break;
      case MotionEvent.ACTION_MOVE:
        // Direction is measured from the down point: a down at (100,100) and a move to (130,110)
        // counts as horizontal, so the parent may intercept unless a vertical move has already
        // been seen.
        if (Math.abs(x - downX) > Math.abs(y - downY)) {
          //不处理
          if (!isVerticalDrag) {
            getParent().requestDisallowInterceptTouchEvent(false);
          }
        } else {
          // Once set, the latch holds until up or cancel, so later horizontal movement in the same
          // gesture stays with this layout.
          isVerticalDrag = true;
          getParent().requestDisallowInterceptTouchEvent(true);
        }
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        getParent().requestDisallowInterceptTouchEvent(false);
        isVerticalDrag = false;
        break;
    }

    return super.dispatchTouchEvent(ev);
  }
}
