package com.robot.appa.project.view;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the host activity's store, so view models are shared across the activity.
 * requireActivity throws if the fragment is not attached.
 */
public final class ActivityViewModelStoreProvider extends Lambda implements Function0<ViewModelStore> {

  public final Fragment fragment;

  public ActivityViewModelStoreProvider(Fragment fragment) {
    super(0);
    this.fragment = fragment;
  }

  @Override
  public ViewModelStore invoke() {
    FragmentActivity requireActivity = this.fragment.requireActivity();
    ViewModelStore viewModelStore = requireActivity.getViewModelStore();
    return viewModelStore;
  }
}
