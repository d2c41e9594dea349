package com.robot.appa.robot.bean

import com.google.gson.annotations.SerializedName

/**
 * 指定清扫任务信息数据结构
 */
data class TaskInfo(
    @SerializedName("status")
    val status: Int,
    @SerializedName("task")
    val task: CleanTaskInfo
)
