/*
 * Forwards every IMqttClient call unchanged to a single, lazily built ServiceMqttClient and
 * exposes that client's LiveData. Observers should use getServiceResult and getServiceConnectState
 * rather than the proxy's own inherited result fields, which this class never updates.
 */
package com.robot.appa.network.mqtt

import androidx.lifecycle.MutableLiveData

import com.robot.appa.network.mqtt.bean.MqttMessage
import com.robot.appa.network.mqtt.client.ServiceMqttClient

class MqttClientProxy : IMqttClient() {
    private val serviceMqttClient: ServiceMqttClient by lazy { ServiceMqttClient() }

    companion object {
        /**
         * Volatile together with the second null check inside synchronized keeps two threads from
         * each creating an instance.
         */
        @Volatile
        private var instance: MqttClientProxy? = null

        fun getInstance(): MqttClientProxy =
            instance ?: synchronized(this) {
                instance ?: MqttClientProxy().also { instance = it }
            }
    }


    override fun connect(clientId: String, username: String, password: String) {
        serviceMqttClient.connect(clientId, username, password)
    }

    override fun subscribe(message: MqttMessage) {
        serviceMqttClient.subscribe(message)
    }

    override fun unSubscribe(message: MqttMessage) {
        serviceMqttClient.unSubscribe(message)
    }

    /**
     * Subscribes in list order through the single-message override; an empty list does nothing.
     */
    fun subscribe(messages: List<MqttMessage>) {
        messages.forEach {
            subscribe(it)
        }
    }

    override fun sendMessage(message: MqttMessage) {
        serviceMqttClient.sendMessage(message)
    }

    override fun disconnect() {
        serviceMqttClient.disconnect()
    }

    fun getServiceResult(): MutableLiveData<MqttMessage> = serviceMqttClient.result

    fun getServiceConnectState(): MutableLiveData<String> = serviceMqttClient.connectStateResult
}
