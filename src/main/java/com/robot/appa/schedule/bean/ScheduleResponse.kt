/*
 * Holds one JSON object parsed by Gson, whose SerializedName keys match these fields one to one.
 * robotSopDetail is nullable, so a missing or null array stays null.
 */
package com.robot.appa.schedule.bean

import com.google.gson.annotations.SerializedName

data class ScheduleResponse(
    @SerializedName("allDataSyncStatus")
    val allDataSyncStatus: Boolean,
    @SerializedName("localFlag")
    val localFlag: Boolean,
    @SerializedName("robotSn")
    val robotSn: String,
    @SerializedName("robotSopDetail")
    val robotSopDetail: List<RobotSopDetail>?,
    @SerializedName("thirdBtnFlag")
    val thirdBtnFlag: Boolean,
    @SerializedName("thirdFlag")
    val thirdFlag: Boolean
)
