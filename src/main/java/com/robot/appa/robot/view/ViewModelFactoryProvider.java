package com.robot.appa.robot.view;

import androidx.fragment.app.Fragment;

import com.robot.appa.robot.viewmodel.RobotViewModelFactory;

import app.robot.repository.coroutines.SharedInstanceHolder;
import app.util2.ChartViewUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 提供RobotViewModelFactory的代码块.
 */
public final class ViewModelFactoryProvider extends Lambda implements Function0 {

  /**
   * Stateless, so one instance is shared. Each invoke builds a new factory over
   * SharedInstanceHolder.companion.getInstance().
   */
  public static final ViewModelFactoryProvider instance = new ViewModelFactoryProvider();

  public static final ViewModelFactoryProvider INSTANCE = instance;

  public final Fragment fragment;

  @Override
  public Object invoke() {
    // Given a fragment, the factory is its activity's default one (the fallback of a view model
    // lazy when RobotViewModelFactoryProvider.INSTANCE is null).
    if (this.fragment != null) {
      return ChartViewUtils.getViewModelFactory(this.fragment, "requireActivity()", "requireActivity().defaultViewModelProviderFactory");
    }
    return new RobotViewModelFactory(SharedInstanceHolder.companion.getInstance());
  }

  public ViewModelFactoryProvider() {
    super(0);
    this.fragment = null;
  }

  public ViewModelFactoryProvider(Fragment fragment) {
    super(0);
    this.fragment = fragment;
  }
}
