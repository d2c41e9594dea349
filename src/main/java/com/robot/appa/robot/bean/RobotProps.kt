/*
 * Gson-mapped record of one robot property, each field bound to an identical JSON key through
 * SerializedName.
 */
package com.robot.appa.robot.bean

import com.google.gson.annotations.SerializedName

/**
 * propCode, propName and propValue may be null, while updateTime stays a raw, unparsed string.
 */
data class RobotProps(
    @SerializedName("dataType")
    val dataType: Int,
    @SerializedName("dataUnit")
    val dataUnit: String,
    @SerializedName("propCode")
    val propCode: String?,
    @SerializedName("propName")
    val propName: String?,
    @SerializedName("propValue")
    val propValue: String?,
    @SerializedName("updateTime")
    val updateTime: String
)
