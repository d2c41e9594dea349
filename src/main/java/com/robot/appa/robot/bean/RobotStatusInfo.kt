/*
 * Gson-mapped, serializable snapshot of one robot's state: status and sub-status codes with their
 * _str text, location, mode, water levels, and optional battery, cellular and latLng objects.
 */
package com.robot.appa.robot.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Snake_case JSON keys map to camelCase fields. cleanWater may be null but dirtyWater may not, and
 * exception is the only var, so it can be reassigned after parsing. Java serialization also needs
 * any non-null nested object to be serializable.
 */
data class RobotStatusInfo(
    @SerializedName("status")
    val status: String,
    @SerializedName("status_str")
    val statusStr: String,
    @SerializedName("sub_status")
    val subStatus: String,
    @SerializedName("sub_status_str")
    val subStatusStr: String,
    @SerializedName("curr_location")
    val currLocation: String,
    @SerializedName("mode")
    val mode: String,
    @SerializedName("timestamp")
    val timestamp: Long,
    @SerializedName("clean_water")
    val cleanWater: Int?,
    @SerializedName("dirty_water")
    val dirtyWater: Int,
    @SerializedName("battery")
    val battery: Battery?,
    @SerializedName("exception")
    var exception: Exception?,
    @SerializedName("cellular")
    val cellular: RobotCellular?,
    @SerializedName("latLng")
    val latLng: RobotLatLng?,
    @SerializedName("cmd")
    val cmd: Int,
    @SerializedName("robotSn")
    val robotSn: String
) : Serializable
