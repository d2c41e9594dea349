/*
 * Holds robot coordinates and an integer angle; it is Serializable because RobotInfo embeds it.
 */
package com.robot.appa.robot.bean

import java.io.Serializable

data class RobotLatLng (
    val longitude: Double,//经度
    val latitude: Double, //纬度
    val orientation: Int//角度
) : Serializable
