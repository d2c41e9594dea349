/*
 * Mutable Gson-mapped phone and wxpassw pair; both are nullable, so absent JSON keys can stay
 * null.
 */
package com.robot.appa.my.bean

import com.google.gson.annotations.SerializedName

data class wxInfo(
    @SerializedName("phone")
    var phone: String?,
    @SerializedName("wxpassw")
    var wxpassw: String?
)
