/*
 * Binds one cleaning-block record to a recycler row, turning its raw stored numbers into the area,
 * rate and duration text shown for that block.
 */
package com.robot.appa.robot.adapter

import android.content.Context

import com.robot.appa.R
import com.robot.appa.robot.bean.TaskBlock
import com.robot.appa.utils.TimeUtils
import com.robot.appa.viewmodel.recyclerview.CommonViewHolder

import com.robot.appa.viewmodel.recyclerview.CommonRecyclerViewAdapter

class CleanBlockAdapter(context: Context, taskBlocks: MutableList<TaskBlock>) : CommonRecyclerViewAdapter<TaskBlock>(
    context,
    R.layout.recycler_clean_block,
    taskBlocks
) {


    /*
    卧室-3#
目标清扫面积，
有效清扫面积，
实际清扫面积，
任务效率，
覆盖率，
有效转换率，
运行时间
    */
    override fun convert(holder: CommonViewHolder, item: TaskBlock, position: Int) {
        // Areas and efficiency are divided by 10000 and both rates by 10 before the units are
        // added, so a stored 35000 shows as 3, or 3.5 if the field is floating-point. runningTime
        // is widened to Long before the seconds-to-milliseconds ×1000, which keeps that multiply
        // out of Int overflow.
        holder.setText(R.id.tv_name, item.name)
            .setText(R.id.tv_target_clean_area, "${item.targetCleaningArea / 10000}㎡")
            .setText(R.id.tv_efficiency_clean_area, "${item.effectiveCleaningArea / 10000}㎡")
            .setText(R.id.tv_real_clean_area, "${item.actualCleaningArea / 10000}㎡")
            .setText(R.id.tv_task_efficiency, "${item.taskEfficiency / 10000}㎡/h")
            .setText(R.id.tv_coverage_rate, "${item.cleanCoverageRate / 10}%")
            .setText(R.id.tv_transform_rate, "${item.effectiveTransformRate / 10}%")
            .setText(R.id.tv_run_time, TimeUtils.millis2GmtHms(item.runningTime.toLong() * 1000))
    }
}
