/*
 * Gson-mapped status message for one robot, in which the JSON key data fills messageData as a list
 * of RobotData.
 */
package com.robot.appa.robot.bean

import com.google.gson.annotations.SerializedName

/**
 * Only messageData is renamed, and every other field keeps its JSON key name.
 */
data class RobotStatus(
    @SerializedName("cmd")
    val cmd: Int,
    @SerializedName("data")
    val messageData: List<RobotData>,
    @SerializedName("fromUser")
    val fromUser: String,
    @SerializedName("msgId")
    val msgId: Int,
    @SerializedName("opUserName")
    val opUserName: String,
    @SerializedName("robotSn")
    val robotSn: String,
    @SerializedName("timestamp")
    val timestamp: Long
)
