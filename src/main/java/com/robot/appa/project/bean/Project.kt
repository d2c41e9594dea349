package com.robot.appa.project.bean

import e.f.a.u.b

/**
 * projectInfo may be null, so callers must handle it before iterating.
 */
data class Project(
    @b("data")
    val projectInfo: List<ProjectInfo>?,
    @b("status")
    val status: Int
)
