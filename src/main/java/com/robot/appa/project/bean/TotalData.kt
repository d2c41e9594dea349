/*
 * Holds aggregate cleaning totals, with JSON keys that match the camelCase property names exactly,
 * unlike Task's snake_case keys.
 */
package com.robot.appa.project.bean

import com.google.gson.annotations.SerializedName

/**
 * Every figure is Double except robotNum, an Int: whole JSON numbers parse into the Double fields,
 * but a fractional robotNum would fail to parse.
 */
data class TotalData(
    @SerializedName("actualCleaningArea")
    val actualCleaningArea: Double,
    @SerializedName("actualCleaningRate")
    val actualCleaningRate: Double,
    @SerializedName("cleaningTime")
    val cleaningTime: Double,
    @SerializedName("effectiveCleaningArea")
    val effectiveCleaningArea: Double,
    @SerializedName("effectiveCleaningRate")
    val effectiveCleaningRate: Double,
    @SerializedName("manualCleaningArea")
    val manualCleaningArea: Double,
    @SerializedName("manualCleaningRate")
    val manualCleaningRate: Double,
    @SerializedName("manualCleaningTime")
    val manualCleaningTime: Double,
    @SerializedName("manualRunningTime")
    val manualRunningTime: Double,
    @SerializedName("robotNum")
    val robotNum: Int,
    @SerializedName("runningTime")
    val runningTime: Double
)
