/*
 * Holds one cleaning-run report that Gson fills from JSON by the serialized names, and that can be
 * passed between Android components as a Parcelable. writeToParcel flattens the 39 fields in
 * declaration order, and the Parcel constructor reads them back in that same order, so the two
 * lists must always change together. CREATOR is the entry point Android uses to rebuild instances
 * and arrays.
 */
package com.robot.appa.notices.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName matches its property name, so renaming a property does not change its JSON
 * key. Five String fields are nullable, and readStatus, startTime and updateTime are var, so they
 * can be changed after parsing.
 */
data class CleanReport(
    @SerializedName("actualArea") val actualArea: Double,
    @SerializedName("avoidTime") val avoidTime: Int,
    @SerializedName("breakTime") val breakTime: Int,
    @SerializedName("cleanCoverage") val cleanCoverage: Int,
    @SerializedName("cleanEfficiency") val cleanEfficiency: Int,
    @SerializedName("cleanSpentTime") val cleanSpentTime: Int,
    @SerializedName("cppPath") val cppPath: String,
    @SerializedName("effectArea") val effectArea: Double,
    @SerializedName("endTime") val endTime: String?,
    @SerializedName("id") val id: String,
    @SerializedName("mapName") val mapName: String,
    @SerializedName("mapType") val mapType: Int,
    @SerializedName("mapUrl") val mapUrl: String,
    @SerializedName("opType") val opType: String,
    @SerializedName("opUser") val opUser: String,
    @SerializedName("readStatus") var readStatus: Int,
    @SerializedName("reportNo") val reportNo: String,
    @SerializedName("robotSn") val robotSn: String,
    @SerializedName("speedBumpsTimes") val speedBumpsTimes: Int,
    @SerializedName("spentElectric") val spentElectric: Int,
    @SerializedName("spentWater") val spentWater: Int,
    @SerializedName("startTime") var startTime: String,
    @SerializedName("supplyTimes") val supplyTimes: Int,
    @SerializedName("targetArea") val targetArea: Double,
    @SerializedName("taskId") val taskId: String,
    @SerializedName("taskName") val taskName: String,
    @SerializedName("taskProgress") val taskProgress: Int,
    @SerializedName("taskSpentTime") val taskSpentTime: Int,
    @SerializedName("taskStatusName") val taskStatusName: String?,
    @SerializedName("taskType") val taskType: Int,
    @SerializedName("trailUrl") val trailUrl: String,
    @SerializedName("updateTime") var updateTime: String,
    @SerializedName("modelNum") val modelNum: String,
    @SerializedName("projectName") val projectName: String,
    @SerializedName("robotName") val robotName: String,
    @SerializedName("reportImgUrl") val reportImgUrl: String?,
    @SerializedName("electCharge") val electCharge: Double,
    @SerializedName("planCppColor") val planCppColor: String?,
    @SerializedName("cleanCppColor") val cleanCppColor: String?
) : Parcelable {
    // Reads values by position, not by name, with 4 doubles, 14 ints and 21 strings in exactly the
    // order writeToParcel wrote them. If one type or position slips, every later field is misread,
    // for example a readInt landing on string data. Any null string becomes "", so after a round
    // trip endTime, taskStatusName, reportImgUrl, planCppColor and cleanCppColor are never null.
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readDouble(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readDouble(),
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    ) {
    }

    // Writes each field in declaration order, and this sequence is the only format the Parcel
    // constructor can decode. A new field must be added here and there at the same position. flags
    // is not used.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(actualArea)
        parcel.writeInt(avoidTime)
        parcel.writeInt(breakTime)
        parcel.writeInt(cleanCoverage)
        parcel.writeInt(cleanEfficiency)
        parcel.writeInt(cleanSpentTime)
        parcel.writeString(cppPath)
        parcel.writeDouble(effectArea)
        // writeString accepts null for the nullable fields, but the reading constructor turns it
        // into an empty string.
        parcel.writeString(endTime)
        parcel.writeString(id)
        parcel.writeString(mapName)
        parcel.writeInt(mapType)
        parcel.writeString(mapUrl)
        parcel.writeString(opType)
        parcel.writeString(opUser)
        parcel.writeInt(readStatus)
        parcel.writeString(reportNo)
        parcel.writeString(robotSn)
        parcel.writeInt(speedBumpsTimes)
        parcel.writeInt(spentElectric)
        parcel.writeInt(spentWater)
        parcel.writeString(startTime)
        parcel.writeInt(supplyTimes)
        parcel.writeDouble(targetArea)
        parcel.writeString(taskId)
        parcel.writeString(taskName)
        parcel.writeInt(taskProgress)
        parcel.writeInt(taskSpentTime)
        parcel.writeString(taskStatusName)
        parcel.writeInt(taskType)
        parcel.writeString(trailUrl)
        parcel.writeString(updateTime)
        parcel.writeString(modelNum)
        parcel.writeString(projectName)
        parcel.writeString(robotName)
        parcel.writeString(reportImgUrl)
        parcel.writeDouble(electCharge)
        parcel.writeString(planCppColor)
        parcel.writeString(cleanCppColor)
    }

    // Returns 0 because the flattened form holds only primitives and strings, with no file
    // descriptors to report.
    override fun describeContents(): Int {
        return 0
    }

    // The object must be named CREATOR because Android looks up that static field to unparcel
    // CleanReport, and it hands parsing to the Parcel constructor.
    companion object CREATOR : Parcelable.Creator<CleanReport> {
        override fun createFromParcel(parcel: Parcel): CleanReport {
            return CleanReport(parcel)
        }

        /**
         * Returns an array of the requested size filled with nulls, which the framework then fills
         * with instances. For size 3 it gives [null, null, null].
         */
        override fun newArray(size: Int): Array<CleanReport?> {
            return arrayOfNulls(size)
        }
    }
}
