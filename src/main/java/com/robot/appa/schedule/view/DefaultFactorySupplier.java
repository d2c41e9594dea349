/*
 * Produces a view model factory for a fragment by passing the fragment and two label strings to
 * ChartViewUtils.getViewModelFactory; TaskScheduleFragment uses it as the fallback factory
 * producer for its ProjectViewModel.
 */
package com.robot.appa.schedule.view;

import androidx.fragment.app.Fragment;

import app.util2.ChartViewUtils;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DefaultFactorySupplier extends Lambda implements Function0 {
   public final Fragment $this_createViewModelLazy;

   @Override
   public Object invoke() {
      Fragment fragment = this.$this_createViewModelLazy;
      return ChartViewUtils.getViewModelFactory(fragment, "requireActivity()", "requireActivity().defaultViewModelProviderFactory");
   }

   public DefaultFactorySupplier(Fragment fragment) {
      super(0);
      this.$this_createViewModelLazy = fragment;
   }
}
