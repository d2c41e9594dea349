/*
 * Version details that Gson fills from JSON: an app URL, a description, a latest version string, a
 * minNoUpGradeVersion string and an integer os field.
 */
package com.robot.appa.my.bean

import com.google.gson.annotations.SerializedName

data class VersionInfo(
    @SerializedName("appUrl")
    val appUrl: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("lastVersion")
    val lastVersion: String,
    @SerializedName("minNoUpGradeVersion")
    val minNoUpGradeVersion: String,
    @SerializedName("os")
    val os: Int
)
