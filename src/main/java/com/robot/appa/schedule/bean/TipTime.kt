/*
 * Wraps a single content string so it travels as one typed value.
 */
package com.robot.appa.schedule.bean

data class TipTime(val content: String)
