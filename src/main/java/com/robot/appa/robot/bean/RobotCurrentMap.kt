/*
 * Pairs a robot serial with its current map's name and the URL read from mapOssUrl.
 */
package com.robot.appa.robot.bean

import com.google.gson.annotations.SerializedName

data class RobotCurrentMap(
    @SerializedName("mapName")
    val mapName: String,
    @SerializedName("mapOssUrl")
    val mapUrl: String,
    @SerializedName("robotSn")
    val robotSn: String
)
