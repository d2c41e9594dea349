/*
 * Holds one point with x and y Double coordinates, read from JSON by Gson.
 */
package com.robot.appa.robot.bean

import com.google.gson.annotations.SerializedName

data class CppData(
    @SerializedName("x")
    val x: Double,
    @SerializedName("y")
    val y: Double
)
