/*
 * Gson model for a notice list response, where the list may be null, with unread counts beside it.
 */
package com.robot.appa.notices.bean

import com.google.gson.annotations.SerializedName

data class NoticeMessage(
    @SerializedName("msgListVos")
    val notices: List<NoticeDetail>?,
    @SerializedName("unreadNum")
    val unreadNum: Int,
    @SerializedName("allTypeUnreadNum")
    var totalUnReadNum: Int,
)
