/*
 * A robot's cellular link: operator, dbm reading and connection time, Serializable.
 */
package com.robot.appa.robot.bean

import java.io.Serializable

data class RobotCellular(
    val operator: String,
    val dbm: Int,
    val connectionTime: Long
) : Serializable
