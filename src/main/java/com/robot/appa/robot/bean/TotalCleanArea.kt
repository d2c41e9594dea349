/*
 * Wraps the overall totals returned in one JSON object: three area sums as Long, the running time
 * as Int, and the nested TodayCleanData for the current day.
 */
package com.robot.appa.robot.bean

import com.google.gson.annotations.SerializedName

/**
 * 总清扫数据封装
 *
 * @property totalActualCleaningArea Long 总实际清扫面积
 * @property totalEffectiveCleaningArea Long 总有效清扫面积
 * @property totalRunningTime Int 总运行时间
 * @property totalTargetCleaningArea Long 总目标清扫面积
 */
data class TotalCleanArea(
    @SerializedName("total_actual_cleaning_area") val totalActualCleaningArea:Long,
    @SerializedName("total_effective_cleaning_area")val totalEffectiveCleaningArea:Long,
    @SerializedName("total_running_time")val totalRunningTime:Int,
    @SerializedName("total_target_cleaning_area")val totalTargetCleaningArea:Long,
    @SerializedName("total_today_data")val todayCleanData: TodayCleanData?
){
    /**
     * todayCleanData is the only nullable property. When total_today_data is null the string shows
     * todayCleanData=null; otherwise it shows the nested object's own toString.
     */
    override fun toString(): String {
        return "TotalCleanArea(totalActualCleaningArea=$totalActualCleaningArea, totalEffectiveCleaningArea=$totalEffectiveCleaningArea, totalRunningTime=$totalRunningTime, totalTargetCleaningArea=$totalTargetCleaningArea, todayCleanData=$todayCleanData)"
    }
}
