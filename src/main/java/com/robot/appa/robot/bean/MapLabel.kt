/*
 * Holds one map label: a name, two type strings, a PointF position and an integer orientation.
 */
package com.robot.appa.robot.bean

import android.graphics.PointF

/**
 * PointF stays mutable, so editing point's x or y changes this label's equality and hashCode.
 */
data class MapLabel(var name: String,
                    var sceneType: String,
                    var elementType: String,
                    val point: PointF,
                    var orientation: Int) {
    override fun toString(): String {
        return "MapLabel(name=$name, sceneType=$sceneType, elementType=$elementType, " +
                "point=${point}," +
                " orientation=$orientation)"
    }
}
