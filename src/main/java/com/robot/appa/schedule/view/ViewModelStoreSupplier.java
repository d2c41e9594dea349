/*
 * Supplies the ViewModelStore that createViewModelLazy uses to scope a view model, picking the
 * source by $mode. TaskScheduleFragment passes mode 0 with itself, scoping ProjectViewModel to the
 * activity, and mode 1 with ParentFragmentSupplier, scoping TaskScheduleViewModel to its
 * grandparent fragment.
 */
package com.robot.appa.schedule.view;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreSupplier extends Lambda implements Function0 {
   // 0: $fragment is a Fragment whose activity store is used; 1: $fragment produces the store owner
   public final int $mode;
   public final Object $fragment;

   @Override
   public final Object invoke() {
      Object store;
      switch(this.$mode) {
      case 0:
         Fragment fragment = (Fragment)this.$fragment;
         // requireActivity throws IllegalStateException if the fragment is not attached when the
         // view model is first accessed.
         ComponentActivity activity = fragment.requireActivity();
         Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
         ViewModelStore activityStore = activity.getViewModelStore();
         Intrinsics.checkExpressionValueIsNotNull(activityStore, "requireActivity().viewModelStore");
         store = activityStore;
         break;
      case 1:
         Function0 ownerProducer = (Function0)this.$fragment;
         // The producer runs on each invoke, so the owner is resolved at access time rather than
         // at construction.
         ViewModelStoreOwner owner = (ViewModelStoreOwner)ownerProducer.invoke();
         ViewModelStore ownerStore = owner.getViewModelStore();
         Intrinsics.checkExpressionValueIsNotNull(ownerStore, "ownerProducer().viewModelStore");
         store = ownerStore;
         break;
      default:
         throw (RuntimeException)null;
      }

      return store;
   }

   public ViewModelStoreSupplier(int mode, Object fragment) {
      super(0);
      this.$mode = mode;
      this.$fragment = fragment;
   }
}
