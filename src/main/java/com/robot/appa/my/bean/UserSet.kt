/*
 * Holds user settings read from JSON by Gson; snake_case keys map onto these properties, and only
 * createTime is declared non-null.
 */
package com.robot.appa.my.bean

import com.google.gson.annotations.SerializedName

data class UserSet(
    @SerializedName("create_time")
    val createTime: String,
    @SerializedName("msg_send")
    val msgSend: String?,
    @SerializedName("phone")
    val phone: String?,
    @SerializedName("voice_notice")
    val voiceNotice: String?
)
