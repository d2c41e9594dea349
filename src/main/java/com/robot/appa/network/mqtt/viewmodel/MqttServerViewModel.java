package com.robot.appa.network.mqtt.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.robot.appa.network.mqtt.bean.MqttMessage;
import com.robot.appa.network.mqtt.repository.MqttServerRepository;

/**
 * Exposes the repository's MQTT messages and connection state.
 */
public final class MqttServerViewModel extends ViewModel {
    /**
     * Both fields keep the objects the repository getters return, read once in the constructor, so
     * values the repository posts to them reach observers of this ViewModel.
     */
    public final MutableLiveData<MqttMessage> result;
    public final MutableLiveData<String> mqttConnectState;

    public MqttServerViewModel(MqttServerRepository repository) {
        super();
        result = repository.getServiceResult();
        mqttConnectState = repository.getConnectStateResult();
    }
}
