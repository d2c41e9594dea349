/*
 * Describes a remote control request naming the sending account, robot, plan and map, with
 * camelCase JSON keys.
 */
package com.robot.appa.robot.bean

import app.util.DateUtils
import com.google.gson.annotations.SerializedName

data class RemoteControl @JvmOverloads constructor(
    @SerializedName("fromUserAccount") val fromUserAccount: String,
    @SerializedName("robotSn") val robotSn: String?,
    @SerializedName("planName") val planName: String,
    @SerializedName("mapName") val mapName: String,
    @SerializedName("cronStatus") val cronStatus: Int = 0,
    @SerializedName("notifyStatus") val notifyStatus: Int = 1,
    @SerializedName("clientType") val clientType: String = "CS",
    @SerializedName("startTime") val startTime: String = DateUtils.helper
        .formatMillis(System.currentTimeMillis(), DateUtils.fullDateTimeFormat.value as java.text.DateFormat),
    @SerializedName("taskName") val taskName: String = "清洁任务",
    @SerializedName("taskType") val taskType: Int = 2,
    @SerializedName("electricity") var electricity: Int = 0
)
