/*
 * Creates a TaskScheduleViewModelFactory over the ScheduleSingleton instance; TaskScheduleFragment
 * passes the shared INSTANCE as the factory producer for its TaskScheduleViewModel, which lives in
 * the grandparent fragment's store.
 */
package com.robot.appa.schedule.view;

import com.robot.appa.schedule.viewmodel.TaskScheduleViewModelFactory;

import app.common.ScheduleSingleton;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TaskScheduleViewModelFactorySupplier extends Lambda implements Function0 {
   public static final TaskScheduleViewModelFactorySupplier INSTANCE = new TaskScheduleViewModelFactorySupplier();

   @Override
   public Object invoke() {
      return new TaskScheduleViewModelFactory(ScheduleSingleton.Companion.getInstance());
   }

   public TaskScheduleViewModelFactorySupplier() {
      super(0);
   }
}
