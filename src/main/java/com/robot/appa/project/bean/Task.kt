/*
 * Models one cleaning task as Gson reads it from JSON, with each snake_case key bound to a
 * property by @SerializedName; running_time and task_progress land in runTime and progress.
 * Equality is by value: the explicit equals compares all 18 properties, the same set the
 * data-class hashCode uses, so equal tasks hash alike.
 */
package com.robot.appa.project.bean

import com.google.gson.annotations.SerializedName

/**
 * Areas, rates and counts are Int, so a fractional JSON number in those fields makes parsing fail
 * rather than truncate; name is the only property declared nullable.
 */
data class Task(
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
    @SerializedName("id")
    val id: String,
    @SerializedName("map_id")
    val mapId: Int,
    @SerializedName("map_name")
    val mapName: String,
    @SerializedName("name")
    val name: String?,
    @SerializedName("org_id")
    val orgId: Int,
    @SerializedName("robot_sn")
    val robotSn: String,
    @SerializedName("start_time")
    val startTime: String,
    @SerializedName("target_cleaning_area")
    val targetCleaningArea: Int,
    @SerializedName("running_time")
    val runTime: Int,
    @SerializedName("nick_name")
    val nickName: String,
    @SerializedName("task_progress")
    val progress: Int,
) {
    // Equal only to instances of exactly the same runtime class
    override fun equals(other: Any?): Boolean {
        // When both references are the same object, this skips all 18 field checks.
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        // This cast cannot throw, because the class check above already guarantees that other is a
        // Task.
        other as Task

        if (actualCleaningArea != other.actualCleaningArea) return false
        if (actualCleaningRate != other.actualCleaningRate) return false
        if (cleanCoverageRate != other.cleanCoverageRate) return false
        if (effectiveCleaningArea != other.effectiveCleaningArea) return false
        if (effectiveCleaningRate != other.effectiveCleaningRate) return false
        if (effectiveTransformRate != other.effectiveTransformRate) return false
        if (endTime != other.endTime) return false
        if (id != other.id) return false
        if (mapId != other.mapId) return false
        if (mapName != other.mapName) return false
        // Kotlin's != is null-safe here, so two null names count as equal.
        if (name != other.name) return false
        if (orgId != other.orgId) return false
        if (robotSn != other.robotSn) return false
        if (startTime != other.startTime) return false
        if (targetCleaningArea != other.targetCleaningArea) return false
        if (runTime != other.runTime) return false
        if (nickName != other.nickName) return false
        if (progress != other.progress) return false

        // Reached only when every property matched.
        return true
    }
}
