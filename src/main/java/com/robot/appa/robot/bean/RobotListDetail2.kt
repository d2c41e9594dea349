/*
 * Holds one robot's list entry as Gson reads it from the JSON keys named on each field. Fixed
 * identity fields (brand, model, serial, map) sit beside mutable live state (status, battery,
 * water, online, task, errors) that can be updated in place. Entries sort by status code.
 */
package com.robot.appa.robot.bean

import com.google.gson.annotations.SerializedName

data class RobotListDetail2(
    // 品牌
    @SerializedName("brand") val brand: String,
    // 图片地址
    @SerializedName("mainGraph") val mainGraph: String,
    // 地图名字
    @SerializedName("mapName") val mapName: String,
    // 地图url
    @SerializedName("mapOssUrl") val mapUrl: String,
    // 型号
    @SerializedName("modelNum") val modelNum: String,
    // 昵称
    @SerializedName("nickName") val nickName: String,
    // 属性
    @SerializedName("props") val props: List<RobotProps>,
    // 唯一编码
    @SerializedName("robotSn") val robotSn: String,

    // 状态
    @SerializedName("robotStatus") var robotStatus: Int,
    // 子状态
    @SerializedName("robotSubStatus") var robotSubStatus: String?,

    // 电量
    @SerializedName("battery") var battery: String = "0",
    // 剩余清洗水量
    @SerializedName("cleanWater") var cleanWater: String = "0",
    // 是否在线
    @SerializedName("online") var online: String = "false",
    // 任务
    @SerializedName("realTimeTaskInfo") var realTimeTaskInfo: RealTimeTaskInfo?,
    // 错误信息
    @SerializedName("errorList") var errorList: List<RobotException>?,
) : Comparable<RobotListDetail2> {

    /**
     * UI-only flag with no serialized key; it is not read from the JSON.
     */
    var headTitleVisible: Boolean = false

    override operator fun compareTo(other: RobotListDetail2): Int {
        // Sorts ascending by status: status 1 against 3 gives -2, so the status-1 entry comes
        // first.
        return robotStatus - other.robotStatus
    }

}
