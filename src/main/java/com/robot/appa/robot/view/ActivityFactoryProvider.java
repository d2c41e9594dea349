/*
 * Lazily supplies the view-model factory for RobotNameFragment's view model; that fragment uses it
 * only when ViewModelFactoryProvider.INSTANCE is null, and invoke returns whatever
 * ChartViewUtils.getViewModelFactory gives for the held fragment.
 */
package com.robot.appa.robot.view;

import androidx.fragment.app.Fragment;

import app.util2.ChartViewUtils;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityFactoryProvider extends Lambda implements Function0 {
  public final Fragment $this_activityViewModels;
  
  @Override
  public Object invoke() {
    return ChartViewUtils.getViewModelFactory(this.$this_activityViewModels, "requireActivity()", "requireActivity().defaultViewModelProviderFactory");
  }
  
  public ActivityFactoryProvider(Fragment fragment) {
    super(0);
    this.$this_activityViewModels = fragment;
  }
}
