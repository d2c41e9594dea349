/*
 * Builds a MqttServerViewModel around the one MqttServerRepository passed in. ViewModelProvider
 * calls create, which ignores the requested class and always returns that ViewModel cast to T.
 */
package com.robot.appa.network.mqtt.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.robot.appa.network.mqtt.repository.MqttServerRepository;

public final class MqttServerViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    public final MqttServerRepository repository;

    public MqttServerViewModelFactory(MqttServerRepository repository) {
        this.repository = repository;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new MqttServerViewModel(repository);
    }
}
