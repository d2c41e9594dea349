/*
 * Holds one robot's identity and version strings as Gson parses them, with @SerializedName tying
 * each JSON key to a property; the keys robotNick and firewareVersion land in robotName and
 * firmwareVersion.
 */
package com.robot.appa.robot.bean

import com.google.gson.annotations.SerializedName

data class RobotVersion(
    @SerializedName("robotSn") val robotSn: String,
    @SerializedName("robotNick") val robotName: String,
    @SerializedName("robotModel") val robotModel: String,
    @SerializedName("robotNum") val robotNum: String,
    @SerializedName("softwareVersion") val softwareVersion: String,
    @SerializedName("algorithmVersion") val algorithmVersion: String,
    @SerializedName("appVersion") val appVersion: String,
    @SerializedName("firewareVersion") val firmwareVersion: String
)
