/*
 * Gson model of one page of CleanReport records with paging fields: current page, page count, page
 * size, total and a searchCount flag.
 */
package com.robot.appa.notices.bean

import com.google.gson.annotations.SerializedName

data class CleanReports(
    @SerializedName("current")
    val current: Int,
    @SerializedName("pages")
    val pages: Int,
    @SerializedName("records")
    val records: List<CleanReport>,
    @SerializedName("searchCount")
    val searchCount: Boolean,
    @SerializedName("size")
    val size: Int,
    @SerializedName("total")
    val total: Int
)
