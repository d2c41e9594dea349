package com.robot.appa.my.bean

import com.google.gson.annotations.SerializedName

/**
 * 更新头像
 */
data class UserAvatar(
    @SerializedName("imgUrl")
    val imgUrl: String,
)
