/*
 * Gson model tying a named path on a named map to its ordered Path points.
 */
package com.robot.appa.notices.bean

import com.google.gson.annotations.SerializedName

data class CppPathItem(
    @SerializedName("mapName")
    val mapName: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("path")
    val path: List<Path>
)
