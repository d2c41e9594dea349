/*
 * Describes one project record decoded by Gson, renaming JSON keys such as creator and id to
 * creatorName and projectId.
 */
package com.robot.appa.project.bean

import com.google.gson.annotations.SerializedName

/**
 * The name, the three counts and authorities are var, so a held instance can be updated in place;
 * remark and authorities may be null, and isValid arrives as a String.
 */
data class ProjectInfo(
    @SerializedName("createTime")
    val createTime: String,
    @SerializedName("creator")
    val creatorName: String,
    @SerializedName("creatorId")
    val creatorId: Int,
    @SerializedName("isValid")
    val isValid: String,
    @SerializedName("id")
    val projectId: Long,
    @SerializedName("projectName")
    var projectName: String,
    @SerializedName("remark")
    val remark: String?,
    @SerializedName("memberNum")
    var memberNum: Int,
    @SerializedName("robotNum")
    var robotNum: Int,
    @SerializedName("unreadNum")
    var unreadNum: Int,
    @SerializedName("authorities")
    var authorities: List<Int>?,
)
