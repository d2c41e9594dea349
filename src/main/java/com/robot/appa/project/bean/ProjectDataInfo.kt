/*
 * Holds one project's cleaning statistics as decoded by Gson, with each JSON key bound through a
 * SerializedName annotation.
 */
package com.robot.appa.project.bean

import com.google.gson.annotations.SerializedName
import com.robot.appa.notices.bean.CleanReport

/**
 * The JSON key reportList fills cleanReports, which is nullable, so a missing or null list is left
 * as null and callers must check for it.
 */
data class ProjectDataInfo(
    @SerializedName("cleanAreaToday")
    val cleanAreaToday: Double,
    @SerializedName("cleanTimeToday")
    val cleanTimeToday: Double,
    @SerializedName("cumulativeCleaningArea")
    val cumulativeCleaningArea: Double,
    @SerializedName("cumulativeCleaningTime")
    val cumulativeCleaningTime: Double,
    @SerializedName("projectId")
    val projectId: Int,
    @SerializedName("projectName")
    val projectName: String,
    @SerializedName("reportList")
    val cleanReports: List<CleanReport>?,
)
