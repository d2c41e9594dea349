/*
 * Gson-mapped map position for a project: latitude and longitude as Double, with the bearing, zoom
 * and robot direction as Float.
 */
package com.robot.appa.project.bean

import com.google.gson.annotations.SerializedName

data class MapPosition(
    @SerializedName("bearing") val bearing: Float,
    @SerializedName("latitude") val latitude: Double,
    @SerializedName("longitude") val longitude: Double,
    @SerializedName("project_id") val projectId: Int,
    @SerializedName("robot_direction") val robotDirection: Float,
    @SerializedName("zoom") val zoom: Float
)
