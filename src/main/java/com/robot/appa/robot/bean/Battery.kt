/*
 * Holds one battery reading parsed from JSON by Gson; Serializable lets the object be passed
 * around whole, for example in a Bundle.
 */
package com.robot.appa.robot.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Battery (
     @SerializedName("battery")
     val battery:Int,
     @SerializedName("charging")
     val charging:String,
     @SerializedName("timestamp")
     val timestamp:Long
) : Serializable
