/*
 * Holds a robot's basic profile parsed from JSON; @SerializedName maps each snake_case key to its
 * camelCase property.
 */
package com.robot.appa.robot.bean

import com.google.gson.annotations.SerializedName

/**
 * Only brand, mainGraph, modelNum and state are nullable; Gson sets fields reflectively, so the
 * non-null ones are not checked either.
 */
data class RobotBasicInformation(
    @SerializedName("battery_configuration")
    val batteryConfiguration: String,
    @SerializedName("brand")
    val brand: String?,
    @SerializedName("cellular_network_configuration")
    val cellularNetworkConfiguration: String,
    @SerializedName("main_graph")
    val mainGraph: String?,
    @SerializedName("model_num")
    val modelNum: String?,
    @SerializedName("nick_name")
    val nickName: String,
    @SerializedName("odometer_configuration")
    val odometerConfiguration: String,
    @SerializedName("software_version_configuration")
    val softwareVersionConfiguration: String,
    @SerializedName("unmanned_configuration")
    val unmannedConfiguration: String,
    @SerializedName("state")
    val state: String?
)
