/*
 * Builds one ScheduleRequest and sends it either as a new SOP or, when schedule_type is "update"
 * and a RobotSopDetail was passed, as an update carrying that SOP's id; update mode also shows the
 * delete button. Robots and clean plans load through the shared TaskScheduleViewModel. Each robot
 * result preselects the stored robotSn and, if it is found, requests that robot's plans, whose
 * result preselects the stored plan name. Save calls checkRequest, which validates and fills the
 * repeat fields, before starting the IO call; createSopRes and resultMessage report save and
 * delete, and each navigates back on success.
 */
package com.robot.appa.schedule.view

import android.app.TimePickerDialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import app.common.ScheduleSingleton
import app.common.updateSop
import app.project.repository.ProjectRepository
import app.robot.core.common.listener.OnItemClickListener
import app.schedule.action.createSopCoroutine
import app.schedule.action.deleteSopCoroutine
import app.schedule.adapter.TaskScheduleProjectObserver
import app.schedule.adapter.TaskScheduleRepeatAdapter
import app.schedule.adapter.TaskScheduleTagDayAdapter
import app.util.DateUtils
import app.util.FastClickGuard
import app.util.ToastHolder
import com.google.gson.Gson
import com.robot.appa.R
import com.robot.appa.network.http.net.DataState
import com.robot.appa.project.viewmodel.ProjectViewModel
import com.robot.appa.project.viewmodel.ProjectViewModelFactory
import com.robot.appa.robot.bean.CleanPlan
import com.robot.appa.robot.bean.RobotInfo
import com.robot.appa.schedule.adapter.SelectPlanAdapter
import com.robot.appa.schedule.adapter.SelectRobotAdapter
import com.robot.appa.schedule.adapter.TipTimeAdapter
import com.robot.appa.schedule.bean.RobotSopDetail
import com.robot.appa.schedule.bean.ScheduleRequest
import com.robot.appa.schedule.bean.TipTime
import com.robot.appa.schedule.viewmodel.TaskScheduleViewModel
import com.robot.appa.schedule.viewmodel.TaskScheduleViewModelFactory
import com.robot.appa.widget.tag.TagLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Creates an SOP ("add") or edits / deletes the one passed as "task_schedule" ("update"): robot,
 * clean plan, start and end time, repeat by day or by weekdays, reminder time.
 */
class TaskScheduleAddFragment : Fragment() {

    /**
     * Filled step by step by the pickers and click handlers; checkRequest sets repeatType,
     * repeatShow and, for daily repeat, beginDate just before sending.
     */
    @JvmField
    var scheduleRequest = ScheduleRequest()

    /** The project id, set by TaskScheduleProjectObserver. */
    @JvmField
    var planTimestamp: Long = 0

    /**
     * Only "update" together with a passed SOP turns on edit mode; null or any other value creates
     * a new SOP.
     */
    val scheduleType: String? by lazy { arguments?.getString("schedule_type") }
    val sopDetail: RobotSopDetail? by lazy { arguments?.getParcelable("task_schedule") }

    val weekDayNames by lazy { MutableLiveData(resources.getStringArray(R.array.week_name)) }
    val dayNames by lazy { DateUtils.helper.buildRelativeDayLabels().toTypedArray() }
    /**
     * checkRequest sorts this by key before joining the values, so entries 3→"x" and 1→"y" give
     * repeatShow "y,x" whatever order they were added in.
     */
    val repeatTimeMap = HashMap<Int, String>()
    val tagDayViews = ArrayList<TextView>()
    /**
     * -1 means no day chosen; checkRequest treats it as 0, an offset of zero days from now.
     */
    var tagDayPosition = -1
    /**
     * Either "day" or "week"; switchRepeatMode toggles it together with the visible tag layout.
     */
    var repeatMode = "day"

