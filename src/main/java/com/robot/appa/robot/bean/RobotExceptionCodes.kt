/*
 * Holds the error code strings reported for one robot, with a cmd number and timestamp; codes
 * reads the JSON key errorCodes.
 */
package com.robot.appa.robot.bean

import com.google.gson.annotations.SerializedName

data class RobotExceptionCodes(
    @SerializedName("cmd") val cmd: Int,
    @SerializedName("errorCodes")  val codes: List<String>,
    @SerializedName("robotSn") val robotSn: String,
    @SerializedName("timestamp") val timestamp: Long,
)
