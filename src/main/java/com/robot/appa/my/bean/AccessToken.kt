package com.robot.appa.my.bean

import com.google.gson.annotations.SerializedName

/**
 * 获取Token、获取用户openid
 */
data class AccessToken(
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("expires_in")
    val expiresIn: Int,
    @SerializedName("openid")
    val openid: String,
    @SerializedName("refresh_token")
    val refreshToken: String,
    @SerializedName("scope")
    val scope: String,
    @SerializedName("unionid")
    val unionid: String
)