    private val robots = ArrayList<RobotInfo>()
    private val plans = ArrayList<CleanPlan>()
    private val tipTimes = ArrayList<TipTime>()
    /**
     * Minute values as strings, in the same order as the tipTimes labels, so one position indexes
     * both.
     */
    private val tipMinutes by lazy { resources.getStringArray(R.array.sop_tip_time) }
    private val robotAdapter by lazy { SelectRobotAdapter(requireContext(), robots) }
    private val planAdapter by lazy { SelectPlanAdapter(requireContext(), plans) }
    private val tipTimeAdapter by lazy { TipTimeAdapter(requireContext(), tipTimes) }

    private val projectViewModel: ProjectViewModel by activityViewModels {
        ProjectViewModelFactory(ProjectRepository.getInstance())
    }

    /** Shared with the schedule manager's pages (same NavHostFragment scope). */
    private val scheduleViewModel: TaskScheduleViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
        factoryProducer = { TaskScheduleViewModelFactory(ScheduleSingleton.getRepository()) }
    )

    /**
     * Public accessor for the private view model, for code that holds only this fragment.
     */
    fun getViewModel(): TaskScheduleViewModel = scheduleViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_task_schedule_add, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Defaults to today; update mode overwrites it, and checkRequest sets it again for daily
        // repeat.
        scheduleRequest.beginDate = DateUtils.helper.formatMillis(System.currentTimeMillis(), DateUtils.helper.dateFormat)
        // One label per entry of sop_tip_time, kept in the same order as tipMinutes.
        tipMinutes.forEach { tipTimes.add(TipTime(getString(R.string.sop_tip_minutes, it))) }

        val sop = sopDetail
        // sop is a local copy of the lazy sopDetail, so it can be smart-cast to non-null here and
        // in the click handlers.
        if (scheduleType == "update" && sop != null) {
            view.findViewById<Button>(R.id.btn_delete).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tv_title).text = getString(R.string.update_schedule_task)
            view.findViewById<TextView>(R.id.tv_start_time).text = sop.workStartTime
            view.findViewById<TextView>(R.id.tv_end_time).text = sop.workEndTime
            scheduleRequest.robotSn = sop.robotSn
            scheduleRequest.cleanPlan = sop.cleanPlan
            scheduleRequest.beginDate = sop.beginDate
            scheduleRequest.workStartTime = sop.workStartTime
            scheduleRequest.workEndTime = sop.workEndTime
            scheduleRequest.tipTime = sop.tipTime
            // Looks up the number as a string: tipTime 15 matches an entry "15" if the array has
            // one, and a value not in the array gives -1, which means no selection.
            tipTimeAdapter.selectedPosition = tipMinutes.indexOf(sop.tipTime.toString())
            // repeatMode starts as "day", so one switch gives weekly mode; repeatType 0 leaves
            // daily mode in place.
            if (sop.repeatType == 1) switchRepeatMode()
        }

        view.findViewById<TagLayout>(R.id.tag_week).adapter = TaskScheduleRepeatAdapter(this)
        view.findViewById<TagLayout>(R.id.tag_day).adapter = TaskScheduleTagDayAdapter(this)
        // When no day is chosen yet and tag views exist, the first tag is selected, which
        // checkRequest treats as an offset of 0 days.
        if (tagDayPosition < 0 && tagDayViews.isNotEmpty()) {
            tagDayPosition = 0
            tagDayViews[0].isSelected = true
        }

        view.findViewById<RecyclerView>(R.id.rv_robot).adapter = robotAdapter
        view.findViewById<RecyclerView>(R.id.rv_clean_plan).adapter = planAdapter
        view.findViewById<RecyclerView>(R.id.rv_tip_time).adapter = tipTimeAdapter
        // Picking a robot loads its clean plans; the plan choice is cleared unless it is the stored one.
        robotAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(itemView: View, position: Int) {
                robotAdapter.selectedPosition = position
                robotAdapter.notifyDataSetChanged()
                if (scheduleRequest.robotSn != robots[position].robotSn) scheduleRequest.cleanPlan = ""
                scheduleRequest.robotSn = robots[position].robotSn
                scheduleViewModel.getCleanPlanList(scheduleRequest.robotSn)
            }
        })
        planAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(itemView: View, position: Int) {
                planAdapter.selectedPosition = position
                planAdapter.notifyDataSetChanged()
                scheduleRequest.cleanPlan = plans[position].planName
            }
        })
        tipTimeAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(itemView: View, position: Int) {
                tipTimeAdapter.selectedPosition = position
                tipTimeAdapter.notifyDataSetChanged()
                // Stores the minute count itself; the string at this position is parsed as an Int.
                scheduleRequest.tipTime = tipMinutes[position].toInt()
            }
        })

        scheduleViewModel.robotList.observe(viewLifecycleOwner) {
            robots.clear()
            // Cleared first, so a failed load shows no robots.
            if (it.dataState == DataState.STATE_SUCCESS && it.data != null) robots.addAll(it.data!!)
            // -1 when the stored robot is absent; in update mode this restores the SOP's robot.
            robotAdapter.selectedPosition = robots.indexOfFirst { r -> r.robotSn == scheduleRequest.robotSn }
            robotAdapter.updateData(robots)
            // Plans load only for a robot that was found; their observer then selects
            // scheduleRequest.cleanPlan by name.
            if (robotAdapter.selectedPosition >= 0) scheduleViewModel.getCleanPlanList(scheduleRequest.robotSn)
        }
        scheduleViewModel.cleanPlanList.observe(viewLifecycleOwner) {
            plans.clear()
            if (it.dataState == DataState.STATE_SUCCESS && it.data != null) plans.addAll(it.data!!)
            // Selects by plan name, giving -1 if the name is empty or absent from the list.
            planAdapter.selectedPosition = plans.indexOfFirst { p -> p.planName == scheduleRequest.cleanPlan }
            planAdapter.updateData(plans)
        }
        // Reports both create and update, because the update branch of save posts its result here
        // too.
        scheduleViewModel.createSopRes.observe(viewLifecycleOwner) {
            if (it.dataState == DataState.STATE_SUCCESS) {
                showToast(getString(R.string.schedule_save_success))
                Navigation.findNavController(view).navigateUp()
            } else {
                showToast(it.message ?: getString(R.string.toast_save_fail))
            }
        }
        // Delete result; with no server message the failure toast is empty.
        scheduleViewModel.resultMessage.observe(viewLifecycleOwner) {
            if (it.dataState == DataState.STATE_SUCCESS) {
                showToast(getString(R.string.delete_success))
                Navigation.findNavController(view).navigateUp()
            } else {
                showToast(it.message ?: "")
            }
        }

        view.findViewById<ImageView>(R.id.iv_back).setOnClickListener { Navigation.findNavController(it).navigateUp() }
        view.findViewById<TextView>(R.id.tv_start_time).setOnClickListener {
            // The picker always opens at 00:00 in 24-hour mode, not at the time already chosen.
            TimePickerDialog(requireContext(), { _, hourOfDay, minute ->
                view.findViewById<TextView>(R.id.tv_start_time).text = DateUtils.helper.formatHourMinute(hourOfDay, minute)
                scheduleRequest.workStartTime = DateUtils.helper.formatHourMinute(hourOfDay, minute)
            }, 0, 0, true).show()
        }
        view.findViewById<TextView>(R.id.tv_end_time).setOnClickListener {
            TimePickerDialog(requireContext(), { _, hourOfDay, minute ->
                view.findViewById<TextView>(R.id.tv_end_time).text = DateUtils.helper.formatHourMinute(hourOfDay, minute)
                scheduleRequest.workEndTime = DateUtils.helper.formatHourMinute(hourOfDay, minute)
            }, 0, 0, true).show()
        }
        // Tapping the date label switches between daily and weekly repeat.
        view.findViewById<TextView>(R.id.tv_date).setOnClickListener { switchRepeatMode() }
        view.findViewById<Button>(R.id.btn_save).setOnClickListener {
            if (FastClickGuard.isFastClick()) return@setOnClickListener
            // checkRequest also fills the repeat fields; when it returns a message, that message
            // is shown and nothing is sent.
            checkRequest()?.let { showToast(it); return@setOnClickListener }
            scheduleViewModel.viewModelScope.launch(Dispatchers.IO) {
                if (scheduleType == "update" && sop != null) {
                    // Gson turns the request into JSON, then the edited SOP's "id" is added; the
                    // result is posted to createSopRes, so the save observer handles it.
                    val params = JSONObject(Gson().toJson(scheduleRequest)).put("id", sop.id)
                    scheduleViewModel.repository.executeResp({ scheduleViewModel.repository.updateSop(params) }, scheduleViewModel.createSopRes)
                } else {
                    scheduleViewModel.createSopCoroutine(scheduleRequest)
                }
            }
        }
        view.findViewById<Button>(R.id.btn_delete).setOnClickListener {
            // Delete needs the passed SOP, so in add mode a tap does nothing.
            if (sop == null || FastClickGuard.isFastClick()) return@setOnClickListener
            // planTimestamp holds the project id and is copied at click time for the coroutine.
            val projectId = planTimestamp
            scheduleViewModel.viewModelScope.launch(Dispatchers.IO) { scheduleViewModel.deleteSopCoroutine(projectId, sop.id) }
        }

        projectViewModel.projectInfo.observe(viewLifecycleOwner, TaskScheduleProjectObserver<Any>(this))
    }

    /**
     * Fills the repeat fields and returns the message of the first rule broken, or null: a robot
     * and a plan are chosen, both times are set and differ (an end before the start runs into the
     * next day), and weekly repeat has at least one weekday; daily repeat starts on the chosen day.
     */
    fun checkRequest(): String? {
        // The first rule that fails wins: with neither a robot nor a plan chosen, only the robot
        // message is returned.
        when {
            scheduleRequest.robotSn.isEmpty() -> return getString(R.string.select_robot_tip)
            scheduleRequest.cleanPlan.isEmpty() -> return getString(R.string.select_plan_tip)
            scheduleRequest.workStartTime.isEmpty() -> return getString(R.string.add_start_time)
            scheduleRequest.workEndTime.isEmpty() -> return getString(R.string.add_end_time)
            // Plain string comparison of two times formatted by the same helper, so 08:00 and
            // 08:00 match exactly.
            scheduleRequest.workStartTime == scheduleRequest.workEndTime -> return getString(R.string.start_end_time_equal)
        }
        if (repeatMode == "week") {
            if (repeatTimeMap.isEmpty()) return getString(R.string.select_repeat_week)
            scheduleRequest.repeatType = 1
            // Entries 5→"x" and 2→"y" become "y,x".
            scheduleRequest.repeatShow = repeatTimeMap.toSortedMap().values.joinToString(",")
        } else {
            scheduleRequest.repeatType = 0
            scheduleRequest.repeatShow = ""
            // Offset in whole days from now, computed in Long because of 24L: tagDayPosition 2
            // gives now + 2 × 86,400,000 ms, the date two days ahead.
            val beginTime = System.currentTimeMillis() + tagDayPosition.coerceAtLeast(0) * 24L * 60 * 60 * 1000
            scheduleRequest.beginDate = DateUtils.helper.formatMillis(beginTime, DateUtils.helper.dateFormat)
        }
        return null
    }

    /**
     * Flips the mode, shows one tag layout and hides the other, and swaps the texts of the two
     * repeat labels.
     */
    private fun switchRepeatMode() {
        val week = repeatMode != "week"
        repeatMode = if (week) "week" else "day"
        requireView().findViewById<TagLayout>(R.id.tag_week).visibility = if (week) View.VISIBLE else View.GONE
        requireView().findViewById<TagLayout>(R.id.tag_day).visibility = if (week) View.GONE else View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_repeat).text = getString(if (week) R.string.change_to_weekly else R.string.title_repeat_date_day)
        requireView().findViewById<TextView>(R.id.tv_date).text = getString(if (week) R.string.title_repeat_date_day else R.string.change_to_weekly)
    }

    private fun showToast(text: String) {
        // Same centred toast as in the project screens: the text is set on the shared ToastHolder
        // view because the custom view replaces the text given to makeText.
        val toast = Toast.makeText(ToastHolder.context, text, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        ToastHolder.toastTextView.text = text
        toast.view = ToastHolder.toastTextView
        toast.show()
    }
}
