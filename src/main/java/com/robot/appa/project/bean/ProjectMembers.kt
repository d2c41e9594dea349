package com.robot.appa.project.bean

import e.f.a.u.b

/**
 * members may be null, which callers must treat apart from empty.
 */
data class ProjectMembers(
    @b("data")
    val members: List<Member>?,
    @b("status")
    val status: Int
)
