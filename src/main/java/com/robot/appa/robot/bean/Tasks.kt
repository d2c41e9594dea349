package com.robot.appa.robot.bean

import com.google.gson.annotations.SerializedName

/**
 * 任务列表数据结构
 */
data class Tasks(
    /**
     * 操作代码
     */
    @SerializedName("op_code")
    val opCode: String,
    /**
     * 状态代码
     */
    @SerializedName("status")
    val status: Int,
    @SerializedName("task_list")
    val taskList: List<Task>
)
