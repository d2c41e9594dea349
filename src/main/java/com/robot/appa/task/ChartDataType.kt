/*
 * Names the measures a chart can plot: area, duration, efficiency.
 */
package com.robot.appa.task

enum class ChartDataType{
    AREA,DURATION,EFFICIENCY
}
