/*
 * Connects to a fixed MQTT 5 broker over TLS and lets callers publish, subscribe and unsubscribe
 * using MqttMessage values. connect() builds a blocking client and an async view of that same
 * client, then everything else sends through the async view. The inherited connectState string
 * gates connect and publishing, and is updated both by the connection listeners and directly after
 * connect or disconnect calls. connect() must run first, because the lateinit client fields are
 * unset until then.
 */
package com.robot.appa.network.mqtt.client

import android.util.Log
import com.hivemq.client.mqtt.MqttClient
import com.hivemq.client.mqtt.datatypes.MqttQos
import com.hivemq.client.mqtt.mqtt5.Mqtt5AsyncClient
import com.hivemq.client.mqtt.mqtt5.Mqtt5BlockingClient
import com.robot.appa.network.mqtt.IMqttClient
import com.robot.appa.network.mqtt.bean.MqttMessage
import com.robot.appa.network.mqtt.received.ReceiveThread

class ServiceMqttClient : IMqttClient() {

    private var host: String
    lateinit var mqtt5Client: Mqtt5BlockingClient
    lateinit var mqtt5AsyncClient: Mqtt5AsyncClient


    init {
        // 测试环境
        host = "iot-dev.robot-vendor.example"
    }

    /**
     * The connected listener subscribes through mqtt5AsyncClient, so that field must be assigned
     * before connect() runs; the builder only registers the listener here.
     */
    private fun initMqtt5Client(clientId: String, username: String, password: String) {
        Log.d("ServiceMqttClient","clientId->$clientId")
        mqtt5Client = MqttClient.builder()
            .useMqttVersion5()
            .identifier(clientId)
            .simpleAuth().username(username)
            .password(password.toByteArray())
            .applySimpleAuth()
            .serverHost(host)
            .serverPort(28883)
            .sslWithDefaultConfig()
            .addDisconnectedListener {
                Log.d("ServiceMqttClient","服务器mqtt断开连接"+it.cause)
                connectState = "disconnected"
                connectStateResult.postValue("disconnected")
            }
            .addConnectedListener {
                Log.d("ServiceMqttClient","服务器mqtt连接成功")
                connectState = "connected"
                connectStateResult.postValue("connected")
                // The topic is built from the login username, for example username "u1" gives
                // flw/app/u1/session/data, and it uses the default AT_MOST_ONCE QoS.
                subscribe(MqttMessage("flw/app/$username/session/data",""))
            }
            .buildBlocking()

        mqtt5AsyncClient = mqtt5Client.toAsync()
    }

    private fun sendMessage(topic: String,message: String,qos: MqttQos, retain: Boolean ) {
        mqtt5AsyncClient.publishWith().topic(topic).qos(qos).retain(retain).payload(message.toByteArray()).send()
    }

    /**
     * Returns early when already connected; any failure is logged and leaves the state as
     * disconnected instead of being thrown.
     */
    override fun connect(clientId: String, username: String, password: String) {
        try {
            if (connectState == "connected") {
                return
            }
            initMqtt5Client(clientId,username,password)
            mqtt5Client.connect()
            // This is set once the blocking connect returns, even if the connected listener has
            // already set it.
            connectState = "connected"
            ReceiveThread(this).start()
        } catch (e: Exception) {
            connectState = "disconnected"
            Log.e("ServiceMqttClient","Exception->" + e.message)
        }

    }
    override fun subscribe(message: MqttMessage) {
        mqtt5AsyncClient.subscribeWith().topicFilter(message.topic).qos(message.qos).send()
    }

    /**
     * Messages are silently dropped unless connectState is "connected".
     */
    override fun sendMessage(message: MqttMessage) {
        if (connectState == "connected") {
            Log.d("ServiceMqttClient","发送消息->$message")
            sendMessage(message.topic,message.body,message.qos, message.retain)
        }
    }

    /**
     * Called before connect(), the uninitialized lateinit field throws, and that exception is
     * caught and printed here.
     */
    override fun disconnect() {
        try {
            mqtt5Client.disconnect()
            connectState = "disconnected"
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only the topic is used; the QoS and body are ignored.
     */
    override fun unSubscribe(message: MqttMessage) {
        mqtt5AsyncClient.unsubscribeWith().topicFilter(message.topic).send()
    }


}
