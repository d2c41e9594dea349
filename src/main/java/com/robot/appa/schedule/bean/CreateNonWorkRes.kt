/*
 * Holds one non-work period as Gson maps it from JSON: start and end times, project id, reason,
 * and a repeat type code with its display text.
 */
package com.robot.appa.schedule.bean

import com.google.gson.annotations.SerializedName

data class CreateNonWorkRes(
    @SerializedName("endTime")
    val endTime: String,
    @SerializedName("projectId")
    val projectId: Int,
    @SerializedName("reason")
    val reason: String,
    @SerializedName("repeatShow")
    val repeatShow: String,
    @SerializedName("repeatType")
    val repeatType: Int,
    @SerializedName("startTime")
    val startTime: String
)
