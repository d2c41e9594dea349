/*
 * Immutable bundle of project id, robot identity, videoPermission code and modelNum.
 */
package com.robot.appa.robot.bean

data class RobotOverviewArg(
    val projectId: Long,
    val robotSn: String,
    val nickName: String,
    val videoPermission: Int,
    val modelNum: String
)
