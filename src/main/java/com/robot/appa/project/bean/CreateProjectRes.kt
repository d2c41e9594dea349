/*
 * Holds the fields Gson reads from a project-creation response: the id and name, the creator and
 * its id, the creation time as a string, and the member and robot counts.
 */
package com.robot.appa.project.bean

import com.google.gson.annotations.SerializedName

data class CreateProjectRes(
    @SerializedName("createTime") val createTime: String,
    @SerializedName("creator") val creator: String,
    @SerializedName("creatorId") val creatorId: String,
    @SerializedName("id") val id: String,
    @SerializedName("memberNum") val memberNum: Int,
    @SerializedName("projectName") val projectName: String,
    @SerializedName("robotNum") val robotNum: Int
)
