package com.robot.appa.my.bean

import com.google.gson.annotations.SerializedName

/**
 * 个人详情
 */
data class User(
    @SerializedName("id")
    val id: Long,
    @SerializedName("avatarUrl")
    val avatarUrl: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("orgId")
    val orgId: Long,
    @SerializedName("orgName")
    val orgName: String,
    @SerializedName("roleCode")
    val roleCode: String,
    @SerializedName("roleName")
    val roleName: String,
    @SerializedName("username")
    val username: String
)
