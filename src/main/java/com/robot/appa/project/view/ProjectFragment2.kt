/*
 * Shows a project's cleaning dashboard: area and time totals, a horizontal list of clean reports,
 * and a stacked bar chart of automatic against manual cleaning for a day, week, month or year.
 * onViewCreated wires the date pager, tabs, swipe refresh and click listeners, and each listener
 * is built with this fragment so it can reach its public fields and refreshDateChart.
 * refreshDateChart asks the shared ProjectViewModel for chart data, and the taskData observer in
 * onActivityCreated then redraws the bar chart. Two more observers fill the totals and report list
 * from projectDataInfo, and set the app-wide current role from memberList.
 */
package com.robot.appa.project.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.google.android.material.tabs.TabLayout
import com.robot.appa.R
import com.robot.appa.common.base.BaseFragment
import com.robot.appa.network.http.net.DataState
import com.robot.appa.notices.bean.CleanReport
import com.robot.appa.project.adapter.CleanReportAdapter
import com.robot.appa.project.adapter.DateAdapter
import com.robot.appa.project.bean.ChartsData
import com.robot.appa.project.bean.Member
import com.robot.appa.project.bean.ProjectDataInfo
import com.robot.appa.project.bean.TaskData
import com.robot.appa.project.viewmodel.ProjectViewModel
import com.robot.appa.project.viewmodel.ProjectViewModelFactory
import com.robot.appa.widget.BarMarkerView
import com.robot.appa.widget.TaskLineaLayout
import app.chart.AppConfig
import app.chart.ChartStyler
import app.chart.ChartXAxisFormatter
import app.chart.Role
import app.report.model.CleanMetric
import app.report.model.ReportPeriod
import app.project.repository.ProjectRepository
import app.project.listener.DataTypeTabListener
import app.project.listener.DatePickerClickListener
import app.project.listener.PeriodTabListener
import app.project.listener.ProjectInfoObserver
import app.project.listener.ProjectItemClickListener
import app.project.listener.ProjectRefreshListener
import app.util.DateUtils
import unnamed.ProjectDateClickListener
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale

class ProjectFragment2 : BaseFragment() {

    @JvmField
    var dateIndex:Int = 0
    @JvmField
    var projectId: Long = 0
    @JvmField
    var pageIndex = 0
    /**
     * Holds the inflated layout across view destruction, so a recreated view is the same View
     * object with its adapters and listeners still attached.
     */
    private var contentView: View? = null

