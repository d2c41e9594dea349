package com.robot.appa.project.bean

import f.f.c.u.b

/**
 * taskList may be null, which differs from an empty list.
 */
data class CleanTasks(
    @b("op_code") val opCode: String,
    @b("status") val status: Int,
    @b("task_list") val taskList: List<Task>?
)
