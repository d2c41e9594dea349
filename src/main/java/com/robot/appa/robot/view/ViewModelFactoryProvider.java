package com.robot.appa.robot.view;

import com.robot.appa.robot.viewmodel.RobotViewModelFactory;

import shared.app.robot.data.repository.RobotRepository;

import t.q.b.Function0;
import t.q.c.Lambda;

/**
 * 提供RobotViewModelFactory的代码块.
 */
public final class ViewModelFactoryProvider extends Lambda implements Function0 {

  /**
   * Stateless, so one instance is shared. Each invoke builds a new factory over
   * RobotRepository.companion.getInstance().
   */
  public static final ViewModelFactoryProvider instance = new ViewModelFactoryProvider();

  @Override
  public Object invoke() {
    return new RobotViewModelFactory(RobotRepository.companion.getInstance());
  }

  public ViewModelFactoryProvider() {
    super(0);
  }
}
