/*
 * Describes one robot by brand, mainGraph, model number, nickname, props, serial, map and
 * map-element URLs, error list and an integer robotStatus.
 */
package com.robot.appa.robot.bean

import com.google.gson.annotations.SerializedName

/**
 * mapUrl and mapElementUrl read the mapOssUrl and mapElementOssUrl keys; of all the fields, only
 * mapUrl is nullable.
 */
data class RobotDetail2(
    @SerializedName("brand")
    val brand:String,
    @SerializedName("mainGraph")
    val mainGraph:String,
    @SerializedName("modelNum")
    val modelNum:String,
    @SerializedName("nickName")
    val nickName:String,
    @SerializedName("props")
    val props: List<RobotProps>,
    @SerializedName("robotSn")
    val robotSn:String,
    @SerializedName("mapOssUrl")
    val mapUrl:String?,

    @SerializedName("mapElementOssUrl")
    val mapElementUrl:String,
    @SerializedName("errorList")
    val errorList: List<RobotException>,
    @SerializedName("robotStatus")
    val robotStatus:Int,
)
