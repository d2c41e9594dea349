/*
 * Gson-mapped notice that holds its text and its time as strings.
 */
package com.robot.appa.my.bean

import com.google.gson.annotations.SerializedName

data class NoticeInfo(
    @SerializedName("content")
    val content: String,
    @SerializedName("time")
    val time: String
)
