package com.robot.appa.network.mqtt.viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * Constructing this throws NullPointerException, so no provider can create one.
 */
public final class MqttServerViewModel extends ViewModel {

    public MqttServerViewModel() {
        super();
        // No repository is available to this constructor, so it always fails.
        throw null;
    }
}
