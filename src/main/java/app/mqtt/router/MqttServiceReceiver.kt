/*
 * Runs as a background thread that takes every incoming MQTT publish from the client's blocking
 * stream, turns each into an MqttMessage and hands it to a MessageRouter. The loop lasts while the
 * state reads "connected", and it reopens the stream after a failure.
 */
package app.mqtt.router

import app.mqtt.MqttConnectionState
import app.mqtt.client.MqttConnector
import app.mqtt.client.message.MqttMessage
import com.hivemq.client.mqtt.MqttGlobalPublishFilter
import com.hivemq.client.mqtt.mqtt5.Mqtt5BlockingClient

class MqttServiceReceiver(client: MqttConnectionState) : Thread() {

    private var client: MqttConnectionState? = client

    //分发器
    private val listener = MessageRouter()

    /**
     * Receives publishes matching the ALL filter; the state object must be an MqttConnector, or
     * the cast throws.
     */
    fun openPublishStream(): Mqtt5BlockingClient.Mqtt5Publishes {
        return (client as MqttConnector).mqtt5Client.publishes(MqttGlobalPublishFilter.ALL)
    }

    override fun run() {
        var stream: Mqtt5BlockingClient.Mqtt5Publishes = openPublishStream()
        while (client?.state == "connected") {
            try {
                val receive =
                    stream.receive()
                //消息
                receive.let {
                    val message = MqttMessage(
                        it.topic.toString(),
                        String(it.payloadAsBytes),
                        it.qos,
                        false,
                        0
                    )
                    listener.route(message)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // 连接仍在时，稍等后重新订阅
                if (client?.state == "connected") {
                    // Waits two seconds before replacing the stream, so a repeating error does not
                    // spin the loop.
                    sleep(2000)
                    stream.close()
                    stream = openPublishStream()
                }
            }
        }
    }
}
