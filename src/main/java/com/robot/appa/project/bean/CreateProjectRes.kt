package com.robot.appa.project.bean

import f.f.c.u.b

/**
 * createTime stays a String; nothing here parses it as a date.
 */
data class CreateProjectRes(
    @b("createTime") val createTime: String,
    @b("creator") val creator: String,
    @b("creatorId") val creatorId: String,
    @b("id") val id: String,
    @b("memberNum") val memberNum: Int,
    @b("projectName") val projectName: String,
    @b("robotNum") val robotNum: Int
)
