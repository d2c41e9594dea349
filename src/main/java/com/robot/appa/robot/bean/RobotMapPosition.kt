/*
 * Describes one robot's position report as Gson reads it, tagged with a cmd string and robotSn. It
 * holds coordinates and heading on an identified map, plus a timestamp. The task, area and
 * cleaning-status fields are nullable and stay null when their keys are absent. Being
 * Serializable, an instance can travel through Java serialization.
 */
package com.robot.appa.robot.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 *
 * 返回的机器位置坐标
 * */
data class RobotMapPosition(
    @SerializedName("cmd") val cmd: String,
    // 唯一编码
    @SerializedName("robotSn") val robotSn: String,

    // 横轴坐标
    @SerializedName("axis_x") val axisX: Double,
    // 纵轴坐标
    @SerializedName("axis_y") val axisY: Double,
    // 角度
    @SerializedName("angle") val angle: Int,

    // 地图编号
    @SerializedName("map_id") val mapId: Long,
    // 地图名字
    @SerializedName("map_name") val mapName: String,
    // 时间戳
    @SerializedName("timestamp") val timestamp: Long,

    // 任务id
    @SerializedName("taskId") val cleanTaskId: String?,
    // 所处区域
    @SerializedName("areaIndex") val areaIndex: Int?,

    // 清洁状态码
    @SerializedName("cleanStatusCode") var cleanStatusCode: Int?,
) : Serializable {
    /**
     * Shows the task id under its Kotlin name cleanTaskId, not the JSON key taskId.
     */
    override fun toString(): String {
        return "RobotMapPosition(cmd=$cmd, robotSn=$robotSn, axisX=$axisX, axisY=$axisY, " +
                "angle=$angle, mapId=$mapId, mapName=$mapName, timestamp=$timestamp, cleanTaskId=$cleanTaskId, " +
                "areaIndex=$areaIndex, cleanStatusCode=$cleanStatusCode)"
    }
}
