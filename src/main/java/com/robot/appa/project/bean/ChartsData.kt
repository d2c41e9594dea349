/*
 * Gson fills these cleaning figures (areas, rates and times) from JSON, matching each field to the
 * key given in its @SerializedName annotation.
 */
package com.robot.appa.project.bean

import com.google.gson.annotations.SerializedName

data class ChartsData(
    @SerializedName("actualCleaningArea") val actualCleaningArea: Double?,
    @SerializedName("actualCleaningRate") val actualCleaningRate: Double?,
    @SerializedName("cleaningTime") val cleaningTime: Double?,
    @SerializedName("effectiveCleaningArea") val effectiveCleaningArea: Double,
    @SerializedName("effectiveCleaningRate") val effectiveCleaningRate: Double,
    @SerializedName("manualCleaningArea") val manualCleaningArea: Double?,
    @SerializedName("manualCleaningRate") val manualCleaningRate: Double,
    @SerializedName("manualCleaningTime") val manualCleaningTime: Double?,
    @SerializedName("manualRunningTime") val manualRunningTime: Double,
    @SerializedName("runningTime") val runningTime: Double?
)
