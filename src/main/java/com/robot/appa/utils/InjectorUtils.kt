/*
 * Builds an MqttServerViewModelFactory around whatever MqttServerRepository.getInstance() returns;
 * each call makes a new factory.
 */
package com.robot.appa.utils

import com.robot.appa.network.mqtt.repository.MqttServerRepository
import com.robot.appa.network.mqtt.viewmodel.MqttServerViewModelFactory

object InjectorUtils {
    private fun getMqttServerRepository() = MqttServerRepository.getInstance()

    fun providerMqttServerViewModel(): MqttServerViewModelFactory {
        return MqttServerViewModelFactory(getMqttServerRepository())
    }
}
