/*
 * Carries one OTA package record as Gson reads it from JSON with matching key names; every field
 * is text except the two description fields, which are typed Any.
 */
package com.robot.appa.robot.bean

import com.google.gson.annotations.SerializedName

data class OtaVersion(
    @SerializedName("branchCode") val branchCode: String,
    @SerializedName("category") val category: String,
    @SerializedName("createTime") val createTime: String,
    @SerializedName("globalVersionId") val globalVersionId: String,
    @SerializedName("id") val id: String,
    @SerializedName("isValid") val isValid: String,
    @SerializedName("moduleCode") val moduleCode: String,
    @SerializedName("packageMd5") val packageMd5: String,
    @SerializedName("packagePath") val packagePath: String,
    @SerializedName("releaseDate") val releaseDate: String,
    @SerializedName("updateType") val updateType: String,
    @SerializedName("versionDesc") val versionDesc: Any,
    @SerializedName("versionDescUrl") val versionDescUrl: Any,
    @SerializedName("versionNo") val versionNo: String
) {
    override fun toString(): String {
        return "OtaVersion(branchCode=$branchCode, category=$category," +
                " createTime=$createTime, globalVersionId=$globalVersionId," +
                " id=$id, isValid=$isValid, moduleCode=$moduleCode," +
                " packageMd5=$packageMd5, packagePath=$packagePath," +
                " releaseDate=$releaseDate, updateType=$updateType," +
                " versionDesc=$versionDesc, versionDescUrl=$versionDescUrl," +
                " versionNo=$versionNo)"
    }
}
