/*
 * A callable singleton, so callers write TodayDate(). Dates use the device's default locale.
 */
package com.robot.appa.task

import com.robot.appa.utils.TimeUtils

import java.text.SimpleDateFormat
import java.util.Locale

// Today's date formatted as yyyy-MM-dd
internal object TodayDate : () -> String {
    override fun invoke(): String {
        // A new formatter is made on every call, so no SimpleDateFormat, which is not thread-safe,
        // is shared.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return TimeUtils.millis2String(System.currentTimeMillis(),simpleDateFormat)
    }

}
