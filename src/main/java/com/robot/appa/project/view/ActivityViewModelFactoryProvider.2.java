package com.robot.appa.project.view;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the host activity's default factory. requireActivity throws if the fragment is not
 * attached when this runs.
 */
public final class ActivityViewModelFactoryProvider extends Lambda implements Function0<ViewModelProvider.Factory> {
  public final Fragment fragment;

  public ActivityViewModelFactoryProvider(Fragment fragment) {
    super(0);
    this.fragment = fragment;
  }

  @Override
  public ViewModelProvider.Factory invoke() {
    FragmentActivity requireActivity = this.fragment.requireActivity();
    ViewModelProvider.Factory defaultViewModelProviderFactory = requireActivity.getDefaultViewModelProviderFactory();
    return defaultViewModelProviderFactory;
  }
}
