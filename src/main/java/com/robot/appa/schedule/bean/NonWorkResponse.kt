/*
 * Gson-mapped non-work period that also implements Parcelable by hand, so it can travel in a
 * navigation Bundle. The Parcel constructor must read the fields in exactly the order
 * writeToParcel writes them: int id, long projectId, three strings, int repeatType, then two
 * strings. Reordering, adding or retyping a field on one side only shifts every later read.
 */
package com.robot.appa.schedule.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One non-work period as listExcludeSop returns it; passed to the edit screen as "task_schedule".
 */
data class NonWorkResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("projectId")
    val projectId: Long,
    @SerializedName("beginDate")
    val beginDate: String,
    @SerializedName("startTime")
    val startTime: String,
    @SerializedName("endTime")
    val endTime: String,
    @SerializedName("repeatType")
    val repeatType: Int,
    @SerializedName("repeatShow")
    var repeatShow: String,
    @SerializedName("reason")
    val reason: String
) : Parcelable {
    /**
     * Mirrors the write order; a string written as null comes back as an empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(), parcel.readLong(), parcel.readString() ?: "", parcel.readString() ?: "",
        parcel.readString() ?: "", parcel.readInt(), parcel.readString() ?: "", parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeLong(projectId)
        parcel.writeString(beginDate)
        parcel.writeString(startTime)
        parcel.writeString(endTime)
        parcel.writeInt(repeatType)
        parcel.writeString(repeatShow)
        parcel.writeString(reason)
    }

    override fun describeContents() = 0

    /**
     * Android looks for a static field named CREATOR on a Parcelable class, and a companion object
     * with that name is compiled to such a field.
     */
    companion object CREATOR : Parcelable.Creator<NonWorkResponse> {
        override fun createFromParcel(parcel: Parcel) = NonWorkResponse(parcel)
        override fun newArray(size: Int): Array<NonWorkResponse?> = arrayOfNulls(size)
    }
}
