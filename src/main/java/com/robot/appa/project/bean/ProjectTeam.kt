/*
 * Gson-mapped reply holding a nullable org list and a status code.
 */
package com.robot.appa.project.bean

import com.google.gson.annotations.SerializedName

data class ProjectTeam(
    @SerializedName("org_list")
    val orgList: List<Org>?,
    @SerializedName("status")
    val status: Int
)
