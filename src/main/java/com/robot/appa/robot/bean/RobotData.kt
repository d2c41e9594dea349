/*
 * A single string key and string value that Gson reads from JSON.
 */
package com.robot.appa.robot.bean

import com.google.gson.annotations.SerializedName

data class RobotData(
    @SerializedName("key")
    val key: String,
    @SerializedName("value")
    val value: String,
)
