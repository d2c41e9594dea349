/*
 * Inflates one toggleable day tag per entry in the fragment's weekDayNames value. Taps add or
 * remove the position in repeatTimeMap. When the fragment is updating a SOP whose repeatType is 1,
 * days listed in repeatShow start out selected. Both getCount and createView throw if weekDayNames
 * holds no value.
 */
package app.schedule.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.adapter.ViewAdapter
import com.robot.appa.R
import com.robot.appa.schedule.view.TaskScheduleAddFragment

/**
 * @Description SOP创建的重复日期适配器
 */
class TaskScheduleRepeatAdapter(private val fragment: TaskScheduleAddFragment) : ViewAdapter() {

    override fun getCount() = fragment.weekDayNames.value!!.size

    override fun createView(position: Int, parent: ViewGroup): View {
        val view = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.item_tag_day, parent, false)
        val itemTime = view as TextView
        itemTime.text = fragment.weekDayNames.value!![position]
        itemTime.setOnClickListener {
            // Selection state drives the toggle, so the map and the highlighted tags stay in step.
            if (itemTime.isSelected) {
                fragment.repeatTimeMap.remove(position)
            } else {
                // The stored value is the 1-based day, for example "3" for position 2.
                fragment.repeatTimeMap[position] = position.plus(1).toString()
            }
            itemTime.isSelected = !itemTime.isSelected
        }
        if (fragment.scheduleType == "update" && fragment.sopDetail != null &&
            fragment.sopDetail!!.repeatType == 1){
            val repeatShow = fragment.sopDetail!!.repeatShow
            val repeatShowList = repeatShow.split(",")
            for (day in repeatShowList) {
                // A repeatShow of "2,5" preselects positions 1 and 4.
                if (position == day.toInt().minus(1)) {
                    itemTime.isSelected = true
                    fragment.repeatTimeMap[position] = position.plus(1).toString()
                }
            }
        }
        return itemTime
    }
}
