/*
 * Runs a thread that takes each incoming MQTT publish from the client's blocking publish queue,
 * turns its topic, payload text and QoS into an MqttMessage, and posts it to the client's result
 * LiveData. It loops while connectState is "connected". On any exception it waits five seconds and
 * reopens the queue, but only if still connected.
 */
package com.robot.appa.network.mqtt.received

import android.util.Log

import com.hivemq.client.mqtt.MqttGlobalPublishFilter
import com.hivemq.client.mqtt.mqtt5.Mqtt5BlockingClient
import com.robot.appa.network.mqtt.IMqttClient
import com.robot.appa.network.mqtt.bean.MqttMessage
import com.robot.appa.network.mqtt.client.ServiceMqttClient

/**
 * 接收消息的线程
 */
class ReceiveThread(var client: IMqttClient) : Thread() {

    /**
     * Volatile because close() reads this from another thread while run() may replace it.
     */
    @Volatile
    private var publishes: Mqtt5BlockingClient.Mqtt5Publishes? = null

    override fun run() {
        Log.d("ReceiveThread", "接收消息")
        publishes = getPublishes()
        // The state is only rechecked after a receive returns or fails.
        while (client.connectState == "connected") {
            try {
                val publishMessage = publishes!!.receive()
                val mqttMessage = MqttMessage(
                    publishMessage.topic.toString(),
                    String(publishMessage.payloadAsBytes),
                    publishMessage.qos,
                )
                Log.d("ReceiveThread", "接收消息-->$mqttMessage")
                sleep(100);
                client.result.postValue(mqttMessage)
            } catch (e: Exception) {
                e.printStackTrace()
                if (client.connectState == "connected") {
                    //睡眠5秒重构,连接没有失败就没有必要睡眠
                    sleep(5000);
                    publishes = getPublishes()
                }
                Log.d("ReceiveThread", "解析消息出错：" + e.message)
            }
        }
    }

    private fun getPublishes(): Mqtt5BlockingClient.Mqtt5Publishes {
        // Any IMqttClient that is not a ServiceMqttClient makes this cast throw
        // ClassCastException.
        return ((client as ServiceMqttClient).mqtt5Client).publishes(MqttGlobalPublishFilter.ALL)
    }

    fun close() {
        publishes?.close()
    }
}
