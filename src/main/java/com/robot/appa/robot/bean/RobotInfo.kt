/*
 * Describes one robot through its identity and configuration strings and nullable nested task,
 * map-position, status, online and coordinate records. The whole object is Serializable, so each
 * nested type it holds must be too.
 */
package com.robot.appa.robot.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RobotInfo(
    @SerializedName("robotSn") val robotSn: String,
    @SerializedName("nickname") val nickname: String,
    @SerializedName("brand") val brand: String,
    @SerializedName("modelNum") val modelNum: String,
    @SerializedName("thumbnail") val thumbnail: String?,
    @SerializedName("topViewIcon") val topViewIcon: String?,
    @SerializedName("batteryConfiguration") val batteryConfiguration: String,
    @SerializedName("unmannedConfiguration") val unmannedConfiguration: String,
    @SerializedName("robotCleanTaskData") val robotCleanTaskData: RealTimeTaskInfo?,
    @SerializedName("robotLocationData") val robotLocationData: RobotMapPosition?,
    @SerializedName("robotStatusData") val robotStatusData: RobotStatusInfo?,
    @SerializedName("onlineData") val robotOnline: RobotOnline?,
    @SerializedName("latLng") val latLng: RobotLatLng?,
) : Serializable {
    /**
     * These body properties are outside the primary constructor, so they stay out of equals,
     * hashCode, copy and toString and begin at these defaults until assigned.
     */
    var battery = 0
    var online = false
    var progress = 0
    var status: String = ""
    var fault: String = ""
}
