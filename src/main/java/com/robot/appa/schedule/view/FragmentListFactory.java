/*
 * Builds, on each invoke, a fresh two-element array holding a TaskScheduleFragment at index 0 and
 * a NonTaskScheduleFragment at index 1, each given an empty arguments Bundle;
 * TaskScheduleManagerFragment invokes it once through a lazy and pages over the result.
 */
package com.robot.appa.schedule.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentListFactory extends Lambda<Fragment[]> implements Function0<Fragment[]> {
   public static final FragmentListFactory INSTANCE = new FragmentListFactory();

   @Override
   public Fragment[] invoke() {
      Fragment[] fragments = new Fragment[]{(Fragment)(new TaskScheduleFragment()), (Fragment)(new NonTaskScheduleFragment())};
      Bundle arguments = new Bundle();
      Fragment fragment = fragments[0];
      fragment.setArguments(arguments);
      arguments = new Bundle();
      fragment = fragments[1];
      fragment.setArguments(arguments);
      return fragments;
   }

   public FragmentListFactory() {
      super(0);
   }
}
