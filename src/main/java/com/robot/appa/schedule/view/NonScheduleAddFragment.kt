/*
 * Screen for adding or editing a recurring non-work time window, with a start and end time, an
 * optional remark, and either weekday repetition or a start-day offset. Pickers, tag adapters and
 * the project observer write into the shared public fields (nonWorkRequest, selectedWeekdays,
 * repeatMode, tagDayPosition, tagDayViews, projectId), because each adapter and the observer is
 * given this fragment. Save validates those fields, fills the repeat data, then opens a
 * confirmation dialog whose action is NonScheduleSubmitAction. Delete runs
 * removeExcludeSopCoroutine on the IO dispatcher. Results come back through two LiveData streams
 * observed in onActivityCreated, which close the loading dialog, show a toast and navigate up on
 * success.
 */
package com.robot.appa.schedule.view

import android.annotation.SuppressLint
import android.app.TimePickerDialog
import android.graphics.Paint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.Navigation
import com.robot.appa.R
import com.robot.appa.network.http.net.DataState
import com.robot.appa.project.viewmodel.ProjectViewModel
import com.robot.appa.project.viewmodel.ProjectViewModelFactory
import com.robot.appa.schedule.bean.NonWorkRequest
import com.robot.appa.schedule.bean.NonWorkResponse
import com.robot.appa.schedule.viewmodel.TaskScheduleViewModel
import com.robot.appa.schedule.viewmodel.TaskScheduleViewModelFactory
import com.robot.appa.widget.LoadingDialog
import com.robot.appa.widget.tag.TagLayout
import app.common.ScheduleSingleton
import app.controller.CommonDialog
import app.project.repository.ProjectRepository
import app.schedule.action.removeExcludeSopCoroutine
import app.schedule.adapter.NonScheduleProjectObserver
import app.schedule.adapter.NonScheduleRepeatAdapter
import app.schedule.adapter.NonScheduleSubmitAction
import app.schedule.adapter.NonScheduleTagDayAdapter
import app.util.DateUtils
import app.util.DialogClickListener
import app.util.FastClickGuard
import app.util.ToastHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NonScheduleAddFragment : Fragment() {

    @JvmField
    var nonWorkRequest = NonWorkRequest()
    /**
     * Only the values are read, at save, where they are joined into repeatShow; an empty map
     * blocks saving in week mode.
     */
    val selectedWeekdays = HashMap<Int, String>()


    /**
     * Read lazily from the arguments; with no arguments both are null. Edit mode needs "update"
     * plus a non-null taskSchedule.
     */
    val scheduleType: String? by lazy { arguments?.getString("schedule_type") }
    val taskSchedule: NonWorkResponse? by lazy {
        arguments?.getParcelable("task_schedule")
    }

    /**
     * Either "day" or "week"; at save and in the toggle, any value other than "week" is handled as
     * day mode.
     */
    var repeatMode = "day"
    /**
     * Index of the chosen day tag, with -1 meaning none; at save it is used as a whole-day offset
     * from now.
     */
    var tagDayPosition = -1

    /**
     * Passed as the project argument of the delete call; stays 0 unless something outside this
     * class's own code sets it.
     */
    @JvmField
    var projectId: Long = 0

    /**
     * Shared with the host activity, so project info loaded elsewhere in the activity is seen
     * here.
     */
    private val projectViewModel: ProjectViewModel by activityViewModels {
        ProjectViewModelFactory(ProjectRepository.getInstance())
    }

    /**
     * Scoped to the parent fragment, so sibling fragments share it. requireParentFragment throws
     * if this fragment is not hosted inside another fragment when the view model is first used.
     */
    private val safeScheduleViewModel: TaskScheduleViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
        factoryProducer = {
            TaskScheduleViewModelFactory(ScheduleSingleton.getRepository())
        }
    )

    /**
     * Gives other classes, such as the submit action, access to the private view model.
     */
    fun getScheduleViewModel(): TaskScheduleViewModel {
        return safeScheduleViewModel
    }

    /**
     * Views of the day tags, appended from outside this class; index 0 is selected by default once
     * the view exists.
     */
    val tagDayViews = ArrayList<TextView>()
    /**
     * Lazy because it needs a context, which exists only once the fragment is attached.
     */
    val loadingDialog by lazy { LoadingDialog(requireContext(), 10000L) }

    override fun onCreateView(inflater: LayoutInflater,container: ViewGroup?,savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_add_non_schedule, container, false)
    }

    /**
     * Observers use viewLifecycleOwner, so they stop when the view is destroyed and are not
     * duplicated across view recreations.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)


        // Result of saving. Failure shows the returned message, or a generic save-failed text if
        // there is none.
        getScheduleViewModel().createNonWorkRes.observe(viewLifecycleOwner) {
            loadingDialog.dismiss()
            if (it.dataState == DataState.STATE_SUCCESS) {
                showToast(getString(R.string.schedule_save_success))
                // The NavController is found through the back-button view because this callback is
                // not given a view.
                Navigation.findNavController(requireView().findViewById<ImageView>(R.id.iv_back)).navigateUp()
            } else {
                showToast(it.message ?: getString(R.string.toast_save_fail))
            }
        }

        // Result of deleting; on failure an absent message is shown as an empty toast.
        getScheduleViewModel().resultMessage.observe(viewLifecycleOwner) {
            loadingDialog.dismiss()
            if (it.dataState == DataState.STATE_SUCCESS) {
                showToast(getString(R.string.delete_success))
                Navigation.findNavController(requireView().findViewById<ImageView>(R.id.iv_back)).navigateUp()
            } else {
                showToast(it.message ?: "")
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 给 "重复日期日" 添加下划线
        requireView().findViewById<TextView>(R.id.tv_date).paint.flags = (Paint.UNDERLINE_TEXT_FLAG)

        // Defaults to today. Edit mode replaces it, and day-mode saving overwrites it again.
        nonWorkRequest.beginDate = DateUtils.helper.formatMillis(System.currentTimeMillis(), DateUtils.helper.dateFormat)

        // Edit mode fills the form and the request from the passed schedule and shows the delete
        // button.
        if (scheduleType == "update" && taskSchedule != null) {
            requireView().findViewById<Button>(R.id.btn_delete).visibility = View.VISIBLE

            requireView().findViewById<TextView>(R.id.tv_title).text = getString(R.string.update_non_schedule_task)
            requireView().findViewById<TextView>(R.id.tv_start_time).text = taskSchedule!!.startTime
            requireView().findViewById<TextView>(R.id.tv_end_time).text = taskSchedule!!.endTime
            requireView().findViewById<EditText>(R.id.edt_remark).setText(taskSchedule!!.reason)

            nonWorkRequest.beginDate = taskSchedule!!.beginDate
            nonWorkRequest.startTime = taskSchedule!!.startTime
            nonWorkRequest.endTime = taskSchedule!!.endTime

            // repeatType 0 means day mode and 1 means week mode; any other value keeps the
            // layout's default visibility while repeatMode stays "day".
            if (taskSchedule!!.repeatType == 0) {
                repeatMode = "day"
                requireView().findViewById<TagLayout>(R.id.tag_week).visibility = View.GONE
                requireView().findViewById<TagLayout>(R.id.tag_day).visibility = View.VISIBLE

                requireView().findViewById<TextView>(R.id.tv_repeat).text = getString(R.string.title_repeat_date_day)
                requireView().findViewById<TextView>(R.id.tv_date).text = getString(R.string.change_to_weekly)
            } else if (taskSchedule!!.repeatType == 1) {
                repeatMode = "week"
                requireView().findViewById<TagLayout>(R.id.tag_week).visibility = View.VISIBLE
                requireView().findViewById<TagLayout>(R.id.tag_day).visibility = View.GONE

                // In both modes tv_date shows the label of the other mode, so tapping it switches
                // to that mode.
                requireView().findViewById<TextView>(R.id.tv_repeat).text = getString(R.string.change_to_weekly)
                requireView().findViewById<TextView>(R.id.tv_date).text = getString(R.string.title_repeat_date_day)
            }
        }


        // Each adapter gets this fragment so it can read and write the shared selection fields.
        requireView().findViewById<TagLayout>(R.id.tag_week).adapter = NonScheduleRepeatAdapter(this)
        requireView().findViewById<TagLayout>(R.id.tag_day).adapter = NonScheduleTagDayAdapter(this)


        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener { Navigation.findNavController(it).navigateUp() }

        // The picker always opens at 00:00 in 24-hour form. The label and the request get the same
        // formatted string.
        requireView().findViewById<TextView>(R.id.tv_start_time).setOnClickListener {
            TimePickerDialog(requireContext(), { _, hourOfDay, minute ->
                requireView().findViewById<TextView>(R.id.tv_start_time).text = DateUtils.helper.formatHourMinute(hourOfDay, minute)
                nonWorkRequest.startTime = DateUtils.helper.formatHourMinute(hourOfDay, minute)
            }, 0, 0, true).show()
        }

        requireView().findViewById<TextView>(R.id.tv_end_time).setOnClickListener {
            TimePickerDialog(requireContext(), { _, hourOfDay, minute ->
                requireView().findViewById<TextView>(R.id.tv_end_time).text = DateUtils.helper.formatHourMinute(hourOfDay, minute)
                nonWorkRequest.endTime = DateUtils.helper.formatHourMinute(hourOfDay, minute)
            }, 0, 0, true).show()
        }

        // Checks run in order and stop at the first failure: double tap, missing start, missing
        // end, equal times, invalid remark, then no weekday chosen in week mode.
        requireView().findViewById<Button>(R.id.btn_save).setOnClickListener {
            if (FastClickGuard.isFastClick()) {
                return@setOnClickListener
            }
            if (nonWorkRequest.startTime.isEmpty()) {
                val message = getString(R.string.add_start_time)
                showToast(message)
                return@setOnClickListener
            }
            if (nonWorkRequest.endTime.isEmpty()) {
                val message = getString(R.string.add_end_time)
                showToast(message)
                return@setOnClickListener
            }
            // A plain string comparison, so it relies on both times coming from the same
            // formatter.
            if (nonWorkRequest.startTime == nonWorkRequest.endTime) {
                val message = getString(R.string.start_end_time_equal)
                showToast(message)
                return@setOnClickListener
            }

            var inputTask = requireView().findViewById<EditText>(R.id.edt_remark)
            var inputContent = inputTask.text.toString()
            if (inputContent.isNotEmpty()) {
                // Allows 1 to 16 characters drawn from CJK unified ideographs, ASCII letters,
                // digits, underscore, dot and hyphen. Spaces fail, and an empty remark skips this
                // check.
                val regex = "^[\\u4E00-\\u9FA5a-zA-Z0-9_.-]{1,16}$"
                val isValid = Regex(regex).matches(inputContent)
                if (!isValid) {
                    val message = getString(R.string.toast_remark_error)
                    showToast(message)
                    return@setOnClickListener
                }
            }

            if (repeatMode == "week") {
                if (selectedWeekdays.isEmpty()) {
                    val message = getString(R.string.select_repeat_week)
                    showToast(message)
                    return@setOnClickListener
                } else {
                    nonWorkRequest.repeatType = 1
                    // The map values are printed as a list, then brackets and spaces are removed:
                    // values Mon and Wed give "[Mon, Wed]" and then "Mon,Wed". In week mode
                    // beginDate keeps its earlier value.
                    nonWorkRequest.repeatShow = selectedWeekdays.values.toString()
                        .replace("[", "")
                        .replace("]", "")
                        .replace(" ", "")
                }
            } else {
                nonWorkRequest.repeatType = 0
                // Int arithmetic in milliseconds: position 2 gives 2 × 86,400,000 = 172,800,000,
                // so beginDate is two days from now.
                val addTime = tagDayPosition * 24 * 60 * 60 * 1000
                val beginTime = System.currentTimeMillis() + addTime
                nonWorkRequest.beginDate = DateUtils.helper.formatMillis(beginTime, DateUtils.helper.dateFormat)
            }

            // Saving is not sent here; the dialog's listener wraps NonScheduleSubmitAction, which
            // receives this fragment. The positive button is labelled cancel and the negative one
            // add.
            CommonDialog(
                requireContext(), R.style.MyDialogStyle
            ).apply {
                titleView?.text = getString(R.string.no_schedule_tip)
                setCanceledOnTouchOutside(false)
                messageView?.text = getString(R.string.no_schedule_content)
                positiveButton?.text = getString(R.string.dialog_cancel)
                negativeButton?.text = getString(R.string.no_schedule_add)
                listener = DialogClickListener(NonScheduleSubmitAction(this@NonScheduleAddFragment))
            }.show()
        }

        //"重复周/重复日"转换
        requireView().findViewById<TextView>(R.id.tv_date).setOnClickListener {
            // Same view switch as in edit mode. Switching keeps the weekday selection and
            // tagDayPosition.
            if (repeatMode == "week") {
                repeatMode = "day"
                requireView().findViewById<TagLayout>(R.id.tag_week).visibility = View.GONE
                requireView().findViewById<TagLayout>(R.id.tag_day).visibility = View.VISIBLE

                requireView().findViewById<TextView>(R.id.tv_repeat).text = getString(R.string.title_repeat_date_day)
                requireView().findViewById<TextView>(R.id.tv_date).text = getString(R.string.change_to_weekly)
            } else {
                repeatMode = "week"
                requireView().findViewById<TagLayout>(R.id.tag_week).visibility = View.VISIBLE
                requireView().findViewById<TagLayout>(R.id.tag_day).visibility = View.GONE

                requireView().findViewById<TextView>(R.id.tv_repeat).text = getString(R.string.change_to_weekly)
                requireView().findViewById<TextView>(R.id.tv_date).text = getString(R.string.title_repeat_date_day)
            }
        }

        requireView().findViewById<Button>(R.id.btn_cancel).setOnClickListener { Navigation.findNavController(it).navigateUp() }

        // Ignored when no schedule is being edited. Otherwise the loading dialog is shown and the
        // result arrives through resultMessage.
        requireView().findViewById<Button>(R.id.btn_delete).setOnClickListener {
            if (taskSchedule == null || FastClickGuard.isFastClick()) {
                return@setOnClickListener
            }
            loadingDialog.show()

            // Values are copied before launch, and the launch uses the view model's scope, so the
            // call is not cancelled when this fragment's view goes away.
            val ps = projectId
            val non = taskSchedule?.id ?: 0
            getScheduleViewModel().viewModelScope.launch(Dispatchers.IO) {
                getScheduleViewModel().removeExcludeSopCoroutine(ps, non)
            }
        }

        // Selects the first day tag if no day is selected yet and the tag views have been added.
        if (tagDayPosition < 0 && tagDayViews.isNotEmpty()) {
            tagDayPosition = 0
            tagDayViews[0].isSelected = true
        }

        // The observer receives this fragment so it can act on project info from the shared
        // activity view model.
        projectViewModel.projectInfo.observe(viewLifecycleOwner, NonScheduleProjectObserver<Any>(this))
    }

    // Shows a centered toast using the shared toast view
    private fun showToast(text: String) {
        // Uses the shared context and text view from ToastHolder as a custom view, shown centred.
        // Setting a custom toast view is deprecated on newer Android.
        val toast = Toast.makeText(ToastHolder.context, text, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        ToastHolder.toastTextView.text = text
        toast.view = ToastHolder.toastTextView
        toast.show()
    }

    /**
     * Lazy; reading resources needs an attached fragment at first access.
     */
    val weekdayNames by lazy { resources.getStringArray(R.array.week_name) }
    /**
     * Day labels from DateUtils, built on first access.
     */
    val weekLabels by lazy { DateUtils.helper.buildRelativeDayLabels().toTypedArray() }



}
