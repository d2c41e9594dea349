/*
 * Handles two clicks on the weekly report screen, chosen by the action code given at construction:
 * 0 opens the week date picker, and 1 captures the report as an image and navigates to the sharing
 * screen.
 */
package com.robot.appa.project.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.navigation.Navigation;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.robot.appa.R;

public final class CalendarShareClickListener implements View.OnClickListener {
  public final int action;
  /**
   * Both actions cast this to WeeklyReportFragment, so it must be one.
   */
  public final Object fragment;

  @Override
  public final void onClick(View it) {
    switch (action) {
    case 0:
      WeeklyReportFragment.showDatePicker((WeeklyReportFragment) fragment);
      break;
    case 1:
      // Render the whole scroll content into a bitmap and hand it to the share screen
      NestedScrollView scroll = (NestedScrollView) ((WeeklyReportFragment) fragment)._$_findCachedViewById(R.id.scrollView);
      // Summing the child heights makes the bitmap as tall as the whole scroll content, not just
      // the visible part. A zero width or height makes Bitmap.createBitmap throw.
      int height = 0;

      for (int i = 0; i < scroll.getChildCount(); ++i) {
        View child = scroll.getChildAt(i);
        height += child.getHeight();
      }

      Bitmap bitmap = Bitmap.createBitmap(scroll.getWidth(), height, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      scroll.draw(canvas);
      // The image is posted under the key "bitmap" before navigating. The report title then
      // travels in the bundle under "title".
      LiveEventBus.get("bitmap").post(bitmap);
      Bundle bundle = new Bundle();
      TextView textView = (TextView) ((WeeklyReportFragment) fragment)._$_findCachedViewById(R.id.tv_report_title);
      CharSequence charSequence = textView.getText();
      String title = charSequence.toString();
      bundle.putString("title", title);
      Navigation.findNavController(it).navigate(R.id.action_weekReportFragment_to_shareActivity, bundle);
      break;
    default:
      // Any other action code throws a NullPointerException.
      throw null;
    }
  }

  public CalendarShareClickListener(int action, Object fragment) {
    this.action = action;
    this.fragment = fragment;
  }
}
