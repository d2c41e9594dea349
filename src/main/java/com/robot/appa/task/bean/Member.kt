/*
 * Gson-mapped record of one organization member; each property binds to a snake_case JSON key such
 * as org_id or role_code, and OrgMembers holds a list of them.
 */
package com.robot.appa.task.bean

import com.google.gson.annotations.SerializedName

data class Member(
    @SerializedName("avatar_url")
    val avatarUrl: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("org_id")
    val orgId: Int,
    @SerializedName("org_name")
    val orgName: String,
    @SerializedName("role_code")
    val roleCode: String,
    @SerializedName("role_name")
    val roleName: String,
    @SerializedName("username")
    val username: String
)
