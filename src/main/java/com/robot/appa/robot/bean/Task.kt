package com.robot.appa.robot.bean

import com.google.gson.annotations.SerializedName

/**
 * 任务数据结构
 */
data class Task(
    /**
     * 实际清洗面积
     */
    @SerializedName("actual_cleaning_area")
    val actualCleaningArea: Int,
    /**
     * 实际的清洗速率
     */
    @SerializedName("actual_cleaning_rate")
    val actualCleaningRate: Int,
    /**
     * 清洗面积覆盖率
     */
    @SerializedName("clean_coverage_rate")
    val cleanCoverageRate: Int,
    /**
     * 有效清洗面积
     */
    @SerializedName("effective_cleaning_area")
    val effectiveCleaningArea: Int,
    /**
     * 有效清洗速率
     */
    @SerializedName("effective_cleaning_rate")
    val effectiveCleaningRate: Int,
    /**
     * 有效转换率
     */
    @SerializedName("effective_transform_rate")
    val effectiveTransformRate: Int,
    /**
     * 结束时间
     */
    @SerializedName("end_time")
    val endTime: String,
    /**
     * 信息id
     */
    @SerializedName("id")
    val id: String,
    /**
     * 地图id
     */
    @SerializedName("map_id")
    val mapId: Int,
    /**
     * 地图名称
     */
    @SerializedName("map_name")
    val mapName: String,
    /**
     * 名称
     */
    @SerializedName("name")
    val name: String,
    /**
     * 组织id
     */
    @SerializedName("org_id")
    val orgId: Int,
    /**
     * 机器人sn
     */
    @SerializedName("robot_sn")
    val robotSn: String,
    /**
     * 起始时间
     */
    @SerializedName("start_time")
    val startTime: String,
    /**
     * 目标清洗面积
     */
    @SerializedName("target_cleaning_area")
    val targetCleaningArea: Int
)
