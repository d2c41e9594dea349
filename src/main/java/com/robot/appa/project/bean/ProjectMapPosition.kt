/*
 * Pairs a status code with optional map position data read from the mapDataVo key.
 */
package com.robot.appa.project.bean

import com.google.gson.annotations.SerializedName

data class ProjectMapPosition(
    @SerializedName("mapDataVo")
    val mapPosition: MapPosition?,
    @SerializedName("status")
    val status: Int,
)
