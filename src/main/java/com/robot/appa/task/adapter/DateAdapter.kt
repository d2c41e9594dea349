/*
 * Shows each date string in a recycler list as a Chinese month/day or year label. The format is
 * chosen by chartTimeType, which callers must set before binding. Each item must have the
 * hyphen-separated shape that the chosen mode splits on.
 */
package com.robot.appa.task.adapter

import android.content.Context

import com.robot.appa.R
import com.robot.appa.task.ChartTimeType
import com.robot.appa.utils.TimeUtils
import com.robot.appa.viewmodel.recyclerview.CommonViewHolder

import com.robot.appa.viewmodel.recyclerview.CommonRecyclerViewAdapter

class DateAdapter(context: Context, date: List<String>) : CommonRecyclerViewAdapter<String>(context, R.layout.recyrecycler_task_date, date) {

    var chartTimeType = ChartTimeType.DAY

    override fun convert(holder: CommonViewHolder, item: String, position: Int) {

        when (chartTimeType) {
            ChartTimeType.DAY -> {
                val week = TimeUtils.getWeekOfDate(item)
                val dateSplit = item.split("-")
                // DAY expects yyyy-MM-dd. For example, a month part of 03 and a day part of 05
                // become 3月5日, followed by the weekday from TimeUtils.
                holder.setText(R.id.tv_date, dateSplit[1].toInt().toString() + "月" + dateSplit[2].toInt() + "日 " + week)
            }
            ChartTimeType.WEEK -> {
                val dateSplit = item.split("-")
                // WEEK expects two yyyy-MM-dd dates joined by a hyphen, six parts in all. Parts 0
                // and 3, the years, are ignored, and the two month/day pairs are shown joined by a
                // tilde.
                holder.setText(R.id.tv_date, dateSplit[1].toInt().toString() + "月" + dateSplit[2].toInt() + "日" + " ~ " + dateSplit[4].toInt() + "月" + dateSplit[5].toInt() + "日")
            }
            ChartTimeType.MONTH -> {
                val dateSplit = item.split("-")
                // MONTH reads parts 0 and 1 and shows the month before the year, for example 3月
                // 2000年.
                holder.setText(R.id.tv_date, dateSplit[1].toInt().toString() + "月" + " " + dateSplit[0] + "年")
            }
            else -> {
                // YEAR, the only remaining type, treats the whole item as a bare year.
                holder.setText(R.id.tv_date, "${item}年")
            }
        }


    }
}
