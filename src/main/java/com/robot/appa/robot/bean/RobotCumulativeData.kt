/*
 * Holds a robot's cumulative cleaning totals and today's cleaning figures, which Gson reads from
 * snake_case JSON keys; RobotDetail nests it as robotCumulativeData.
 */
package com.robot.appa.robot.bean

import com.google.gson.annotations.SerializedName

/**
 * Only accumulatedMileage may be null; the four cleaning figures are non-null Doubles.
 */
data class RobotCumulativeData(
    /**累计里程*/
    @SerializedName("accumulated_mileage")
    val accumulatedMileage: Double?,
    /**今日清扫面积*/
    @SerializedName("clean_area_today")
    val cleanAreaToday: Double,
    /**今日清扫时长*/
    @SerializedName("clean_time_today")
    val cleanTimeToday: Double,
    /**累计清扫面积*/
    @SerializedName("cumulative_cleaning_area")
    val cumulativeCleaningArea: Double,
    /**累计清扫时长*/
    @SerializedName("cumulative_cleaning_time")
    val cumulativeCleaningTime: Double
)
