/*
 * Holds a robot's heading and coordinates as strings, read from the JSON keys dir, latc and lonc.
 */
package com.robot.appa.project.bean

import com.google.gson.annotations.SerializedName

data class RobotGps(
    @SerializedName("dir")
    val direction: String,
    @SerializedName("latc")
    val latitude: String,
    @SerializedName("lonc")
    val longitude: String,
)
