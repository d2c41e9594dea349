/*
 * Gson-mapped user record holding a token, phone and name; the JSON key userName fills the Kotlin
 * property username.
 */
package com.robot.appa.my.bean

import com.google.gson.annotations.SerializedName

data class UserInfo(
    @SerializedName("token")
    val token: String,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("userName")
    val username: String
)
