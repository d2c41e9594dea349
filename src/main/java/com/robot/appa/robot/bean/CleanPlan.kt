/*
 * Describes a cleaning plan by its map name, plan name and map image URL, filled by Gson from
 * JSON. It implements Parcelable so it can travel between Android components.
 */
package com.robot.appa.robot.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CleanPlan(
    @SerializedName("cppPngOssUrl")
    val mapUrl: String?,
    @SerializedName("mapName")
    val mapName: String,
    @SerializedName("planName")
    val planName: String
): Parcelable {
    /**
     * Reads the three strings in the same order writeToParcel writes them, so a null mapUrl comes
     * back as an empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    /**
     * The order of these writes must match the order the constructor reads them, or fields would
     * swap.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mapUrl)
        parcel.writeString(mapName)
        parcel.writeString(planName)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this CREATOR to rebuild CleanPlan instances and arrays from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<CleanPlan> {
        override fun createFromParcel(parcel: Parcel): CleanPlan {
            return CleanPlan(parcel)
        }

        override fun newArray(size: Int): Array<CleanPlan?> {
            return arrayOfNulls(size)
        }
    }

}
