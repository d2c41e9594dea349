package com.robot.appa.robot.view;

import app.robot.repository.coroutines.SharedInstanceHolder;

import com.robot.appa.robot.viewmodel.RobotViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Each call builds a new RobotViewModelFactory over the app repository from SharedInstanceHolder.
 * It is called when the view model is created.
 */
public final class ViewModelFactoryProvider extends Lambda implements Function0 {
    public static final ViewModelFactoryProvider instance = new ViewModelFactoryProvider();

    public ViewModelFactoryProvider() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return new RobotViewModelFactory(SharedInstanceHolder.companion.getAppRepository());
    }
}
