package com.robot.appa.my.models

import com.google.gson.annotations.SerializedName
import com.robot.appa.my.bean.Profile

/**
 * The /app/user/profile answer of the older screens: a status and the profile.
 */
data class UserProfile(
    @SerializedName("status")
    val status: Int,
    @SerializedName("profile")
    val profile: Profile?
)
