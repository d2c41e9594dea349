/*
 * Gson-mapped notice record that can also be passed between Android components as a Parcelable.
 * writeToParcel writes thirteen values in field order, and the parcel constructor, reached through
 * CREATOR, reads them back in that same order, so both lists must change together.
 */
package com.robot.appa.notices.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NoticeDetail(
    @SerializedName("content")
    val content: String?,
    @SerializedName("handlingSuggestions")
    val handlingSuggestions: String?,
    @SerializedName("mapName")
    val mapName: String?,
    @SerializedName("messageCategory")
    val messageCategory: String,
    @SerializedName("msgId")
    val msgId: String,
    @SerializedName("msgTitle")
    val msgTitle: String,
    @SerializedName("nickName")
    val nickName: String?,
    @SerializedName("noticeTime")
    val noticeTime: String?,
    @SerializedName("possibleCauses")
    val possibleCauses: String?,
    @SerializedName("taskName")
    val taskName: String?,
    @SerializedName("unread")
    var unread: Boolean,

    @SerializedName("createTime")
    var createTime: String?,
    @SerializedName("robotSn")
    var robotSn: String?
) : Parcelable {
    /**
     * Reads in the order writeToParcel writes. A null read becomes "" for content,
     * messageCategory, msgId, msgTitle, noticeTime, createTime and robotSn, so a null content,
     * noticeTime, createTime or robotSn comes back as "" after a round trip.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        parcel.writeString(handlingSuggestions)
        parcel.writeString(mapName)
        parcel.writeString(messageCategory)
        parcel.writeString(msgId)
        parcel.writeString(msgTitle)
        parcel.writeString(nickName)
        parcel.writeString(noticeTime)
        parcel.writeString(possibleCauses)
        parcel.writeString(taskName)
        // The Boolean is stored as one byte, 1 or 0, and the reader treats any nonzero byte as
        // true.
        parcel.writeByte(if (unread) 1 else 0)
        parcel.writeString(createTime)
        parcel.writeString(robotSn)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this object by the name CREATOR to rebuild instances, and newArray returns an
     * all-null array for the framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<NoticeDetail> {
        override fun createFromParcel(parcel: Parcel): NoticeDetail {
            return NoticeDetail(parcel)
        }

        override fun newArray(size: Int): Array<NoticeDetail?> {
            return arrayOfNulls(size)
        }
    }

}
