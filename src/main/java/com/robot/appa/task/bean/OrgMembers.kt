/*
 * Gson-mapped reply with a status code; members is null when member_list is absent.
 */
package com.robot.appa.task.bean

import com.google.gson.annotations.SerializedName

data class OrgMembers(
    @SerializedName("member_list")
    val members: List<Member>?,
    @SerializedName("status")
    val status: Int
)
