package com.robot.appa.robot.view;

import com.robot.appa.robot.viewmodel.RobotViewModelFactory;

import app.robot.repository.coroutines.SharedInstanceHolder;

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

  @Override
  public Object invoke() {
    return new RobotViewModelFactory(SharedInstanceHolder.companion.getInstance());
  }

  public ViewModelFactoryProvider() {
    super(0);
  }
}
