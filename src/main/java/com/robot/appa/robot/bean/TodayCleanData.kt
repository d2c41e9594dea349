/*
 * Holds one day's cleaning statistics as Gson parses them from JSON. Each snake_case key is mapped
 * by @SerializedName onto a camelCase property. It is nested inside TotalCleanArea under the
 * total_today_data key, and its toString output is embedded in that class's own toString.
 */
package com.robot.appa.robot.bean

import com.google.gson.annotations.SerializedName

/**
 * 总清扫统计的当天清扫数据
 */
data class TodayCleanData(
    @SerializedName("actual_cleaning_area") val actualCleanArea:Double,
    @SerializedName("actual_cleaning_rate") val actualCleaningRate:Double,
    @SerializedName("area_clean_sum") val areaCleanSum:Double,
    @SerializedName("clean_coverage_rate") val cleanCoverageRate:Double,
    @SerializedName("clean_time_count") val cleanTime:Double,
    @SerializedName("effective_cleaning_area") val effectiveCleaningArea:Double,
    @SerializedName("effective_cleaning_rate") val effectiveCleaningRate:Double,
    @SerializedName("effective_transform_rate") val effectiveTransformRate:Double,
    @SerializedName("manual_clean_time") val manualCleanTime:Double,
    @SerializedName("manual_cleaning_area") val manualCleanArea:Double,
    @SerializedName("manual_cleaning_rate") val manualCleaningRate:Double,
    @SerializedName("robots_num") val robotsNum:Int,
    @SerializedName("target_cleaning_area") val targetCleaningArea:Double,
    @SerializedName("timestamp") val timestamp: String,
){
    /**
     * Overrides the generated data-class toString with the same shape: the class name, then every
     * property in declaration order. Each value is labelled by its Kotlin name rather than its
     * JSON key, so actual_cleaning_area prints as actualCleanArea.
     */
    override fun toString(): String {
        return "TodayCleanData(actualCleanArea=$actualCleanArea, actualCleaningRate=$actualCleaningRate, areaCleanSum=$areaCleanSum, cleanCoverageRate=$cleanCoverageRate, cleanTime=$cleanTime, effectiveCleaningArea=$effectiveCleaningArea, effectiveCleaningRate=$effectiveCleaningRate, effectiveTransformRate=$effectiveTransformRate, manualCleanTime=$manualCleanTime, manualCleanArea=$manualCleanArea, manualCleaningRate=$manualCleaningRate, robotsNum=$robotsNum, targetCleaningArea=$targetCleaningArea, timestamp=$timestamp)"
    }
}
