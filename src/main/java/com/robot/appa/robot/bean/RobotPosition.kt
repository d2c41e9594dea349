/*
 * Gson model of one robot pose report: command, serial, integer x, y and angle, and map id and
 * name; `timestamp` uses its property name as its key.
 */
package com.robot.appa.robot.bean

import com.google.gson.annotations.SerializedName

data class RobotPosition(
    @SerializedName("cmd")
    val cmd: String,
    @SerializedName("robotSn")
    val robotSn: String,
    @SerializedName("axis_x")
    val axisX: Int,
    @SerializedName("axis_y")
    val axisY: Int,
    @SerializedName("angle")
    val angle: Int,
    @SerializedName("map_id")
    val mapId: Long,
    @SerializedName("map_name")
    val mapName: String,
    val timestamp: Long
)
