/*
 * Gson maps a response carrying an op code, a status and a nullable task list.
 */
package com.robot.appa.project.bean

import com.google.gson.annotations.SerializedName

data class CleanTasks(
    @SerializedName("op_code") val opCode: String,
    @SerializedName("status") val status: Int,
    @SerializedName("task_list") val taskList: List<Task>?
)
