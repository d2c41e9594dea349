/*
 * Binds one finished-task record to a history row, formatting its area, start and end times, and
 * coverage from raw stored values.
 */
package com.robot.appa.robot.adapter

import android.content.Context

import com.robot.appa.R
import com.robot.appa.robot.bean.Task
import com.robot.appa.utils.TimeUtils
import com.robot.appa.viewmodel.recyclerview.CommonViewHolder

import com.robot.appa.viewmodel.recyclerview.CommonRecyclerViewAdapter

class TaskAdapter(context: Context, tasks: MutableList<Task>) :
    CommonRecyclerViewAdapter<Task>(context, R.layout.recycler_task, tasks) {
    override fun convert(holder: CommonViewHolder, item: Task, position: Int) {
        // The map name shows only the text before the first hyphen, so "Hall-2" shows "Hall" and a
        // name without a hyphen shows in full. Area is divided by 10000 and coverage by 10.
        holder.setText(R.id.tv_task_name, item.name)
            .setText(R.id.tv_map_name, item.mapName.split("-")[0])
            .setText(R.id.tv_real_clean_area, "${item.actualCleaningArea / 10000}㎡")
            .setText(R.id.tv_task_start_time, TimeUtils.utcTime2String(item.startTime))
            .setText(R.id.tv_task_end_time, TimeUtils.utcTime2String(item.endTime))
            .setText(R.id.tv_coverage_rate, "${item.cleanCoverageRate / 10}%")
    }
}
