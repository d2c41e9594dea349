/*
 * Models a further set of statistics parsed by Gson. Unlike the other two beans, its
 * @SerializedName keys repeat the camelCase property names exactly. Renaming a property therefore
 * leaves the JSON mapping unchanged, while editing an annotation string changes it.
 */
package com.robot.appa.robot.bean

import com.google.gson.annotations.SerializedName

/**
 * 各种统计数据的model
 */
data class TotalData(
    @SerializedName("actualCleaningArea")
    val actualCleaningArea: Float,
    @SerializedName("actualCleaningRate")
    val actualCleaningRate: Float,
    @SerializedName("cleaningTime")
    val cleaningTime: Float,
    @SerializedName("effectiveCleaningArea")
    val effectiveCleaningArea: Float,
    @SerializedName("effectiveCleaningRate")
    val effectiveCleaningRate: Float,
    @SerializedName("manualCleaningArea")
    val manualCleaningArea: Float,
    @SerializedName("manualCleaningRate")
    val manualCleaningRate: Float,
    @SerializedName("manualCleaningTime")
    val manualCleaningTime: Float,
    @SerializedName("manualRunningTime")
    val manualRunningTime: Float,
    @SerializedName("robotNum")
    val robotNum: Float,
    @SerializedName("runningTime")
    val runningTime: Float,
){
    /**
     * Every value, robotNum included, is a Float, so counts print with a decimal part. For
     * example, it shows robotNum=3.0 rather than the Int 3 that TodayCleanData.robotsNum would
     * show.
     */
    override fun toString(): String {
        return "TotalData(actualCleaningArea=$actualCleaningArea, actualCleaningRate=$actualCleaningRate, cleaningTime=$cleaningTime, effectiveCleaningArea=$effectiveCleaningArea, effectiveCleaningRate=$effectiveCleaningRate, manualCleaningArea=$manualCleaningArea, manualCleaningRate=$manualCleaningRate, manualCleaningTime=$manualCleaningTime, manualRunningTime=$manualRunningTime, robotNum=$robotNum, runningTime=$runningTime)"
    }
}
