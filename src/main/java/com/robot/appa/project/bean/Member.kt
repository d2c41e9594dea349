/*
 * Holds a project member record that Gson fills from JSON and that Android can pass between
 * components as a Parcelable. writeToParcel writes the ten fields in declaration order. The Parcel
 * constructor, reached through CREATOR, reads them back in that same order.
 */
package com.robot.appa.project.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 *    desc  : 项目成员信息
 */
data class Member(
    @SerializedName("avatarUrl") val avatarUrl: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("nickname") val nickname: String?,
    @SerializedName("projectId") val projectId: Long,
    @SerializedName("roleCode") val roleCode: String,
    @SerializedName("roleType") val roleType: Int,
    @SerializedName("userCategory") val userCategory: String,
    @SerializedName("userId") val userId: Int,
    @SerializedName("username") val username: String
): Parcelable {
    /**
     * Reads in the exact order writeToParcel writes. Nullable fields keep null; a null string
     * for a non-null field comes back as "".
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString() ?: "",
    ) {
    }

    /**
     * The order here must match the Parcel constructor exactly. Adding, removing or reordering a
     * field here without the same change there shifts every later read; for example, projectId
     * would then be read from a string's slot.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(avatarUrl)
        parcel.writeString(email)
        parcel.writeString(name)
        parcel.writeString(nickname)
        parcel.writeLong(projectId)
        parcel.writeString(roleCode)
        parcel.writeInt(roleType)
        parcel.writeString(userCategory)
        parcel.writeInt(userId)
        parcel.writeString(username)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this object by the CREATOR name to rebuild Member instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Member> {
        override fun createFromParcel(parcel: Parcel): Member {
            return Member(parcel)
        }

        override fun newArray(size: Int): Array<Member?> {
            return arrayOfNulls(size)
        }
    }
}
