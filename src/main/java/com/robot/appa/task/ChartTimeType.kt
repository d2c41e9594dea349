/*
 * Names the time spans that chart data can be grouped by.
 */
package com.robot.appa.task

enum class ChartTimeType {
    DAY, WEEK, MONTH, YEAR
}
