/*
 * Supplies the factory for the update screen's RobotViewModel. Each call builds a new
 * RobotViewModelFactory around the object returned by
 * SharedInstanceHolder.companion.getInstance(), which the view model then receives.
 */
package com.robot.appa.robot.view;

import androidx.lifecycle.ViewModelProvider;

import com.robot.appa.robot.viewmodel.RobotViewModelFactory;

import app.robot.repository.coroutines.SharedInstanceHolder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UpdatePadViewModelFactoryProvider2 extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
    public static final UpdatePadViewModelFactoryProvider2 instance = new UpdatePadViewModelFactoryProvider2();

    public UpdatePadViewModelFactoryProvider2() {
        super(0);
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        return new RobotViewModelFactory(SharedInstanceHolder.companion.getInstance());
    }
}
