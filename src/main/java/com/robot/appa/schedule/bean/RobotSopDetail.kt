/*
 * Gson-mapped SOP of one robot that also implements Parcelable by hand, so it can travel in a
 * navigation Bundle. The Parcel constructor reads in the same order writeToParcel writes: seven
 * strings, int repeatType, string repeatShow, int tipTime. Any change to one side must be made to
 * the other in the same position, or every later field is read as the wrong value.
 */
package com.robot.appa.schedule.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One SOP of a robot (ScheduleResponse.robotSopDetail); passed to the edit screen as "task_schedule".
 */
data class RobotSopDetail(
    @SerializedName("id")
    val id: String,
    @SerializedName("robotSn")
    val robotSn: String,
    @SerializedName("robotName")
    val robotName: String,
    @SerializedName("cleanPlan")
    val cleanPlan: String,
    @SerializedName("beginDate")
    val beginDate: String,
    @SerializedName("workStartTime")
    val workStartTime: String,
    @SerializedName("workEndTime")
    val workEndTime: String,
    @SerializedName("repeatType")
    val repeatType: Int,
    @SerializedName("repeatShow")
    val repeatShow: String,
    @SerializedName("tipTime")
    val tipTime: Int
) : Parcelable {
    /**
     * A null string written by writeToParcel is read back as an empty string, so non-null fields
     * survive the round trip.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: "",
        parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: "", parcel.readInt(),
        parcel.readString() ?: "", parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(robotSn)
        parcel.writeString(robotName)
        parcel.writeString(cleanPlan)
        parcel.writeString(beginDate)
        parcel.writeString(workStartTime)
        parcel.writeString(workEndTime)
        parcel.writeInt(repeatType)
        parcel.writeString(repeatShow)
        parcel.writeInt(tipTime)
    }

    override fun describeContents() = 0

    /**
     * Android finds Parcelable creators through a static field called CREATOR, which this named
     * companion object provides.
     */
    companion object CREATOR : Parcelable.Creator<RobotSopDetail> {
        override fun createFromParcel(parcel: Parcel) = RobotSopDetail(parcel)
        override fun newArray(size: Int): Array<RobotSopDetail?> = arrayOfNulls(size)
    }
}
