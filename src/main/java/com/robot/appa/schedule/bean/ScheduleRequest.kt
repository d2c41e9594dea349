package com.robot.appa.schedule.bean

/**
 * Body of createSop (sent by Gson) and the fields of updateSop. cleanPlan is the plan's name,
 * tipTime the minutes of the reminder before the start.
 */
data class ScheduleRequest(
    var projectId: Long = 0,
    var robotSn: String = "",
    var cleanPlan: String = "",
    var beginDate: String = "",
    var workStartTime: String = "",
    var workEndTime: String = "",
    var repeatType: Int = 0,
    var repeatShow: String = "",
    var tipTime: Int = 0
)
