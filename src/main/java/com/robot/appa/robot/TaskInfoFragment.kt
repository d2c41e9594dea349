/*
 * Shows the details of one cleaning task. The task id comes from the fragment arguments. It is
 * requested through TaskInfoViewModel on the first resume and again on pull-to-refresh. The JSON
 * reply comes back through BaseFragment's onApiSuccessCallBack or onApiErrorCallBack once
 * registerViewModelObserver has run. A successful reply fills the summary views and hands the
 * CLEANING blocks to the list adapter, and both callbacks stop the refresh spinner.
 */
package com.robot.appa.robot

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.robot.appa.R
import com.robot.appa.robot.adapter.CleanBlockAdapter
import com.robot.appa.robot.bean.CleanTaskInfo
import com.robot.appa.robot.bean.TaskBlock
import com.robot.appa.robot.bean.TaskInfo
import com.robot.appa.robot.viewmodles.TaskInfoViewModel
import com.robot.appa.utils.GsonHelper
import com.robot.appa.utils.TimeUtils
import com.robot.appa.viewmodel.baseView.BaseFragment
import com.robot.appa.widget.CircleProgress

class TaskInfoFragment : BaseFragment() {
    /**
     * Created in onResume, so the refresh listener's non-null assertion depends on onResume having
     * run before the user can pull to refresh.
     */
    private var taskViewModel: TaskInfoViewModel? = null

    private var taskId: String? = null

    private var cleanBlockList: MutableList<TaskBlock> = ArrayList()
    /**
     * Built on first use with the initial empty list; later data reaches it only through update().
     */
    private val cleanBlockAdapter: CleanBlockAdapter by lazy {
        CleanBlockAdapter(requireContext(), cleanBlockList)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_task_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // TaskListFragment puts the tapped task's id under this same key when it navigates here.
        taskId = arguments?.getString("taskId")

        requireView().findViewById<ImageView>(R.id.iv_back)
            .setOnClickListener { Navigation.findNavController(it).navigateUp() }

        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_task)
            .setColorSchemeColors(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.color_theme
                )
            )
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_task)
            .setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    if (taskId != null) {
                        taskViewModel!!.getTaskInfo(taskId!!)
                    }
                }
            })
    }

    override fun onResume() {
        super.onResume()
        // onCreateView inflates a new view every time, so a recreated view has no adapter yet and
        // setup must run again even when the view model already exists.
        if (taskViewModel == null ||
            requireView().findViewById<RecyclerView>(R.id.rv_clean_block).adapter == null
        ) {
            if (taskViewModel == null) {
                taskViewModel = TaskInfoViewModel()
            }

            // Shows the spinner before the request; the success and error callbacks both clear it.
            if (taskId != null) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_task).isRefreshing =
                    true
                taskViewModel!!.getTaskInfo(taskId!!)
            }

            requireView().findViewById<RecyclerView>(R.id.rv_clean_block).layoutManager =
                LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

            requireView().findViewById<RecyclerView>(R.id.rv_clean_block).adapter =
                cleanBlockAdapter
        }
        registerViewModelObserver(taskViewModel!!)
    }

    override fun onApiSuccessCallBack(data: String) {
        super.onApiSuccessCallBack(data)
        // Cleared before parsing so the spinner stops whatever status the reply carries.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_task).isRefreshing =
            false

        val mTaskInfo = GsonHelper.getInstance().fromJson(data, TaskInfo::class.java)
        // Any status other than 200 leaves the views and list as they were.
        if (mTaskInfo.status == 200) {
            handleTaskInfo(mTaskInfo.task)

            // A null or empty block list returns early, so the adapter keeps the blocks it already
            // had.
            if (mTaskInfo.task.taskBlocks.isNullOrEmpty()) {
                return
            } else {
                // Only the cleaning sub-tasks are listed
                cleanBlockList =
                    mTaskInfo.task.taskBlocks.filter { s -> s.subTaskType == "CLEANING" }
                        .toMutableList()
                cleanBlockAdapter.update(cleanBlockList)
            }
        }
    }

    override fun onApiErrorCallBack(error: String) {
        super.onApiErrorCallBack(error)
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_task).isRefreshing =
            false
    }

    private fun handleTaskInfo(tasks: CleanTaskInfo) {
        requireView().findViewById<TextView>(R.id.tv_task_name).text = tasks.name
        // Show only the part of the map name before the first '-'
        requireView().findViewById<TextView>(R.id.tv_map_name).text =
            tasks.mapName.split("-")[0]
        requireView().findViewById<TextView>(R.id.tv_task_start_time).text =
            TimeUtils.utcTime2String(tasks.startTime)
        requireView().findViewById<TextView>(R.id.tv_task_end_time).text =
            TimeUtils.utcTime2String(tasks.endTime)
        // The coverage rate is divided by 10 before it reaches the progress view, so a rate of 850
        // gives a progress of 85.
        requireView().findViewById<CircleProgress>(R.id.task_progress).setProgress(
            tasks.cleanCoverageRate / 10
        )
        // Each area and rate value below is divided by 10000 before the unit is added, so a value
        // of 50000 is shown as 5 with its unit.
        requireView().findViewById<TextView>(R.id.tv_task_efficiency_area).text =
            (tasks.effectiveCleaningArea / 10000).toString() + "㎡"
        requireView().findViewById<TextView>(R.id.tv_task_efficiency_rate).text =
            (tasks.taskEfficiency / 10000).toString() + "㎡/h"
        requireView().findViewById<TextView>(R.id.tv_target_clean_area).text =
            (tasks.targetCleaningArea / 10000).toString() + "㎡"
        requireView().findViewById<TextView>(R.id.tv_actual_clean_area).text =
            (tasks.actualCleaningArea / 10000).toString() + "㎡"
        requireView().findViewById<TextView>(R.id.tv_actual_clean_efficiency).text =
            (tasks.actualCleaningRate / 10000).toString() + "㎡/h"
        requireView().findViewById<TextView>(R.id.tv_effective_clean_efficiency).text =
            (tasks.effectiveCleaningRate / 10000).toString() + "㎡/h"
    }
}
