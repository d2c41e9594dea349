package com.robot.appa.schedule.bean

/**
 * Body of addExcludeSop (sent by Gson) and the fields of updateExcludeSop. Times are "HH:mm",
 * beginDate "yyyy-MM-dd"; repeatType 0 repeats by day (beginDate), 1 by weekdays (repeatShow "1,3").
 */
data class NonWorkRequest(
    var projectId: Long = 0,
    var beginDate: String = "",
    var startTime: String = "",
    var endTime: String = "",
    var repeatType: Int = 0,
    var repeatShow: String = "",
    var reason: String = ""
)
