package com.robot.appa.network.mqtt.bean

import com.hivemq.client.mqtt.datatypes.MqttQos

/**
 * Defaults are QoS at most once and not retained; the body may be empty when used only to
 * subscribe.
 */
data class MqttMessage (
    var topic: String, // 主题
    var body: String, // 内容
    var qos: MqttQos = MqttQos.AT_MOST_ONCE, // mqtt quality of service
    var retain: Boolean = false,
)
