package com.robot.appa.robot.bean

import com.google.gson.annotations.SerializedName

/**
 * 机器人设备列表response数据结构
 */
data class Robot(
    @SerializedName("robot_list")
    val robotList: List<RobotInfo>,
    @SerializedName("status")
    val status: Int
)
