/*
 * Pairs a list of cleaning chart entries with totals; either may be null when absent.
 */
package com.robot.appa.robot.bean

import com.google.gson.annotations.SerializedName

data class RobotChartData(
    @SerializedName("chartsData")
    val chartsData: MutableList<RobotCleanChart>?,
    @SerializedName("totalData")
    val totalData: TotalData?
)
