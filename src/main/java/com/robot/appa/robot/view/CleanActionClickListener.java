/*
 * Shared click listeners for the pause-clean and skip-clean buttons of ControlTaskDialogFragment,
 * told apart only by the action code passed to the constructor.
 */
package com.robot.appa.robot.view;

import android.view.View;

/**
 * 暂停与跳过清扫按钮的点击监听，目前不执行任何操作.
 */
public final class CleanActionClickListener implements View.OnClickListener {

  public static final CleanActionClickListener PAUSE_CLEAN = new CleanActionClickListener(0);
  public static final CleanActionClickListener SKIP_CLEAN = new CleanActionClickListener(1);
  public final int action;

  public CleanActionClickListener(int i) {
    this.action = i;
  }

  @Override
  public final void onClick(View view) {
    int i = this.action;

    if (i == 0) {
    } else if (i == 1) {
    } else {
      // An action code other than 0 or 1 throws a NullPointerException here.
      throw null;
    }
  }
}
