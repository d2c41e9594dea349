/*
 * Holds one robot fault record parsed from JSON; each @SerializedName key matches its property
 * name.
 */
package com.robot.appa.robot.bean

import com.google.gson.annotations.SerializedName

/**
 * Only createTime is non-null, and the last two fields may be omitted when building an instance.
 */
data class RobotException(
    @SerializedName("createTime") val createTime: String,
    @SerializedName("errorCode") val errorCode: String?,
    @SerializedName("userTip") val userTip: String?,
    @SerializedName("errorName") val errorName: String? = null,
    @SerializedName("robotSn") val robotSn: String? = null,
)
