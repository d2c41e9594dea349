/*
 * Mutable planar point with an integer heading, printed in a fixed format.
 */
package com.robot.appa.robot.bean

data class RobotLocation(var x: Float, var y: Float, var angle: Int) {
    override fun toString(): String {
        return "RobotLocation(x=$x, y=$y, angle=$angle)"
    }
}
