/*
 * Holds one exception report parsed by Gson; inside this package the simple name Exception refers
 * to this class, not kotlin.Exception.
 */
package com.robot.appa.robot.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Exception (
     @SerializedName("exception")
     val exception: List<String>?,
     @SerializedName("occurred_time")
     val occurredTime:Long,
     @SerializedName("timestamp")
     val timestamp:Long,
     @SerializedName("type")
     val type:String
) : Serializable
