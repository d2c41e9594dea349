/*
 * Gson-mapped entry for one robot video, giving its type code, display typeName and url.
 */
package com.robot.appa.robot.bean

import com.google.gson.annotations.SerializedName

data class RobotVideo(
    @SerializedName("type") val type: String,
    @SerializedName("url") val url: String,
    @SerializedName("typeName") val typeName: String
)
