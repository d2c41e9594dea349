/*
 * Gson-mapped user profile whose JSON key "username" is read into the phone property; every field
 * is non-null in Kotlin types, with orgId held as a Long.
 */
package com.robot.appa.my.bean

import com.google.gson.annotations.SerializedName

data class Profile(

    @field:SerializedName("avatar_url")
    val avatarUrl: String,

    @field:SerializedName("name")
    val name: String,

    @field:SerializedName("org_id")
    val orgId: Long,

    @field:SerializedName("org_name")
    val orgName: String,

    @field:SerializedName("role_code")
    val roleCode: String,

    @field:SerializedName("role_name")
    val roleName: String,

    @field:SerializedName("username")
    val phone: String
)
