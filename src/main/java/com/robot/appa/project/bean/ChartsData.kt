package com.robot.appa.project.bean

import f.f.c.u.b

/**
 * effective* and manualCleaningRate/manualRunningTime are non-null; the other actual, manual and
 * time fields may be null and need checks.
 */
data class ChartsData(
    @b("actualCleaningArea") val actualCleaningArea: Double?,
    @b("actualCleaningRate") val actualCleaningRate: Double?,
    @b("cleaningTime") val cleaningTime: Double?,
    @b("effectiveCleaningArea") val effectiveCleaningArea: Double,
    @b("effectiveCleaningRate") val effectiveCleaningRate: Double,
    @b("manualCleaningArea") val manualCleaningArea: Double?,
    @b("manualCleaningRate") val manualCleaningRate: Double,
    @b("manualCleaningTime") val manualCleaningTime: Double?,
    @b("manualRunningTime") val manualRunningTime: Double,
    @b("runningTime") val runningTime: Double?
)
