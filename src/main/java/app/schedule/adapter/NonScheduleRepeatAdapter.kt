/*
 * Inflates one toggleable day tag for each entry in the fragment's weekdayNames. Selections are
 * recorded in the fragment's selectedWeekdays map, keyed by position. When the fragment is
 * updating a schedule whose repeatType is 1, tags named in repeatShow start out selected and are
 * written into the same map.
 */
package app.schedule.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.adapter.ViewAdapter
import com.robot.appa.R
import com.robot.appa.schedule.view.NonScheduleAddFragment

/**
 * @Description 非作业时间段的重复配置
 */
class NonScheduleRepeatAdapter(private val fragment: NonScheduleAddFragment) : ViewAdapter() {

    /**
     * weekdayNames is read from resources on first use, so the fragment must be attached.
     */
    override fun getCount() = fragment.weekdayNames.size

    override fun createView(position: Int, parent: ViewGroup): View {
        val view = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.item_tag_day, parent, false)
        val tagDay = view as TextView
        tagDay.text = fragment.weekdayNames[position]
        tagDay.setOnClickListener {
            // The view's own selected state decides whether to remove or add, so the map and the
            // highlighted tags change together.
            if (tagDay.isSelected) {
                fragment.selectedWeekdays.remove(position)
            } else {
                // Values are 1-based day strings, so position 0 is stored as "1".
                fragment.selectedWeekdays[position] = position.plus(1).toString()
            }
            tagDay.isSelected = !tagDay.isSelected
        }
        if (fragment.scheduleType == "update" && fragment.taskSchedule != null &&
            fragment.taskSchedule!!.repeatType == 1) {
            val repeatShow = fragment.taskSchedule!!.repeatShow
            val repeatShowList = repeatShow.split(",")
            for (day in repeatShowList) {
                // repeatShow "1,3" preselects positions 0 and 2, and toInt throws on a non-numeric
                // entry.
                if (position == day.toInt().minus(1)) {
                    tagDay.isSelected = true
                    fragment.selectedWeekdays[position] = position.plus(1).toString()
                }
            }
        }
        return tagDay
    }
}
