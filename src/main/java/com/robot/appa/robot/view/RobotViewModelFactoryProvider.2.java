package com.robot.appa.robot.view;

import androidx.lifecycle.ViewModelProvider;

import com.robot.appa.robot.viewmodel.RobotViewModelFactory;

import app.robot.repository.coroutines.SharedInstanceHolder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies a RobotViewModelFactory built around the SharedInstanceHolder instance.
 * SelectCleanPlanFragment uses it instead of the activity's default factory.
 */
public final class RobotViewModelFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
    public static final RobotViewModelFactoryProvider instance = new RobotViewModelFactoryProvider();

    public RobotViewModelFactoryProvider() {
        super(0);
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        return new RobotViewModelFactory(SharedInstanceHolder.companion.getInstance());
    }
}
