/*
 * Gson-mapped response that pairs one notice with a list of version entries.
 */
package com.robot.appa.my.bean

import com.google.gson.annotations.SerializedName

data class AppVersionInfo(
    @SerializedName("noticeInfo")
    val noticeInfo: NoticeInfo,
    @SerializedName("versionInfo")
    val versionInfo: List<VersionInfo>
)
