/*
 * A fixed set of three values with no fields or methods.
 */
package com.robot.appa.project

enum class ChartDataType {
    DAY, WEEK, MONTH
}
