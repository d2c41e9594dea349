package com.robot.appa.robot.view;

import com.robot.appa.robot.viewmodel.RobotViewModelFactory;

import app.robot.core.device.repository.provider.Injection;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Each call builds a new RobotViewModelFactory with the repository from Injection. It is called
 * when the view model is first created.
 */
public final class ViewModelFactoryProvider extends Lambda implements Function0 {
  public static final ViewModelFactoryProvider INSTANCE = new ViewModelFactoryProvider();
  
  @Override
  public Object invoke() {
    return new RobotViewModelFactory(Injection.provideRobotRepository());
  }
  
  public ViewModelFactoryProvider() {
    super(0);
  }
}
