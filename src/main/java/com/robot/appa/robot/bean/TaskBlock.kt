/*
 * Gson-mapped summary of one cleaning sub-task, turning snake_case JSON keys into camelCase
 * properties; each entry in its list of TaskBlockInterruptEvent records holds the start and end
 * time of one interruption.
 */
package com.robot.appa.robot.bean

import com.google.gson.annotations.SerializedName

/**
 * Only interruptEvents is nullable, so a missing or null list arrives as null rather than empty;
 * times stay raw strings, and fractional numbers in the Int fields fail parsing.
 */
data class TaskBlock(
    @SerializedName("actual_cleaning_area") val actualCleaningArea: Int,
    @SerializedName("actual_cleaning_rate") val actualCleaningRate: Int,
    @SerializedName("clean_coverage_rate") val cleanCoverageRate: Int,
    @SerializedName("effective_cleaning_area") val effectiveCleaningArea: Int,
    @SerializedName("effective_cleaning_rate") val effectiveCleaningRate: Int,
    @SerializedName("effective_transform_rate") val effectiveTransformRate: Int,
    @SerializedName("end_time") val endTime: String,
    @SerializedName("interrupt_events") val interruptEvents: List<TaskBlockInterruptEvent>?,
    @SerializedName("name") val name: String,
    @SerializedName("object_name") val objectName: String,
    @SerializedName("start_time") val startTime: String,
    @SerializedName("sub_task_type") val subTaskType: String,
    @SerializedName("target_cleaning_area") val targetCleaningArea: Int,
    @SerializedName("task_efficiency") val taskEfficiency: Int,
    @SerializedName("running_time") val runningTime: Int
)
