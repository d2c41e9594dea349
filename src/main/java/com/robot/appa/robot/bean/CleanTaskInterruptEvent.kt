/*
 * Records one pause inside a cleaning task, with its start and end kept as raw time strings.
 */
package com.robot.appa.robot.bean

import com.google.gson.annotations.SerializedName

data class CleanTaskInterruptEvent(
    @SerializedName("end_time")
    val endTime: String,
    @SerializedName("start_time")
    val startTime: String
)
