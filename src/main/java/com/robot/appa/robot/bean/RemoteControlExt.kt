package com.robot.appa.robot.bean

import com.google.gson.annotations.SerializedName

/**
 * 远程控制业务扩展
 */
data class RemoteControlExt(
    // 动作码
    @SerializedName("actionCode") val actionCode: String?,
    // 动作名称
    @SerializedName("actionName") val actionName: String?,
    // 状态码
    @SerializedName("statusCode") val statusCode: String?,
    // 状态名称
    @SerializedName("statusName") val statusName: String?,
    // 状态类型
    @SerializedName("statusType") val statusType: String?
)
