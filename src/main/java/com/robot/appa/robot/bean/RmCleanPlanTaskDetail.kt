package com.robot.appa.robot.bean

import com.google.gson.annotations.SerializedName

/**
 * 清扫计划任务详情
 */
data class RmCleanPlanTaskDetail(
    // 回调结果
    @SerializedName("callbackStatus") val callbackStatus: Boolean,
    // 执行指令值
    @SerializedName("cmdValue") val cmdValue: Int,
    //  创建时间
    @SerializedName("createTime") val createTime: String,
    // 扩展字段
    @SerializedName("ext") val ext: String?,
    // 地图名称
    @SerializedName("mapName") val mapName: String,
    // 计划名称
    @SerializedName("planName") val planName: String,
    // 是否已推送
    @SerializedName("pushFlag") val pushFlag: Boolean,
    // 机器人编码
    @SerializedName("robotSn") val robotSn: String,
    // 任务ID
    @SerializedName("id") val taskId: Long,
    // 年月
    @SerializedName("yearmonth") val yearMonth: Int,
    // 年月日
    @SerializedName("yearmonthday") val yearMonthDay: Int,
    // 执行结果
    @SerializedName("taskStatus") val taskStatus: Int,
)
