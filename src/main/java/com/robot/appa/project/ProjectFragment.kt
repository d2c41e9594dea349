/*
 * Shows cleaning statistics for one organization: summary figures, a coverage ring and a line
 * chart of effective cleaning area by day, week or month. On the first resume it asks the view
 * model for the team list. The shared success callback parses that reply, fills the team list,
 * then at once asks for day task data for the shown date. After that, the tab listener,
 * pull-to-refresh, the date picker and the team popup each set isGetTaskData before calling the
 * view model, so the reply is parsed as TaskData. chartDataType picks which request is sent and
 * how the label and x axis are formatted.
 */
package com.robot.appa.project

import android.app.DatePickerDialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.google.android.material.tabs.TabLayout
import com.robot.appa.R
import com.robot.appa.project.adapter.ProjectTeamAdapter
import com.robot.appa.project.bean.ChartsData
import com.robot.appa.project.bean.Org
import com.robot.appa.project.bean.ProjectTeam
import com.robot.appa.project.bean.TaskData
import com.robot.appa.project.bean.TotalData
import com.robot.appa.project.viewmodles.TaskDataViewModel
import com.robot.appa.utils.GsonHelper
import com.robot.appa.utils.TimeUtils
import com.robot.appa.viewmodel.baseView.BaseFragment
import com.robot.appa.viewmodel.recyclerview.OnItemClickListener
import com.robot.appa.widget.CircleProgress
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Overrides the BaseFragment callbacks onApiSuccessCallBack and onApiErrorCallBack, which receive
 * raw response strings; this fragment decides from its own flags how each string is parsed.
 */
class ProjectFragment: BaseFragment() {

    /**
     * Organization id sent with each task data request. It is read from the "orgId" argument on
     * the first resume, falls back to 0 when there are no arguments, and is replaced when a team
     * is picked in the popup.
     */
    private var orgId = 0L

    private val TAG = "ProjectFragment"

    /**
     * Current grouping mode. It starts as DAY and only getTaskData changes it, so the date picker
     * reuses whatever mode the last tab request set.
     */
    private var chartDataType = ChartDataType.DAY

    // Tell which request the next API callback answers
    private var isGetProjectTeam = false

    /**
     * Set just before each task data request and cleared once a reply is handled as task data;
     * when both flags are false, a success reply is logged and otherwise ignored.
     */
    private var isGetTaskData = false

    /**
     * X axis labels for week mode, indexed by chart entry position; lazy because resources can
     * only be read once the fragment is attached.
     */
    private val weeks: Array<String> by lazy {
        resources.getStringArray(R.array.weeks)
    }

    /**
     * Cached layout, so a later onCreateView returns the same View instead of inflating a new one.
     */
    private var contentView: View? = null

    /**
     * Created in the first onResume and null before it; its null state is what marks first-time
     * setup, and every later !! use assumes onResume has already run.
     */
    private var taskDataViewModel: TaskDataViewModel? = null

    /**
     * Same list instance the adapter holds; its indexes match popup row positions, which the click
     * listener relies on.
     */
    private var orgList = ArrayList<Org>()

    /**
     * Index of the team currently flagged isSelected; starts at 0 to match the first team flagged
     * after the team reply.
     */
    private var lastSelectPosition = 0

    /**
     * Built on first use, by the team reply or by the popup, around the shared orgList.
     */
    private val orgAdapter: ProjectTeamAdapter by lazy {
        ProjectTeamAdapter(
            requireContext(), orgList
        )
    }

