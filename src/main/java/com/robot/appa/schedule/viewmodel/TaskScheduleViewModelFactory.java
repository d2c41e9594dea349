/*
 * Supplies ViewModel instances that all share the one ScheduleSingleton given to the constructor,
 * and each create call builds a new TaskScheduleViewModel around it.
 */
package com.robot.appa.schedule.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.common.ScheduleSingleton;

/**
 * ViewModel的工厂类，用于创建ViewModel实例
 */
public final class TaskScheduleViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    public final ScheduleSingleton taskScheduleRepository;

    public TaskScheduleViewModelFactory(ScheduleSingleton taskScheduleRepository) {
        this.taskScheduleRepository = taskScheduleRepository;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // The requested modelClass is not checked, and the result is cast to T unchecked.
        return (T) new TaskScheduleViewModel(taskScheduleRepository);
    }
}
