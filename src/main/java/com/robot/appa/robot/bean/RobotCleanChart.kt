/*
 * Cleaning statistics for one chart entry; JSON cleaningTime, manualCleaningTime and runningTime
 * map to autoCleaningTime, manualCleanTime and autoRunningTime.
 */
package com.robot.appa.robot.bean

import com.google.gson.annotations.SerializedName

/**
 * Both areas, both cleaning times and autoRunningTime are nullable; the three rates,
 * effectiveCleaningArea and manualRunningTime are non-null Floats.
 */
data class RobotCleanChart(
    @SerializedName("actualCleaningArea")
    val actualCleaningArea: Float?,
    /* 実清掃率 */
    @SerializedName("actualCleaningRate")
    val actualCleaningRate: Float,
    /* 自動清掃時間 */
    @SerializedName("cleaningTime")
    val autoCleaningTime: Float?,
    /* 有効清掃面積 */
    @SerializedName("effectiveCleaningArea")
    val effectiveCleaningArea: Float,
    /* 清掃効率 */
    @SerializedName("effectiveCleaningRate")
    val effectiveCleaningRate: Float,
    @SerializedName("manualCleaningArea")
    val manualCleaningArea: Float?,
    @SerializedName("manualCleaningRate")
    val manualCleaningRate: Float,
    /* 手動清掃時間 */
    @SerializedName("manualCleaningTime")
    val manualCleanTime: Float?,
    /* 手動清掃走行時間 */
    @SerializedName("manualRunningTime")
    val manualRunningTime: Float,
    /* 自動清掃走行時間 */
    @SerializedName("runningTime")
    val autoRunningTime: Float?
)
