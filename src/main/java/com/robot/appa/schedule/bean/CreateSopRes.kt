/*
 * Holds one scheduled SOP record as Gson maps it from JSON. It covers the cleaning plan, robot
 * serial number, enable flag, cron expressions for repeat start, repeat end and tips, last and
 * next trigger times, work hours and audit fields. Unlike CreateNonWorkRes, projectId here is a
 * String.
 */
package com.robot.appa.schedule.bean

import com.google.gson.annotations.SerializedName

/**
 * Gson sets fields reflectively, so a missing JSON key can leave a non-null property null at
 * runtime. tipCron is typed Any, so it holds whatever JSON type arrives.
 */
data class CreateSopRes(
    @SerializedName("beginDate")
    val beginDate: String,
    @SerializedName("cleanPlan")
    val cleanPlan: String,
    @SerializedName("createBy")
    val createBy: String,
    @SerializedName("createTime")
    val createTime: String,
    @SerializedName("enableStatus")
    val enableStatus: Boolean,
    @SerializedName("id")
    val id: String,
    @SerializedName("projectId")
    val projectId: String,
    @SerializedName("repeatEndCron")
    val repeatEndCron: String,
    @SerializedName("repeatShow")
    val repeatShow: String,
    @SerializedName("repeatStartCron")
    val repeatStartCron: String,
    @SerializedName("repeatType")
    val repeatType: Int,
    @SerializedName("robotFixTip")
    val robotFixTip: Boolean,
    @SerializedName("robotSn")
    val robotSn: String,
    @SerializedName("tipCron")
    val tipCron: Any,
    @SerializedName("tipPhone")
    val tipPhone: String,
    @SerializedName("tipTime")
    val tipTime: Int,
    @SerializedName("triggerLastTime")
    val triggerLastTime: String,
    @SerializedName("triggerNextTime")
    val triggerNextTime: String,
    @SerializedName("updateBy")
    val updateBy: String,
    @SerializedName("updateTime")
    val updateTime: String,
    @SerializedName("workEndTime")
    val workEndTime: String,
    @SerializedName("workStartTime")
    val workStartTime: String
)
