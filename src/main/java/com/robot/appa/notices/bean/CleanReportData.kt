/*
 * Gson model pairing one page of clean reports with two unread counts, the last one mutable.
 */
package com.robot.appa.notices.bean

import com.google.gson.annotations.SerializedName

data class CleanReportData(
    @SerializedName("data")
    val cleanReports: CleanReports,
    @SerializedName("unread")
    val unread: Int,
    @SerializedName("allTypeUnreadNum")
    var totalUnReadNum: Int
)
