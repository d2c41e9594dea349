package com.robot.appa.robot.bean

import f.f.c.u.b

/**
 * Sorting a list of these orders it by robotStatus ascending. A robot with status 1 comes before
 * one with status 3, because 1 - 3 = -2.
 */
data class RobotListDetail2(
    // 品牌
    @b("brand") val brand: String,
    // 图片地址
    @b("mainGraph") val mainGraph: String,
    // 地图名字
    @b("mapName") val mapName: String,
    // 地图url
    @b("mapOssUrl") val mapUrl: String,
    // 型号
    @b("modelNum") val modelNum: String,
    // 昵称
    @b("nickName") val nickName: String,
    // 属性
    @b("props") val props: List<RobotProps>,
    // 唯一编码
    @b("robotSn") val robotSn: String,

    // 状态
    @b("robotStatus") var robotStatus: Int,
    // 子状态
    @b("robotSubStatus") var robotSubStatus: String?,

    // 电量
    @b("battery") var battery: String = "0",
    // 剩余清洗水量
    @b("cleanWater") var cleanWater: String = "0",
    // 是否在线
    @b("online") var online: String = "false",
    // 任务
    @b("realTimeTaskInfo") var realTimeTaskInfo: RealTimeTaskInfo?,
    // 错误信息
    @b("errorList") var errorList: List<RobotException>?,
) : Comparable<RobotListDetail2> {

    /**
     * This is declared outside the constructor, so equals, hashCode, toString and copy ignore it.
     */
    var headTitleVisible: Boolean = false

    override operator fun compareTo(other: RobotListDetail2): Int {
        return robotStatus - other.robotStatus
    }

}