    /**
     * Last selected tab index; getTaskData maps 0 to DAY, 1 to WEEK and any other value to MONTH.
     */
    private var tabPosition = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container; the fragment manager adds the returned view
        // itself.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_project, container, false)
        }
        return contentView!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(TAG, "--onViewCreated--")

        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_chart)
            .setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.color_theme))

        requireView().findViewById<TextView>(R.id.tv_project_name).setOnClickListener {
            showProjectSelectPopWindow()
        }

        requireView().findViewById<TextView>(R.id.tv_select_time).setOnClickListener {
            showDatePicker()
        }
        // Selecting a tab shows the spinner, stores its position and reloads in the matching mode;
        // reselecting the current tab does nothing.
        requireView().findViewById<TabLayout>(R.id.tabs_project)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_chart).isRefreshing =
                        true
                    tabPosition = tab.position
                    getTaskData()
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                }
            })
        // Pull-to-refresh repeats the request for the current tab, shown date and orgId.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_chart)
            .setOnRefreshListener {
                getTaskData()
            }
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume")
        // First-time setup runs once per fragment instance, because taskDataViewModel stays
        // non-null afterwards.
        if (taskDataViewModel == null) {
            orgId = this.arguments?.getLong("orgId") ?: 0
            taskDataViewModel = TaskDataViewModel()
            Log.d(TAG, "orgId->${this.arguments?.getLong("orgId") ?: 0}")
            requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_chart).isRefreshing =
                true
            // Set before loadData so the first success reply is parsed as ProjectTeam.
            isGetProjectTeam = true
            taskDataViewModel!!.loadData()
            // The default date uses the zero-padded yyyy-MM-dd form that showDatePicker splits on
            // "-" and that the requests send.
            requireView().findViewById<TextView>(R.id.tv_select_time).text =
                TimeUtils.millis2String(
                    System.currentTimeMillis(), SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                )
            // The coverage ring shows 0 until task totals arrive.
            requireView().findViewById<CircleProgress>(R.id.clean_coverage_rate).setProgressText(
                getString(
                    R.string.project_tx_clean_coverage_rate
                ), 0
            )

            // Tabs are added here rather than in onViewCreated, so the titles are added once per
            // fragment instance.
            for (tabTitle in resources.getStringArray(R.array.project_tab_titles).withIndex()) {
                requireView().findViewById<TabLayout>(R.id.tabs_project)
                    .addTab(requireView().findViewById<TabLayout>(R.id.tabs_project).newTab())
                requireView().findViewById<TabLayout>(R.id.tabs_project).getTabAt(tabTitle.index)?.text =
                    tabTitle.value
            }
        }
        // Registered on every resume, always with the same view model instance.
        registerViewModelObserver(taskDataViewModel!!)
    }

    /**
     * Picks the parser from the flags: the team flag is checked before the task flag.
     */
    override fun onApiSuccessCallBack(data: String) {
        super.onApiSuccessCallBack(data)
        Log.d(TAG, "onApiSuccessCallBack->${data}")
        if (isGetProjectTeam) {
            val projectBean = GsonHelper.getInstance().fromJson(data, ProjectTeam::class.java)
            isGetProjectTeam = false
            // With a non-200 status or an empty team list, orgList keeps its old contents but task
            // data is still requested below.
            if (projectBean.status == 200) {
                projectBean.orgList?.let {
                    if (it.isNotEmpty()) {
                        // The team flag is cleared once any team response is parsed, so the next
                        // success is parsed as task data.
                        isGetProjectTeam = false
                        orgList.clear()
                        orgList.addAll(projectBean.orgList!!)
                        orgAdapter.update(orgList)
                        requireView().findViewById<TextView>(R.id.tv_project_name).text =
                            orgList[0].name
                        // Flags the first team as selected, matching lastSelectPosition 0.
                        orgList[0].isSelected = true
                    }
                }
            }
            // Always a day request for the shown date, sent with orgId as it stands, not the first
            // team's id.
            isGetTaskData = true
            taskDataViewModel!!.getDayTaskData(
                orgId,
                requireView().findViewById<TextView>(R.id.tv_select_time).text.toString()
            )
        } else if (isGetTaskData) {
            // The spinner stops for any task reply, including non-200 ones.
            requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_chart).isRefreshing = false
            isGetTaskData = false
            val taskData = GsonHelper.getInstance().fromJson(data, TaskData::class.java)
            // Only status 200 updates the screen; otherwise the previous figures and chart stay.
            if (taskData.status == 200) {
                handleTaskTotalData(taskData.totalData)
                handleTaskChartData(taskData.chartsData)
            }
        }
    }

    override fun onApiErrorCallBack(error: String) {
        super.onApiErrorCallBack(error)
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_chart).isRefreshing = false
    }


    /**
     * Fills the summary views: areas get a ㎡ suffix and rates ㎡/h. Null totals leave the previous
     * values showing. The heading's period word is chosen from chartDataType at the time the reply
     * arrives.
     */
    private fun handleTaskTotalData(taskData: TotalData?) {
        Log.d(TAG, "handleTaskTotalData->$taskData")
        if (taskData == null) return
        requireView().findViewById<TextView>(R.id.tv_date_efficiency_area).text =
            when (chartDataType) {
                ChartDataType.DAY -> {
                    String.format(
                        getString(R.string.project_tx_efficiency_clean_area),
                        getString(R.string.project_tx_this_day)
                    )
                }
                ChartDataType.WEEK -> {
                    String.format(
                        getString(R.string.project_tx_efficiency_clean_area),
                        getString(R.string.project_tx_this_day)
                    )
                }
                else -> {
                    String.format(
                        getString(R.string.project_tx_efficiency_clean_area),
                        getString(R.string.project_tx_this_month)
                    )
                }
            }
        requireView().findViewById<TextView>(R.id.tv_task_efficiency_area).text =
            "${taskData.effectiveCleaningArea}㎡"
        requireView().findViewById<TextView>(R.id.tv_target_clean_area).text =
            "${taskData.targetCleaningArea}㎡"
        requireView().findViewById<TextView>(R.id.tv_actual_clean_area).text =
            "${taskData.actualCleaningArea}㎡"
        requireView().findViewById<TextView>(R.id.tv_actual_clean_efficiency).text =
            "${taskData.actualCleaningRate}㎡/h"
        requireView().findViewById<TextView>(R.id.tv_effective_clean_efficiency).text =
            "${taskData.effectiveCleaningRate}㎡/h"
        requireView().findViewById<TextView>(R.id.tv_robot_count).text = String.format(
            getString(
                R.string.project_tx_robot_count
            ), taskData.robotsNum
        )
        // Converted with toInt, so a fractional coverage value loses its fraction.
        requireView().findViewById<CircleProgress>(R.id.clean_coverage_rate).setProgressText(
            getString(
                R.string.project_tx_clean_coverage_rate
            ), taskData.cleanCoverageRate.toInt()
        )
    }

    /**
     * Builds one point per item with x as the list index and y as effectiveCleaningArea, or 0 when
     * null: items with areas 5, null, 12 give (0,5), (1,0), (2,12). A null or empty list returns
     * early and leaves the old chart in place.
     */
    private fun handleTaskChartData(chartsData: List<ChartsData>?) {
        if (chartsData == null || chartsData.isEmpty()) return
        var entries = ArrayList<Entry>()
        val xAxisValues = ArrayList<String>()
        for (index in chartsData.indices) {
            entries.add(
                Entry(
                    index.toFloat(),
                    chartsData[index].effectiveCleaningArea?.toFloat() ?: 0f
                )
            )
            // Dates are collected only in month mode, and null dates keep an empty label.
            if (chartDataType == ChartDataType.MONTH) {
                xAxisValues.add(chartsData[index].currDate ?: "")
            }
        }

        // The legend label fills the period placeholder with an empty string.
        val dataSet = LineDataSet(
            entries,
            String.format(
                getString(
                    R.string.project_tx_efficiency_clean_area,
                    ""
                )
            )
        ) // Label
        dataSet.circleColor = ContextCompat.getColor(requireContext(), R.color.color_theme)
        dataSet.isHighlightEnabled = true
        dataSet.setDrawFilled(true)
        dataSet.fillDrawable =
            ContextCompat.getDrawable(requireContext(), R.drawable.project_bg_draw_fill)
        dataSet.color = ContextCompat.getColor(requireContext(), R.color.color_theme)

        val lineData = LineData(dataSet)
        // Replaces the chart's data on every call, rather than appending to it.
        requireView().findViewById<LineChart>(R.id.chart).data = lineData

        // Day and month views show at most 10 x units at once with 10 labels; the week view shows
        // at most 8 with 7 labels.
        if (chartDataType == ChartDataType.DAY || chartDataType == ChartDataType.MONTH) {
            requireView().findViewById<LineChart>(R.id.chart).setVisibleXRange(0f, 10f)
            requireView().findViewById<LineChart>(R.id.chart).xAxis.labelCount = 10
        } else {
            requireView().findViewById<LineChart>(R.id.chart).setVisibleXRange(0f, 8f)
            requireView().findViewById<LineChart>(R.id.chart).xAxis.labelCount = 7
        }

        requireView().findViewById<LineChart>(R.id.chart).xAxis.position =
            XAxis.XAxisPosition.BOTTOM
        requireView().findViewById<LineChart>(R.id.chart).xAxis.setDrawGridLines(false)
        requireView().findViewById<LineChart>(R.id.chart).axisLeft.axisMinimum = 0f
        requireView().findViewById<LineChart>(R.id.chart).description.isEnabled = false
        requireView().findViewById<LineChart>(R.id.chart).axisRight.isEnabled = false
        requireView().findViewById<LineChart>(R.id.chart).axisLeft.setDrawZeroLine(false)

        // The formatter truncates the axis value to an index. Week returns weeks[index], month
        // turns the stored date into a month-day label, and day returns an hour label for the
        // index. Indexes out of range, negative indexes or empty dates give "". It reads
        // chartDataType each time labels are drawn, not when it is built.
        requireView().findViewById<LineChart>(R.id.chart).xAxis.valueFormatter =
            object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    val index = value.toInt()
                    if (index < 0) return ""
                    when (chartDataType) {
                        ChartDataType.WEEK -> {
                            if (index < weeks.size) {
                                return weeks[index]
                            }
                        }
                        ChartDataType.MONTH -> {
                            if (index < xAxisValues.size && xAxisValues[index].isNotEmpty()) {
                                return TimeUtils.utcString2Md(xAxisValues[index])
                            }
                        }
                        else -> {
                            return String.format(getString(R.string.project_tx_this_hour, index))
                        }
                    }
                    return ""
                }
            }
        requireView().findViewById<LineChart>(R.id.chart).invalidate()
    }

    /**
     * Opens a picker preset to the shown date. The text is split on "-" into year, month and day,
     * so it must hold three numeric parts. The month is lowered by 1 because DatePickerDialog
     * months count from 0.
     */
    private fun showDatePicker() {
        // Set when the dialog opens, not when a date is chosen.
        isGetTaskData = true
        val dataString =
            requireView().findViewById<TextView>(R.id.tv_select_time).text.split("-")

        DatePickerDialog(
            requireContext(),
            object : DatePickerDialog.OnDateSetListener {
                override fun onDateSet(datePicker: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
                    // Turns the picker's month into a 1-based, two-digit value: a picker month of
                    // 2 becomes "03", and day 7 becomes "07", keeping the yyyy-MM-dd shape.
                    val finalMonth = if (month + 1 < 10) {
                        "0${month + 1}"
                    } else
                        "${month + 1}"
                    val finalDay = if (dayOfMonth < 10) {
                        "0${dayOfMonth}"
                    } else
                        "${dayOfMonth}"
                    val currentDataString = "${year}-${finalMonth}-${finalDay}"
                    requireView().findViewById<TextView>(R.id.tv_select_time).text =
                        currentDataString
                    requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_chart).isRefreshing =
                        true

                    // Uses the mode set by the last tab request. Week sends the Monday of the
                    // chosen date; month sends the year and the 1-based month.
                    when (chartDataType) {
                        ChartDataType.DAY -> {
                            taskDataViewModel!!.getDayTaskData(orgId, currentDataString)
                        }
                        ChartDataType.WEEK -> {
                            val mondayOfDate = TimeUtils.getMondayOfDate(currentDataString)
                            taskDataViewModel!!.getWeekTaskData(
                                orgId, mondayOfDate
                            )
                        }
                        else -> {
                            taskDataViewModel!!.getMonthTaskData(
                                orgId,
                                year,
                                month + 1
                            )
                        }
                    }
                }

            },
            dataString[0].toInt(),
            dataString[1].toInt() - 1,
            dataString[2].toInt()
        ).show()
    }

    /**
     * Shows the team list full width under the toolbar and dims the activity window to alpha 0.6
     * while it is open; the dismiss listener sets it back to 1.0.
     */
    private fun showProjectSelectPopWindow() {
        val popupWindowView = View.inflate(requireContext(), R.layout.layout_list_popupwindow, null)
        val popupWindow = PopupWindow(
            popupWindowView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The window's attribute object; changes to alpha take effect only when it is assigned
        // back to the window.
        val lp = requireActivity().window.attributes
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true

        popupWindowView.findViewById<RecyclerView>(R.id.rv_list_popup_window).layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        popupWindowView.findViewById<RecyclerView>(R.id.rv_list_popup_window).adapter = orgAdapter

        orgAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(itemView: View, position: Int) {
                // Picking any row updates orgId and the shown name, even when it is the team
                // already selected.
                orgId = orgList[position].id
                Log.d(TAG, "orgId->${orgId}")
                requireView().findViewById<TextView>(R.id.tv_project_name).text =
                    orgList[position].name
                // Moves the isSelected flag from the old index to the new one and reloads. Picking
                // the current team only closes the popup.
                if (position != lastSelectPosition) {
                    orgList[lastSelectPosition].isSelected = false
                    lastSelectPosition = position
                    orgList[position].isSelected = true
                    requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_chart).isRefreshing =
                        true
                    getTaskData()
                }
                popupWindow.dismiss()
            }

        })

        popupWindow.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                lp.alpha = 1.0f
                requireActivity().window.attributes = lp
            }
        })
        lp.alpha = 0.6f
        requireActivity().window.attributes = lp
        popupWindow.showAsDropDown(requireView().findViewById<RelativeLayout>(R.id.toolbar_project))
    }

    /**
     * Maps tabPosition to a mode and sends the matching request for the shown date and orgId. The
     * flag is set first so the reply is parsed as TaskData. Week derives the Monday of the date;
     * month extracts its year and month.
     */
    private fun getTaskData() {
        isGetTaskData = true
        when (tabPosition) {
            0 -> {
                chartDataType = ChartDataType.DAY
                taskDataViewModel!!.getDayTaskData(
                    orgId,
                    requireView().findViewById<TextView>(R.id.tv_select_time).text.toString()
                )
            }
            1 -> {
                chartDataType = ChartDataType.WEEK
                val mondayOfDate = TimeUtils.getMondayOfDate(
                    requireView().findViewById<TextView>(R.id.tv_select_time).text.toString()
                )
                taskDataViewModel!!.getWeekTaskData(
                    orgId, mondayOfDate
                )
            }
            else -> {
                chartDataType = ChartDataType.MONTH
                val dateString = requireView().findViewById<TextView>(R.id.tv_select_time).text.toString()
                val year = TimeUtils.getYearOfDate(dateString)
                val month = TimeUtils.getMonthOfDate(dateString)
                taskDataViewModel!!.getMonthTaskData(
                    orgId,
                    year,
                    month
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the spinner once the view is being torn down.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_chart).isRefreshing = false
    }

    companion object {
        /**
         * Stores orgId under the "orgId" key that onResume reads. The argument must not be null,
         * because !! throws NullPointerException.
         */
        fun newInstance(orgId: Long?): Fragment {
            val bundle = Bundle()
            bundle.putLong("orgId", orgId!!)
            val fragment = ProjectFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
