/*
 * Combines a robot's basic information and cumulative cleaning totals with an integer status code.
 */
package com.robot.appa.robot.bean

import com.google.gson.annotations.SerializedName

/**
 * Both nested objects are nullable; status is a non-null Int.
 */
data class RobotDetail(
    /**机器基本信息*/
    @SerializedName("robot_basic_information")
    val robotBasicInformation: RobotBasicInformation?,
    /**机器累计信息*/
    @SerializedName("robot_cumulative_data")
    val robotCumulativeData: RobotCumulativeData?,
    /**机器状态*/
    @SerializedName("status")
    val status: Int
)
