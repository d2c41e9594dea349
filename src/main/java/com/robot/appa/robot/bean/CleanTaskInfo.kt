/*
 * Holds the summary of one finished or running cleaning task as parsed by Gson. Each property is
 * bound by SerializedName to a snake_case JSON key, so renaming a Kotlin property leaves parsing
 * intact, but changing an annotation string breaks it. Start and end times stay as raw strings,
 * and the area, rate and efficiency figures are Ints. The task nests CleanTaskInterruptEvent
 * entries, which may be null, and a list of TaskBlock entries.
 */
package com.robot.appa.robot.bean

import com.google.gson.annotations.SerializedName

data class CleanTaskInfo(
    @SerializedName("actual_cleaning_area")
    val actualCleaningArea: Int,
    @SerializedName("actual_cleaning_rate")
    val actualCleaningRate: Int,
    @SerializedName("clean_coverage_rate")
    val cleanCoverageRate: Int,
    @SerializedName("effective_cleaning_area")
    val effectiveCleaningArea: Int,
    @SerializedName("effective_cleaning_rate")
    val effectiveCleaningRate: Int,
    @SerializedName("effective_transform_rate")
    val effectiveTransformRate: Int,
    @SerializedName("end_time")
    val endTime: String,
    @SerializedName("interrupt_events")
    val interruptEvents: List<CleanTaskInterruptEvent>?,
    @SerializedName("map_id")
    val mapId: Int,
    @SerializedName("map_name")
    val mapName: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("start_time")
    val startTime: String,
    @SerializedName("target_cleaning_area")
    val targetCleaningArea: Int,
    @SerializedName("task_blocks")
    val taskBlocks: List<TaskBlock>,
    @SerializedName("task_efficiency")
    val taskEfficiency: Int,
    @SerializedName("running_time")
    val runningTime: Int
)
