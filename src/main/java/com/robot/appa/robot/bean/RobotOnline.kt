/*
 * Immutable, serializable record saying whether the robot named by robotSn is online at timestamp.
 */
package com.robot.appa.robot.bean

import java.io.Serializable

data class RobotOnline(
    val cmd: Int,
    val timestamp: Long,
    val robotSn: String,
    val online: Boolean
) : Serializable
