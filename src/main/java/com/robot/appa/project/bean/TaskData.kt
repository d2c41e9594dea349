/*
 * Pairs the chart entries with one TotalData summary, bound by Gson to the JSON keys chartsData
 * and totalData.
 */
package com.robot.appa.project.bean

import com.google.gson.annotations.SerializedName

data class TaskData(
    @SerializedName("chartsData")
    val chartsData: List<com.robot.appa.project.bean.ChartsData>,
    @SerializedName("totalData")
    val totalData: com.robot.appa.project.bean.TotalData
)
