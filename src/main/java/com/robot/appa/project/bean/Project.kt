/*
 * Models a Gson-read response: an integer status plus a nullable data list of ProjectInfo.
 */
package com.robot.appa.project.bean

import com.google.gson.annotations.SerializedName

data class Project(
    @SerializedName("data")
    val projectInfo: List<ProjectInfo>?,
    @SerializedName("status")
    val status: Int
)
