package com.robot.appa.project.bean

import f.f.c.u.b

/**
 * projectId is an Int here, while Member holds projectId as a Long.
 */
data class MapPosition(
    @b("bearing") val bearing: Float,
    @b("latitude") val latitude: Double,
    @b("longitude") val longitude: Double,
    @b("project_id") val projectId: Int,
    @b("robot_direction") val robotDirection: Float,
    @b("zoom") val zoom: Float
)
