/*
 * Carries a robot's position on a named map. Gson reads it from the snake_case keys axis_x, axis_y
 * and map_name into x, y and mapName.
 */
package com.robot.appa.robot.bean

import com.google.gson.annotations.SerializedName

data class RobotMapLocation(
    // 角度
    @SerializedName("angle") val angle: Int,
    // 横轴坐标
    @SerializedName("axis_x") val x: Double,
    // 纵轴坐标
    @SerializedName("axis_y") val y: Double,
    // 地图名字
    @SerializedName("map_name") val mapName: String,
) {
    /**
     * Prints the Kotlin property names x and y, not the JSON keys.
     */
    override fun toString(): String {
        return "RobotMapLocation(angle=$angle, x=$x, y=$y, mapName=$mapName)"
    }
}
