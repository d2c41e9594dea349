/*
 * Carries one remote control command and its outcome for a task, sent with the task's id under the
 * key "id".
 */
package com.robot.appa.robot.bean

import com.google.gson.annotations.SerializedName

/**
 * timestamp defaults to epoch millis at creation; failCode and failReason are vars so a failure
 * can be filled in later, and every other string defaults to empty.
 */
data class RemoteControlCmd(
    @SerializedName("cmd") val cmd: Int,
    @SerializedName("id") val taskId: Long,
    @SerializedName("timestamp") val timestamp: Long = System.currentTimeMillis(),
    @SerializedName("taskStatus") val taskStatus: Int = 0,
    @SerializedName("failCode") var failCode: Int = 0,
    @SerializedName("failReason") var failReason: String = "",
    @SerializedName("actionCode") val actionCode: String = "",
    @SerializedName("actionName") val actionName: String = "",
    @SerializedName("statusCode") val statusCode: String = "",
    @SerializedName("statusName") val statusName: String = "",
    @SerializedName("statusType") val statusType: String = "",
    @SerializedName("robotSn") val robotSn: String = "",
)
