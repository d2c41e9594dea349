/*
 * Lays out a single-choice row of day tags labelled from the fragment's weekLabels. Each inflated
 * tag is appended to the fragment's tagDayViews, and tagDayPosition holds the index of the
 * selected one. A click moves the selection between entries of that shared list. Once the list
 * holds a view for every label, and the fragment is updating a schedule whose repeatType is 0, the
 * tag matching the schedule's begin date is selected.
 */
package app.schedule.adapter

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.chart.AppConfig
import app.ui.adapter.ViewAdapter
import app.util.DateUtils
import com.robot.appa.R
import com.robot.appa.schedule.view.NonScheduleAddFragment

/**
 * @Description 非作业时间段的标签布局适配器
 */
class NonScheduleTagDayAdapter(private val fragment: NonScheduleAddFragment) : ViewAdapter() {

    override fun getCount() = fragment.weekLabels.size

    override fun createView(position: Int, parent: ViewGroup): View {
        val view = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.item_tag_day, parent, false)
        val tagDay = view as TextView
        // The contains check keeps a view from being listed twice, so list indices line up with
        // label positions.
        if (!fragment.tagDayViews.contains(tagDay)) {
            fragment.tagDayViews.add(tagDay)
        }
        // Tags use 12sp text when the language is English and 16sp otherwise.
        tagDay.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (AppConfig.language == "en") 12f else 16f)
        tagDay.text = fragment.weekLabels[position]
        tagDay.setOnClickListener {
            if (position != fragment.tagDayPosition) {
                // Clearing the old tag before marking the new one keeps at most one tag selected.
                fragment.tagDayViews[fragment.tagDayPosition].isSelected = false
                fragment.tagDayPosition = position
                fragment.tagDayViews[fragment.tagDayPosition].isSelected = true
            }
        }
        // Preselection waits until every label has a view, so indexing tagDayViews below can reach
        // the target tag.
        if (fragment.tagDayViews.size >= fragment.weekLabels.size && fragment.scheduleType == "update" &&
            fragment.taskSchedule != null && fragment.taskSchedule!!.repeatType == 0) {
            try {
                val beginDate = fragment.taskSchedule!!.beginDate
                val nowDate = DateUtils.helper.formatMillis(System.currentTimeMillis(), DateUtils.helper.dateFormat)
                // Select the tag that lies as many days after today as the begin date
                if (beginDate > nowDate) {
                    val beginDateMills = DateUtils.helper.parseTime(beginDate, DateUtils.helper.dateFormat)
                    val nowDateMills = DateUtils.helper.parseTime(nowDate, DateUtils.helper.dateFormat)
                    // Half a day is added before the integer division so an hour of clock shift
                    // still rounds to whole days, for example (47h + 12h) / 24h = 2.
                    val differenceDay = ((beginDateMills - nowDateMills + 12 * 3600 * 1000L) / (24 * 3600 * 1000L)).toInt()
                    // An offset past the last tag throws, and the catch below prints the error,
                    // leaving no tag preselected.
                    fragment.tagDayViews[differenceDay].isSelected = true
                    fragment.tagDayPosition = differenceDay
                } else {
                    // A begin date that is today or earlier selects the first tag.
                    fragment.tagDayPosition = 0
                    fragment.tagDayViews[0].isSelected = true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return tagDay
    }
}
