/*
 * Holds one map record read from JSON through Gson, with each property bound by its SerializedName
 * annotation to the JSON key of the same name. Most fields are strings for map elements such as
 * points, zones, paths and lanes. Width, height, resolution and the origin string sit beside them.
 * The class only carries data and adds nothing beyond what a data class generates.
 */
package com.robot.appa.robot.bean

import com.google.gson.annotations.SerializedName

/**
 * With Gson's default reflective handling the constructor is not called. A key missing from the
 * JSON therefore leaves its String field null and its Int or Double field zero, despite the
 * non-null types. Only supplyDepot is declared nullable.
 */
data class MapInfo(
    @SerializedName("addWaterPoint")
    val addWaterPoint: String,
    @SerializedName("chargePoint")
    val chargePoint: String,
    @SerializedName("cleanArea")
    val cleanArea: String,
    @SerializedName("createTime")
    val createTime: String,
    @SerializedName("decelerationZone")
    val decelerationZone: String,
    @SerializedName("dischargePoint")
    val dischargePoint: String,
    @SerializedName("forbiddenZone")
    val forbiddenZone: String,
    @SerializedName("handPath")
    val handPath: String,
    @SerializedName("handZone")
    val handZone: String,
    @SerializedName("height")
    val height: Int,
    @SerializedName("hemLine")
    val hemLine: String,
    @SerializedName("homePoint")
    val homePoint: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("lane")
    val lane: String,
    @SerializedName("locationPoint")
    val locationPoint: String,
    @SerializedName("mapData")
    val mapData: String,
    @SerializedName("mapFrom")
    val mapFrom: String,
    @SerializedName("mapName")
    val mapName: String,
    @SerializedName("mapPath")
    val mapPath: String,
    @SerializedName("mapUrl")
    val mapUrl: String,
    @SerializedName("mapUse")
    val mapUse: Int,
    @SerializedName("origin")
    val origin: String,
    @SerializedName("relationMapName")
    val relationMapName: String,
    @SerializedName("resolution")
    val resolution: Double,
    @SerializedName("rubberZone")
    val rubberZone: String,
    @SerializedName("scene")
    val scene: String,
    @SerializedName("sceneType")
    val sceneType: Int,
    @SerializedName("slopeArea")
    val slopeArea: String,
    @SerializedName("speedBump")
    val speedBump: String,
    @SerializedName("supplyDepot")
    val supplyDepot: String?,
    @SerializedName("supplyPoint")
    val supplyPoint: String,
    @SerializedName("teachPath")
    val teachPath: String,
    @SerializedName("teachZone")
    val teachZone: String,
    @SerializedName("updateTime")
    val updateTime: Int,
    @SerializedName("uploadMapId")
    val uploadMapId: Int,
    @SerializedName("width")
    val width: Int
)
