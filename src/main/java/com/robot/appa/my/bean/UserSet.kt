package com.robot.appa.my.bean

import e.f.a.u.b

/**
 * Only createTime is non-null; callers must null-check msgSend, phone and voiceNotice.
 */
data class UserSet(
    @b("create_time")
    val createTime: String,
    @b("msg_send")
    val msgSend: String?,
    @b("phone")
    val phone: String?,
    @b("voice_notice")
    val voiceNotice: String?
)
