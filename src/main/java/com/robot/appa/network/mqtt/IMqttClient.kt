/*
 * Abstract MQTT client contract: subclasses implement connection, subscription and sending, and
 * expose incoming messages through result and connection-state strings through connectStateResult
 * as LiveData.
 */
package com.robot.appa.network.mqtt

import androidx.lifecycle.MutableLiveData

import com.robot.appa.network.mqtt.bean.MqttMessage

abstract class IMqttClient {
    var connect: Boolean = false
    /**
     * Starts as MQTT_DISCONNECTED; the two constants below are the state strings.
     */
    var connectState = MQTT_DISCONNECTED
    var result: MutableLiveData<MqttMessage> = MutableLiveData()
    var connectStateResult: MutableLiveData<String> = MutableLiveData()

    companion object {
        const val MQTT_CONNECTED = "connected"
        const val MQTT_DISCONNECTED = "disconnected"
    }

    abstract fun connect(clientId: String, username: String, password: String)
    abstract fun subscribe(message: MqttMessage)
    abstract fun unSubscribe(message: MqttMessage)
    abstract fun sendMessage(message: MqttMessage)
    abstract fun disconnect()
}
