/*
 * Binds a task to a compact row in today's list, showing its name, shortened map name, area and
 * time span.
 */
package com.robot.appa.robot.adapter

import android.content.Context

import com.robot.appa.R
import com.robot.appa.robot.bean.Task
import com.robot.appa.utils.TimeUtils
import com.robot.appa.viewmodel.recyclerview.CommonViewHolder

import com.robot.appa.viewmodel.recyclerview.CommonRecyclerViewAdapter

class TodayTaskAdapter(context: Context, tasks: MutableList<Task>) :
    CommonRecyclerViewAdapter<Task>(context, R.layout.recycler_today_task, tasks) {
    override fun convert(holder: CommonViewHolder, item: Task, position: Int) {
        // The raw start and end strings are formatted separately and then joined with a hyphen
        // into one span. The map name keeps only its part before the first hyphen.
        val beginTime = TimeUtils.utcString2Hm(item.startTime)

        val endTime = TimeUtils.utcString2Hm(item.endTime)
        holder.setText(R.id.tv_task_name, item.name)
            .setText(R.id.tv_map_name, item.mapName.split("-")[0])
            .setText(R.id.tv_real_clean_area, "${item.actualCleaningArea / 10000}㎡")
            .setText(R.id.tv_task_time, "${beginTime}-${endTime}")
    }
}
