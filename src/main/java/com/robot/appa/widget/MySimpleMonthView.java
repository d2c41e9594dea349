/*
 * A View subclass that only forwards the three standard constructors to View and adds no drawing,
 * measuring or touch behavior of its own.
 */
package com.robot.appa.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public final class MySimpleMonthView extends View {
  public MySimpleMonthView(Context context) {
    super(context);
  }

  public MySimpleMonthView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
  }

  public MySimpleMonthView(Context context, AttributeSet attributeSet, int defStyleAttr) {
    super(context, attributeSet, defStyleAttr);
  }
}
