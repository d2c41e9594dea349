/*
 * Builds a RobotViewModel for the ViewModelProvider, handing it the SharedInstanceHolder that was
 * given to the factory's constructor.
 */
package com.robot.appa.robot.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.robot.repository.coroutines.SharedInstanceHolder;

public final class RobotViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    public final SharedInstanceHolder robotRepository;

    public RobotViewModelFactory(SharedInstanceHolder robotRepository) {
        this.robotRepository = robotRepository;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is not consulted: every call creates a new RobotViewModel over the same
        // robotRepository.
        return (T) new RobotViewModel(robotRepository);
    }
}
