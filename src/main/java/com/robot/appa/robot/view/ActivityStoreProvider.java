/*
 * Zero-argument function that RobotNameFragment passes to createViewModelLazy as the store
 * producer; each invoke returns whatever ChartViewUtils.getActivityViewModelStore gives for the
 * held fragment and two label strings.
 */
package com.robot.appa.robot.view;

import androidx.fragment.app.Fragment;

import app.util2.ChartViewUtils;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityStoreProvider extends Lambda implements Function0 {
  public final Fragment $this_activityViewModels;
  
  @Override
  public Object invoke() {
    return ChartViewUtils.getActivityViewModelStore(this.$this_activityViewModels, "requireActivity()", "requireActivity().viewModelStore");
  }
  
  public ActivityStoreProvider(Fragment fragment) {
    super(0);
    this.$this_activityViewModels = fragment;
  }
}
