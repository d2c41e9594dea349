/*
 * Holds, as one shared instance, the service message LiveData and connect-state LiveData taken
 * from the MqttClientProxy singleton.
 */
package com.robot.appa.network.mqtt.repository

import androidx.lifecycle.MutableLiveData

import com.robot.appa.network.mqtt.MqttClientProxy
import com.robot.appa.network.mqtt.bean.MqttMessage

/**
 * MQTT Server仓库，一般用于管理MQTT Server相关的数据。
 */
class MqttServerRepository {
    var serviceResult: MutableLiveData<MqttMessage>
    var connectStateResult: MutableLiveData<String>

    /**
     * Both fields are read once here, so they keep whatever objects the proxy returned at
     * construction.
     */
    init {
        serviceResult = MqttClientProxy.getInstance().getServiceResult()
        connectStateResult = MqttClientProxy.getInstance().getServiceConnectState()
    }

    companion object {
        @Volatile
        private var instance: MqttServerRepository? = null

        fun getInstance(): MqttServerRepository {
            // The volatile field allows the unlocked first read, and the second check inside
            // synchronized stops two threads from each creating an instance.
            return instance ?: synchronized(this) {
                instance ?: MqttServerRepository().also { instance = it }
            }
        }
    }

}
