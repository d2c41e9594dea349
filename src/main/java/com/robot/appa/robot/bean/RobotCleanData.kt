/*
 * Wraps the JSON "data" object as totalCleanArea, beside an integer status.
 */
package com.robot.appa.robot.bean

import com.google.gson.annotations.SerializedName

data class RobotCleanData(
    @SerializedName("data")
    val totalCleanArea: TotalCleanArea?,
    @SerializedName("status")
    val status: Int
)
