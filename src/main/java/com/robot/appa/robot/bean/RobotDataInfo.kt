/*
 * Carries one robot's today and cumulative cleaning figures, its serial and nickname, and its
 * CleanReport records, all read by Gson from camelCase JSON keys.
 */
package com.robot.appa.robot.bean

import com.robot.appa.notices.bean.CleanReport
import com.google.gson.annotations.SerializedName

/**
 * cleanReports is filled from the reportList key and is nullable, so callers must handle a missing
 * list as well as an empty one.
 */
data class RobotDataInfo(
    /**今日清扫面积*/
    @SerializedName("cleanAreaToday")
    val cleanAreaToday: Double,
    /**今日清扫时长*/
    @SerializedName("cleanTimeToday")
    val cleanTimeToday: Double,
    /**累计清扫面积*/
    @SerializedName("cumulativeCleaningArea")
    val cumulativeCleaningArea: Double,
    /**累计清扫时长*/
    @SerializedName("cumulativeCleaningTime")
    val cumulativeCleaningTime: Double,
    /**机器id*/
    @SerializedName("robotSn")
    val robotSn: String,
    /**机器名字*/
    @SerializedName("robotNickName")
    val robotNickName: String,
    /**清扫记录*/
    @SerializedName("reportList")
    val cleanReports: List<CleanReport>?,
)
