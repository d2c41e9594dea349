/*
 * Gson-mapped start and end time of one task interruption, kept as unparsed strings.
 */
package com.robot.appa.robot.bean

import com.google.gson.annotations.SerializedName

data class TaskBlockInterruptEvent(
    @SerializedName("end_time") val endTime: String,
    @SerializedName("start_time") val startTime: String
)