    /** 今天日期 */
    val today by lazy {
        // Computed once on first access as yyyy-MM-dd in the default locale, so it does not change
        // if the fragment outlives midnight.
        DateUtils.helper.formatMillis(System.currentTimeMillis(),SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()))
    }
    /** 当前选择日期 */
    @JvmField
    var selectedDate: String = today

    /**
     * The day list is built from the current time when first used; onViewCreated passes a freshly
     * built list to updateData right after attaching the adapter.
     */
    val dateAdapter by lazy {
        DateAdapter(requireContext(),DateUtils.helper.buildDayList(System.currentTimeMillis()))
    }

    /**
     * Scoped to the host activity, so every fragment of that activity shares this ViewModel; the
     * factory is only used when the instance is first created.
     */
    val viewModel: ProjectViewModel by activityViewModels {
        ProjectViewModelFactory(ProjectRepository.getInstance())
    }
    /** 默认日、月、年 */
    @JvmField
    var timeType: ReportPeriod = ReportPeriod.DAY
    /** 默认面积，时长 */
    @JvmField
    var statType: CleanMetric = CleanMetric.AREA
    @JvmField
    var lastDate = ""


    /**
     * Created lazily because requireContext() only works once the fragment is attached.
     */
    val chartHelper by lazy {
        ChartStyler(requireContext())
    }


    /**
     * Backing list handed to cleanReportAdapter; the projectDataInfo observer clears and refills
     * this same list instance rather than replacing it.
     */
    @JvmField
    val cleanReports = mutableListOf<CleanReport>()
    val cleanReportAdapter: CleanReportAdapter by lazy {
        CleanReportAdapter(requireContext(), cleanReports)
    }

    @JvmField
    var scrollOffset = 0
    @JvmField
    var chartIndex = 0
    @JvmField
    var reportIndex = 0

    /**
     * Returns the cached view when one exists, so onViewCreated can run several times against the
     * same layout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return contentView ?: inflater.inflate(R.layout.fragment_project, container, false)
            .also {  contentView = it }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 绑定适配器
        val viewPager = requireView().findViewById<ViewPager2>(R.id.datePager)
        // A pager that already has an adapter means this cached view was wired before, so adapters
        // and listeners are attached only once; the code after this block runs on every call.
        if (viewPager.adapter == null) {
            viewPager.adapter = dateAdapter
            dateAdapter.updateData(DateUtils.helper.buildDayList(System.currentTimeMillis()))
            // Starts in the middle of the list, so there are dates on both sides; with 7 items,
            // integer division picks index 3.
            viewPager.currentItem = dateAdapter.itemCount / 2
            // Swiping is turned off, so the page changes only through code, not by user drags.
            viewPager.isUserInputEnabled = false
            dateAdapter.setOnItemClickListener(DatePickerClickListener(this))

            requireView().findViewById<RecyclerView>(R.id.rv_clean_report).apply {
                adapter = cleanReportAdapter
                (itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
                    false
            }
            requireView().findViewById<RecyclerView>(R.id.rv_clean_report).layoutManager =
                LinearLayoutManager(
                    requireContext(),
                    LinearLayoutManager.HORIZONTAL, false
                )
            cleanReportAdapter.setOnItemClickListener(ProjectItemClickListener(this))
            //下拉刷新
            requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_data).setColorSchemeColors(
                ContextCompat.getColor(requireContext(), R.color.colorPrimary)
            )
            requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_data).setOnRefreshListener(ProjectRefreshListener(this))

            //左右切换日期
            requireView().findViewById<ImageView>(R.id.iv_prev).setOnClickListener(ProjectDateClickListener(0,this))
            // The integer passed to ProjectDateClickListener is the only thing that tells the
            // previous, next and more-reports listeners apart.
            requireView().findViewById<ImageView>(R.id.iv_next).setOnClickListener(ProjectDateClickListener(1,this))
            //查看历史清洁报告
            requireView().findViewById<TextView>(R.id.tv_more_report).setOnClickListener(ProjectDateClickListener(2,this))
            //绑定清洁数据切换按钮
            requireView().findViewById<TabLayout>(R.id.tabs_clean).addOnTabSelectedListener(DataTypeTabListener(this))
            //绑定日期周期切换按钮
            requireView().findViewById<TabLayout>(R.id.tabs_date).addOnTabSelectedListener(PeriodTabListener(this))
        }

        // Bound to viewLifecycleOwner, so the observer added for an earlier view is dropped when
        // that view is destroyed and is not doubled on re-entry.
        viewModel.projectInfo.observe(viewLifecycleOwner,ProjectInfoObserver<Any>(this))
        // Labels are reloaded from resources every time the view is created, so a reused view
        // picks up the current resource strings.
        requireView().findViewById<TextView>(R.id.tv_total_data).text = getString(R.string.text_total_data)
        requireView().findViewById<TextView>(R.id.tv_today_clean_area).text = getString(R.string.text_today_clean_area)
        requireView().findViewById<TextView>(R.id.tv_today_clean_time).text = getString(R.string.text_today_clean_time)
        requireView().findViewById<TextView>(R.id.tv_area).text = getString(R.string.text_area)
        requireView().findViewById<TextView>(R.id.tv_time).text = getString(R.string.text_time)
        requireView().findViewById<TextView>(R.id.tv_clean_report).text = getString(R.string.text_clean_report)
        requireView().findViewById<TextView>(R.id.tv_more_report).text = getString(R.string.text_more_report)
        requireView().findViewById<TextView>(R.id.tv_empty_report).text = getString(R.string.text_empty_report)
        requireView().findViewById<TextView>(R.id.tv_clean_trend).text = getString(R.string.text_trend)
        requireView().findViewById<TextView>(R.id.tv_data_type).text = getString(R.string.data_type)
        requireView().findViewById<TextView>(R.id.tv_auto_clean).text = getString(R.string.text_auto_clean)
        requireView().findViewById<TextView>(R.id.tv_manual_clean).text = getString(R.string.text_manual_clean)

        // Rebinds the reports already in the list for a reused view; with an empty list it
        // notifies nothing.
        cleanReportAdapter.notifyItemRangeChanged(0,cleanReports.size)

        // 配置图表
        val lineChart = requireView().findViewById<LineChart>(R.id.line_chat)
        chartHelper.styleLineChart(lineChart)
        val barChart = requireView().findViewById<BarChart>(R.id.bar_chat)
        chartHelper.styleBarChart(barChart)
        // 填充数据类型和日期周期标签页
        val tabsDate = requireView().findViewById<TabLayout>(R.id.tabs_date)
        val tabsClean = requireView().findViewById<TabLayout>(R.id.tabs_clean)
        // Tabs are cleared first so calling this again on the cached view does not pile up
        // duplicates; adding the first tab to an empty TabLayout selects it, which fires the
        // listeners attached above.
        tabsDate.removeAllTabs()
        tabsClean.removeAllTabs()
        val dataTypeItems = resources.getStringArray(R.array.project_data_type)
        val dateTypeItems = resources.getStringArray(R.array.project_date_type)
        // Tab order follows the string array order, so tab index N shows array entry N.
        for (dataType in dataTypeItems.indices) {
            tabsClean.addTab(tabsClean.newTab())
            tabsClean.getTabAt(dataType)?.text = dataTypeItems[dataType]
        }
        for (dateType in dateTypeItems.indices) {
            tabsDate.addTab(tabsDate.newTab())
            tabsDate.getTabAt(dateType)?.text = dateTypeItems[dateType]
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Rebuilds the stacked bar chart whenever new task data arrives, but only for a 200 status
        // with chart data and when the metric is area or duration.
        viewModel.taskData.observe(viewLifecycleOwner) {
            if (it != null && it.status == 200) {
                if(statType == CleanMetric.AREA || statType == CleanMetric.DURATION) {
                    val chartsData = (it.data as TaskData?)?.chartsData
                    if(chartsData != null){
                        // 柱状图
                        val barChart = requireView().findViewById<BarChart>(R.id.bar_chat)
                        // The bar chart is shown and the line chart hidden, so only one trend
                        // chart is visible at a time.
                        if(barChart.visibility != View.VISIBLE){
                            barChart.visibility = View.VISIBLE
                        }
                        val lineChart = requireView().findViewById<LineChart>(R.id.line_chat)
                        if(lineChart.visibility == View.VISIBLE){
                            lineChart.visibility = View.GONE
                        }
                        // Old limit lines are removed first; otherwise a new average line would be
                        // added on top of the previous ones at every refresh.
                        barChart.axisLeft.removeAllLimitLines()
                        val dayEntries = ArrayList<BarEntry>()
                        var shapeTotal = 0.0
                        //取值
                        for (index in chartsData.indices) {
                            val entry: BarEntry
                            val autoValue: Float
                            val manualValue: Float
                            if (statType == CleanMetric.AREA) {
                                // The legend labels switch to the area wording to match the metric
                                // being drawn.
                                requireView().findViewById<TextView>(R.id.tv_auto_clean).apply {
                                    text = getString(R.string.text_auto_clean)
                                }
                                requireView().findViewById<TextView>(R.id.tv_manual_clean).apply {
                                    text = getString(R.string.text_manual_clean)
                                }
                                autoValue = (chartsData[index].actualCleaningArea ?: 0).toFloat()
                                manualValue = (chartsData[index].manualCleaningArea ?: 0).toFloat()
                                entry = BarEntry(index.toFloat(), floatArrayOf(autoValue, manualValue))
                            } else if(statType == CleanMetric.DURATION ){
                                // For duration, the legend labels switch to the time wording.
                                requireView().findViewById<TextView>(R.id.tv_auto_clean).apply {
                                    text = getString(R.string.text_auto_clean_time)
                                }
                                requireView().findViewById<TextView>(R.id.tv_manual_clean).apply {
                                    text = getString(R.string.text_manual_clean_time)
                                }
                                autoValue = (chartsData[index].cleaningTime ?: 0).toFloat()
                                manualValue = (chartsData[index].manualCleaningTime ?: 0).toFloat()
                                entry = BarEntry(index.toFloat(), floatArrayOf(autoValue, manualValue))
                            }else{
                                continue
                            }

                            dayEntries.add(entry)

                            shapeTotal += (autoValue + manualValue)
                        }
                        // 补齐空白占位数据
                        if (timeType == ReportPeriod.DAY && dayEntries.size< 24) {
                            for (index in dayEntries.size until 24) {
                                dayEntries.add(BarEntry(index.toFloat(), floatArrayOf(0f, 0f)))
                            }
                        }

                        // The week view is padded to 7 bars; the inclusive range ends at x = 6.
                        if (timeType == ReportPeriod.WEEK && dayEntries.size < 7) {
                            for (index in dayEntries.size .. 6) {
                                dayEntries.add(BarEntry(index.toFloat(), floatArrayOf(0f, 0f)))
                            }
                        }

                        if(timeType == ReportPeriod.MONTH){
                            // The month view is padded up to the day count that getMaxDayOfMonth
                            // returns for selectedDate, read with the yyyy-MM pattern.
                            val monthDays = DateUtils.helper.getMaxDayOfMonth(selectedDate,SimpleDateFormat("yyyy-MM", Locale.getDefault()))
                            //防止出现占位数据不全
                            if(dayEntries.size < monthDays){
                                val startIndex = dayEntries.size
                                for (i in startIndex until monthDays) {
                                    dayEntries.add(BarEntry(i.toFloat(), FloatArray(2) { 0f }))
                                }
                            }

                        }
                        // The year view is padded to 12 bars, at x = 0 to 11.
                        if (timeType == ReportPeriod.YEAR&& dayEntries.size< 12) {
                            val startIndex = dayEntries.size
                            for (i in startIndex until 12) {
                                dayEntries.add(BarEntry(i.toFloat(), FloatArray(2) { 0f }))
                            }
                        }

                        // A granularity of 1 and one label per entry keep x labels on whole
                        // indices, one under each bar.
                        barChart.xAxis.granularity = 1f
                        barChart.xAxis.labelCount = dayEntries.size
                        val stackedDataSet = BarDataSet(dayEntries,"")
                        //柱形不显示数字
                        stackedDataSet.setDrawValues(false)
                        // Colors apply by stack position: the first, automatic value gets
                        // color_clean_auto and the second, manual value gets color_clean_manual.
                        stackedDataSet.setColors(
                            ContextCompat.getColor(requireContext(), R.color.color_clean_auto),
                            ContextCompat.getColor(requireContext(), R.color.color_clean_manual)
                        )
                        val barData = BarData(arrayListOf<IBarDataSet>(stackedDataSet))
                        // A `when` expression with no else branch must cover every case, so DAY,
                        // WEEK, MONTH and YEAR are all of ReportPeriod's values; wider periods get
                        // wider bars.
                        val barWidth = when (timeType) {
                            ReportPeriod.DAY -> 0.33f
                            ReportPeriod.WEEK, ReportPeriod.MONTH -> 0.4f
                            ReportPeriod.YEAR -> 0.52f
                        }
                        barData.barWidth = barWidth

                        // Counts bars whose stacked total (the entry's y) is positive, so zero
                        // padding bars do not pull the average down; for example 5 non-empty bars
                        // out of 24 with a total of 100 give an average of 20.
                        var validCount = dayEntries.size
                        dayEntries.forEach {entry ->
                            if (entry.y <= 0) validCount--
                        }

                        // The same label list drives both the axis formatter and the marker, so
                        // the axis and the popup name each bar the same way.
                        val xAxisValues = chartHelper.getAxisLabels(timeType,selectedDate)
                        barChart.xAxis.valueFormatter = ChartXAxisFormatter(timeType,xAxisValues)
                        barData.setHighlightEnabled(false)
                        barChart.data = barData
                        barChart.description.isEnabled = false
                        // setFitBars widens the x range by half a bar on each side, so the first
                        // and last bars are not clipped.
                        barChart.setFitBars(true)
                        // 添加动画效果
                        barChart.animateY(1000)
                        // The marker gets the padded entries, the labels and both the period and
                        // the metric, so it can describe any tapped bar.
                        val dayMarkerView = BarMarkerView(requireContext(), xAxisValues,dayEntries,timeType,statType)
                        dayMarkerView.setChartView(barChart)
                        barChart.marker = dayMarkerView
                        // Falls back to 0 when no bar has data, which avoids dividing by zero.
                        val average = if (validCount > 0&&shapeTotal > 0) {
                            shapeTotal/validCount
                        }else{
                            0.0
                        }

                        val yAxis = barChart.axisLeft
                        // 更新平均值限制线
                        val limitLine = chartHelper.createLimitLine(requireContext(), statType,average)
                        yAxis.addLimitLine(limitLine)
                        // Redraws at once so the new limit line shows together with the animated
                        // bars.
                        barChart.invalidate()
                    }
                }
                if (timeType == ReportPeriod.DAY) {
                    (it.data as TaskData?)?.chartsData as ArrayList<ChartsData>?
                }
            }
            // Runs on every taskData emission, success or not, and undoes the interception that
            // refreshDateChart turns on, so touch is blocked only while a chart request is
            // outstanding.
            requireView().findViewById<TaskLineaLayout>(R.id.ll_task_content).setInterceptTouchEvent(false)
        }


        // Fills the summary totals and the report list; the refresh spinner is stopped in every
        // branch at the end.
        viewModel.projectDataInfo.observe(viewLifecycleOwner, Observer {
            // A null, non-200 or data-less response shows the empty report state; the totals keep
            // whatever text they already had.
            if (it == null || it.status != 200||it.data==null){
                requireView().findViewById<ImageView>(R.id.iv_empty_report).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_empty_report).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.rv_clean_report).visibility = View.GONE
            }else{
                val cleanData = it.data as ProjectDataInfo
                // Cleared before the totals are formatted, so a response with no reports leaves
                // the backing list empty.
                cleanReports.clear()
                //累计面积
                val decimalFormat = DecimalFormat("0.000").apply {
                    roundingMode = RoundingMode.DOWN
                }
               requireView().findViewById<TextView>(R.id.tv_total_area).text = decimalFormat.format(cleanData.cumulativeCleaningArea / 10000f)
                //今日面积
                requireView().findViewById<TextView>(R.id.tv_today_area).text = DecimalFormat("#,###").format(cleanData.cleanAreaToday)
                //累计时间
                requireView().findViewById<TextView>(R.id.tv_total_time).text = String.format("%.1f", cleanData.cumulativeCleaningTime)

                //今日时长
                requireView().findViewById<TextView>(R.id.tv_today_time).text = String.format("%.1f", cleanData.cleanTimeToday)

                // A null or empty report list also shows the empty state, so the empty-state views
                // are controlled from two places.
                val reports = cleanData.cleanReports
                if(reports.isNullOrEmpty()){
                    requireView().findViewById<ImageView>(R.id.iv_empty_report).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_empty_report).visibility = View.VISIBLE
                    requireView().findViewById<RecyclerView>(R.id.rv_clean_report).visibility = View.GONE
                }else{
                    requireView().findViewById<RecyclerView>(R.id.rv_clean_report).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.iv_empty_report).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tv_empty_report).visibility = View.GONE
                    // Adds into the same list object the adapter was built with, then hands it to
                    // updateData.
                    cleanReports.addAll(reports)
                    cleanReportAdapter.updateData(cleanReports)
                }

            }
            // Stops the pull-to-refresh spinner whichever branch ran.
            requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_data).isRefreshing = false
        })

        // Only a successful, non-empty member list changes the role; loading and error states are
        // ignored.
        viewModel.memberList.observe(viewLifecycleOwner) {
            when(it.dataState){
                DataState.STATE_SUCCESS ->{
                    if (it.data.isNullOrEmpty()) return@observe
                    this.updateRoleLabel(it.data)
                }
                else -> Unit
            }
        }
    }

    /**
     * Reloads chart data for the date on the pager's current page and the current timeType.
     */
    fun refreshDateChart() {
        // 更新日期适配器的日期类型
        dateAdapter.dateType = timeType
        // Touch interception stays on until the taskData observer turns it off when the response
        // arrives.
        requireView().findViewById<TaskLineaLayout>(R.id.ll_task_content).setInterceptTouchEvent(true)
        val dateList = dateAdapter.dataList
        val viewPager = requireView().findViewById<ViewPager2>(R.id.datePager)
        // Requires the pager's current item to be a String in dataList, or the cast throws.
        selectedDate =  dateList[viewPager.currentItem] as String
        val currentPageIndex = requireView().findViewById<ViewPager2>(R.id.datePager).currentItem
        if (currentPageIndex < dateAdapter.dataList.size) {
            viewModel.getCleanChartData(projectId,selectedDate,timeType)
        }
    }

    /**
     * The view still exists during onDestroyView; because the layout is cached and reused,
     * resetting interception and the spinner here keeps the next showing from starting in a
     * blocked or spinning state.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        requireView().findViewById<TaskLineaLayout>(R.id.ll_task_content).setInterceptTouchEvent(false)
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_data).isRefreshing = false
    }

    /**
     * Looks the id up in the current view each time and returns null when the fragment has no
     * view.
     */
    fun getCachedView(id: Int): View? = view?.findViewById(id)

    /**
     * Returns exactly what getCachedView returns.
     */
    fun findCachedView(id: Int): View? = getCachedView(id)

    /**
     * The static wrappers let Java callers reach the refresh and the ViewModel without a fragment
     * method reference.
     */
    companion object {
        @JvmStatic
        fun refreshDateChart(fragment: ProjectFragment2) = fragment.refreshDateChart()

        @JvmStatic
        fun viewModelOf(fragment: ProjectFragment2) = fragment.viewModel
    }

    /**
     * Finds the signed-in user in the member list, sets AppConfig.currentRole from that member's
     * roleType, and writes the matching label into the parent fragment's tv_role view. If several
     * members match, the last one wins. The creator role falls into the else branch and gets the
     * super_admin string. Nothing changes if the list is empty, no user is signed in, or no member
     * matches.
     */
    private fun updateRoleLabel( members: List<Member>?){
        if (members == null || members.isEmpty()) return
        if (AppConfig.currentUser == null) return
        for (member in members) {
            if (member.username == AppConfig.currentUser?.username) {
                // 未匹配到创建者或管理员时按普通成员处理
                AppConfig.currentRole = when (member.roleType) {
                    Role.ROLE_CREATOR.level -> Role.ROLE_CREATOR
                    Role.ROLE_ADMIN.level -> Role.ROLE_ADMIN
                    else -> Role.ROLE_NORMAL
                }
               // With no parent fragment or parent view, the safe calls skip the label, but
               // AppConfig.currentRole is still updated.
               parentFragment?.view?.findViewById<TextView>(R.id.tv_role)?.text =
                   when (AppConfig.currentRole) {
                       Role.ROLE_ADMIN -> requireContext().getString(R.string.admin)
                       Role.ROLE_NORMAL -> requireContext().getString(R.string.operator)
                       else -> requireContext().getString(R.string.super_admin)
                   }
            }
        }

    }

}
