package com.robot.appa.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line text view that scrolls its text when it does not fit; it reports itself focused so
 * the marquee runs without focus.
 */
public final class MarqueeTextView extends AppCompatTextView {

  public MarqueeTextView(Context context) {
    this(context, null);
  }

  public MarqueeTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setSingleLine(true);
    setEllipsize(android.text.TextUtils.TruncateAt.MARQUEE);
    setMarqueeRepeatLimit(-1);
  }

  @Override
  public boolean isFocused() {
    return true;
  }
}
