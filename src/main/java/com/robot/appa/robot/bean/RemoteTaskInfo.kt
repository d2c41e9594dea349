package com.robot.appa.robot.bean

import com.google.gson.annotations.SerializedName

/**
 * 任务实体
 */
data class RemoteTaskInfo(
    // 创建时间
    @SerializedName("createTime") val createTime: String,
    // 下行状态
    @SerializedName("cronStatus") val cronStatus: Int,
    // 失败原因
    @SerializedName("failReason") val failReason: String,
    // 主键ID
    @SerializedName("id") val taskId: Long,
    // 地图名称
    @SerializedName("mapName") val mapName: String,
    // 通知状态
    @SerializedName("notifyStatus") val notifyStatus: Int,
    // 计划清扫名称
    @SerializedName("planName") val planName: String,
    // 机器人编码
    @SerializedName("robotSn") val robotSn: String,
    // 任务开始时间
    @SerializedName("startTime") val startTime: String,
    // 任务名称
    @SerializedName("taskName") val taskName: String,
    // 任务状态
    @SerializedName("taskStatus") val taskStatus: Int,
    //  任务类型
    @SerializedName("taskType") val taskType: Int
)
