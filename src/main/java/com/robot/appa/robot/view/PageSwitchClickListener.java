/*
 * Click listener that moves a DrivingRecordFragment's vp_video pager to page 0 or page 1 with
 * smooth scrolling, chosen by the index given at construction.
 */
package com.robot.appa.robot.view;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.robot.appa.R;

public final class PageSwitchClickListener implements View.OnClickListener {

  public final int index;
  public final Object target;

  @Override
  public final void onClick(View view) {
    int i = this.index;

    if (i == 0) {
      ((ViewPager2) ((DrivingRecordFragment) this.target).findCachedView(R.id.vp_video)).setCurrentItem(0, true);

    } else if (i == 1) {
      ((ViewPager2) ((DrivingRecordFragment) this.target).findCachedView(R.id.vp_video)).setCurrentItem(1, true);

    } else {
      // Indexes other than 0 and 1 throw here, and a target that is not a DrivingRecordFragment
      // fails the cast above.
      throw null;
    }
  }

  public PageSwitchClickListener(int i, Object obj) {
    this.index = i;
    this.target = obj;
  }
}
