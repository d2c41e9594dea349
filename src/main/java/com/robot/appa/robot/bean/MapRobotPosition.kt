/*
 * Holds a position on a named map, with integer coordinates and angle, as Gson reads it;
 * SerializedName maps keys such as axis_x and map_url onto camelCase properties.
 */
package com.robot.appa.robot.bean

import com.google.gson.annotations.SerializedName

/**
 * Gson can leave these non-null properties null when a key is missing from the JSON.
 */
data class MapRobotPosition(
    @SerializedName("angle") val angle: Int,
    @SerializedName("axis_x") val axisX: Int,
    @SerializedName("axis_y") val axisY: Int,
    @SerializedName("map_name") val mapName: String,
    @SerializedName("map_url") val mapUrl: String,
    @SerializedName("robot_sn") val robotSn: String,
    @SerializedName("timestamp") val timestamp: String
) {
    override fun toString(): String {
        return "MapRobotPosition(angle=$angle, axisX=$axisX, axisY=$axisY," +
                " mapName=$mapName, mapUrl=$mapUrl, robotSn=$robotSn," +
                " timestamp=$timestamp)"
    }
}
