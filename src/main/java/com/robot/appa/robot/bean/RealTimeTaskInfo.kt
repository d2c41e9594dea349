/*
 * Holds one real-time status report for a robot's running cleaning task, mapped from snake_case
 * JSON keys through Gson's SerializedName annotations.
 */
package com.robot.appa.robot.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Serializable lets a whole report be passed as one object; only mapName and progress are
 * nullable, so only those keys may be absent or null.
 */
data class RealTimeTaskInfo(
    @SerializedName("cmd") val cmd: Int,
    @SerializedName("robotSn") val robotSn: String,
    @SerializedName("action") val action: String,  // 执行动作
    @SerializedName("cleaning_rate") val cleaningRate: Int,  //清洁度
    @SerializedName("map_id") val mapId: Int,  //地图ID
    @SerializedName("map_name") val mapName: String?,  //地图名称
    @SerializedName("name") val name: String,
    @SerializedName("progress") val progress: Int?,  //任务进度
    @SerializedName("running_total") val runningTotal: Long,  //任务已运行时长
    @SerializedName("start_time") val startTime: Long,  //开始时间
    @SerializedName("status") val status: String,  //状态
    @SerializedName("target_cleaning_area") val targetCleanArea: Int,  //目标清洁面积
    @SerializedName("actual_cleaning_area") val actualCleanArea: Int,  //实际清扫面积
    @SerializedName("clean_coverage_rate") val coverageRate: Int,  //清洁覆盖率
    @SerializedName("time_left") val remainTime: Long  //任务剩余时间

) : Serializable
