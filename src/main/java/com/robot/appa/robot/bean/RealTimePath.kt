/*
 * Carries one real-time path message from JSON; Gson maps the key id to cleanTaskId and the key
 * data to pathData, which stays an undecoded string.
 */
package com.robot.appa.robot.bean

import com.google.gson.annotations.SerializedName

data class RealTimePath(
    @SerializedName("cmd") val cmd: Int,
    @SerializedName("id") val cleanTaskId: String,
    @SerializedName("timestamp") val timestamp: Long,
    @SerializedName("robotSn") val robotSn: String,
    @SerializedName("data") val pathData: String
) {
    override fun toString(): String {
        return "RealTimePath(cmd=$cmd, cleanTaskId=$cleanTaskId, " +
                "timestamp=$timestamp, robotSn=$robotSn, pathData=$pathData)"
    }
}
