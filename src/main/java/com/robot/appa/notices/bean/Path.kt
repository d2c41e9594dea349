/*
 * Gson model of one point with x and y as doubles.
 */
package com.robot.appa.notices.bean

import com.google.gson.annotations.SerializedName

data class Path(
    @SerializedName("x")
    val x: Double,
    @SerializedName("y")
    val y: Double
)
