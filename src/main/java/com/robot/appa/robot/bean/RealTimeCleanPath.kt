/*
 * Holds cleaning path data as nested lists of PointF, which Gson fills from JSON objects with x
 * and y keys.
 */
package com.robot.appa.robot.bean

import android.graphics.PointF
import com.google.gson.annotations.SerializedName

data class RealTimeCleanPath(
    @SerializedName("cppData") val cppData: List<List<PointF>>
) {
    override fun toString(): String {
        return "RealTimeCleanPath(cppData=$cppData)"
    }
}
