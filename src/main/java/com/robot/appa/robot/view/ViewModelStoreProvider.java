/*
 * Supplies a ViewModelStore to a view model lazy. The store comes either from a given fragment's
 * activity or from the ViewModelStoreOwner that ownerProducer returns on each call. Each
 * constructor sets exactly one of the two fields, and that field decides which source is used.
 */
package com.robot.appa.robot.view;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import app.util2.ChartViewUtils;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * 提供ViewModelStore的代码块.
 */
public final class ViewModelStoreProvider extends Lambda implements Function0 {

  public final Function0 ownerProducer;

  public final Fragment fragment;

  @Override public Object invoke() {
    // Given a fragment, the store is its activity's (RobotDataFragment's lazy view model).
    if (this.fragment != null) {
      return ChartViewUtils.getActivityViewModelStore(this.fragment, "requireActivity()", "requireActivity().viewModelStore");
    }
    // The producer's result must be a ViewModelStoreOwner; ControlTaskDialogFragment passes a
    // FragmentProvider, so the store it gets is that fragment's own.
    ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.ownerProducer.invoke()).getViewModelStore();
    Intrinsics.checkNotNullExpressionValue(viewModelStore, "ownerProducer().viewModelStore");
    return viewModelStore;
  }

  public ViewModelStoreProvider(Function0 function0) {
    super(0);
    this.ownerProducer = function0;
    this.fragment = null;
  }

  public ViewModelStoreProvider(Fragment fragment) {
    super(0);
    this.ownerProducer = null;
    this.fragment = fragment;
  }
}
