/*
 * Models a Gson-read response pairing an integer status with a nullable data list of Member
 * entries.
 */
package com.robot.appa.project.bean

import com.google.gson.annotations.SerializedName

data class ProjectMembers(
    @SerializedName("data")
    val members: List<Member>?,
    @SerializedName("status")
    val status: Int
)
