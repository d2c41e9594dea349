/*
 * Shows cleaning-task statistics for one organization: a date pager, granularity tabs for day,
 * week, month and year, metric tabs for area, duration and efficiency, a bar or line chart, and
 * today's totals. When an org id arrives on the "org_id" event bus, the state resets to DAY and
 * AREA on today, and members are requested. Every response arrives through the single
 * onApiSuccessCallBack, and the isGetOrgMembers and isGetTaskData flags decide how it is parsed.
 * So a members reply is followed by a day task request, and a task reply draws the chart. Arrow
 * clicks, tab changes, pull-to-refresh and the date picker all end in getTaskData. That method
 * reads the date at the pager's current position from the adapter's list, so the list must be
 * updated before the position is set.
 */
package com.robot.appa.task

import android.app.DatePickerDialog
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.google.android.material.tabs.TabLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.robot.appa.R
import com.robot.appa.project.bean.ChartsData
import com.robot.appa.project.bean.TaskData
import com.robot.appa.project.bean.TotalData
import com.robot.appa.project.viewmodles.TaskDataViewModel
import com.robot.appa.task.adapter.DateAdapter
import com.robot.appa.task.bean.OrgMembers
import com.robot.appa.utils.GsonHelper
import com.robot.appa.utils.TimeUtils
import com.robot.appa.utils.ToastUtils
import com.robot.appa.viewmodel.baseView.BaseFragment
import com.robot.appa.viewmodel.baseView.BaseViewModel
import com.robot.appa.viewmodel.recyclerview.OnItemClickListener
import com.robot.appa.widget.BarMarkerView
import com.robot.appa.widget.LineMarkerView
import com.robot.appa.widget.LoadingDialog
import com.robot.appa.widget.TaskLineaLayout

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class TaskFragment : BaseFragment() {

    /**
     * 任务管理
     */

    private var isGetOrgMembers = false

    /**
     * Set by getTaskData and after the members response, so the next success response is parsed as
     * TaskData. onApiErrorCallBack does not clear it.
     */
    private var isGetTaskData = false

    /**
     * Stays 0 until the first "org_id" event, and is sent with every task-data request.
     */
    private var orgId : Long = 0

    /**
     * Created on first use. It is shown once, when the view model is first created, and dismissed
     * after the first task response or any error.
     */
    private val loadingDialog by lazy {
        LoadingDialog(requireContext(), 6000)
    }

    /**
     * Its list is replaced through update whenever the granularity or the picked day changes.
     * getTaskData maps the pager position to a date string through getAllData.
     */
    private val dateAdapter :DateAdapter by lazy {
        DateAdapter(requireContext(), TimeUtils.getLastDayOfDate(System.currentTimeMillis()))
    }

    private var timeTabPosition = 0 //0-日，1-周，2-月，3-年

    private var taskDataViewModel : TaskDataViewModel? = null

    /**
     * Pager positions saved per granularity by the arrow buttons and restored when that date tab
     * is selected again. The value 0 counts as nothing saved, so a saved position of exactly 0
     * falls back to the tab's default position.
     */
    private var weekCurrentItem = 0
    private var monthCurrentItem = 0

    private var yearCurrentItem = 0

    private var dayCurrentItem = 0

    // today's date in the same "yyyy-MM-dd" form as the date pager items
    private val todayDate by lazy {
        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
    }

    /**
     * The date of the selected pager item. getTaskData splits it on "-" and uses parts 0 to 2 for
     * week, parts 0 and 1 for month, and part 0 for year. Its initializer reads todayDate, so that
     * lazy value is computed when the fragment is constructed.
     */
    private var currentDate = todayDate

    private var isGetTodayDate = false

    /**
     * Chart rows of the latest DAY response, read by the DAY duration and efficiency views. They
     * are assigned in onApiSuccessCallBack before the chart for that response is drawn.
     */
    private var dayChartsData : ArrayList<ChartsData>? = null

    /**
     * The selected granularity. It is read by the request dispatch, by both chart builders, by the
     * axis formatter at draw time and by the marker views.
     */
    private var chartTimeType : ChartTimeType = ChartTimeType.DAY

    /**
     * The selected metric. AREA and DURATION are drawn as bars and any other value as lines;
     * getChartLimitLine also uses it to choose rounding.
     */
    private var chartDateType : ChartDataType = ChartDataType.AREA

    /**
     * Taken from totalData.robotsNum of the last successful task response, or 0 if that is
     * missing. It divides the per-hour areas in the DAY efficiency chart, and while it is 0 that
     * per-robot redraw is skipped.
     */
    private var robotCount = 0

    /**
     * Caches the inflated layout so that onCreateView returns the same view each time. This is why
     * the one-time setup in onViewCreated can stay on that view.
     */
    private var contentView : View? = null

    companion object {
        private const val TAG = "TaskFragment"


        fun newInstance() : TaskFragment{
            return TaskFragment()
        }

    }

    /**
     * Inflates only on the first call. Later calls hand back the cached view with its tabs,
     * listeners and charts still attached.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_task, container, false)
        }
        return contentView
    }

    /**
     * The setup block runs only while taskDataViewModel is null, so tabs and listeners are added
     * to the cached view just once. The observer registration and the event subscription run on
     * every view creation, because they are tied to the view lifecycle owner. No task data is
     * requested here; the first request follows an org id event.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

         if (taskDataViewModel == null) {
             taskDataViewModel = createViewModel(TaskDataViewModel::class.java)
             loadingDialog.show()
             setupViewPagerAdapter()
             setupTab()
             setupSwipeRefresh()
             setupClickListener()
             initChart()
         }
        registerViewModelObserver(taskDataViewModel as BaseViewModel)
        subscribeOrgIdMessage()
    }

    /**
     * On each org id, the fragment shows the refresh indicator and routes the next response to the
     * members parser. It moves the pager to the middle of today's day list and sends the members
     * request, then resets the type, position, tabs and label to DAY and AREA. If another date tab
     * was selected, selectTab fires that tab's listener, which also calls getTaskData. If tab 0 is
     * already selected, no listener runs, and the task request comes from onApiSuccessCallBack
     * after the members reply.
     */
    private fun subscribeOrgIdMessage() {
        LiveEventBus.get<Int>("org_id").observe(viewLifecycleOwner) {
            Log.d(TAG, "subscribeOrgIdMessage->$it")
            // The event carries an Int. It is widened for task requests, while the members request
            // below gets the Int as received.
            orgId = it.toLong()
            requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_task).isRefreshing = true
            isGetOrgMembers = true
            dateAdapter.update(TimeUtils.getLastDayOfDate(System.currentTimeMillis()))
            requireView().findViewById<ViewPager2>(R.id.datePager).setCurrentItem(dateAdapter.itemCount / 2)
            currentDate = todayDate
            taskDataViewModel?.getUserOrgMembers(it)
            chartTimeType = ChartTimeType.DAY
            chartDateType = ChartDataType.AREA
            timeTabPosition = 0
            requireView().findViewById<TabLayout>(R.id.tabs_date).selectTab(requireView().findViewById<TabLayout>(R.id.tabs_date).getTabAt(0))
            requireView().findViewById<TabLayout>(R.id.tabs_clean).selectTab(requireView().findViewById<TabLayout>(R.id.tabs_clean).getTabAt(0))
            requireView().findViewById<TextView>(R.id.tv_data_type).setText(getString(R.string.task_area))
        }
    }

    /**
     * Each arrow moves the pager by one item and saves the new position under the current
     * granularity, then requests data for it. The pager's swipe input is turned off, so the arrows
     * and the date picker are the only ways to move.
     */
    private fun setupClickListener() {
        requireView().findViewById<ImageView>(R.id.iv_prev).setOnClickListener {
            if (requireView().findViewById<ViewPager2>(R.id.datePager).currentItem > 0)
                requireView().findViewById<ViewPager2>(R.id.datePager).setCurrentItem(requireView().findViewById<ViewPager2>(R.id.datePager).currentItem - 1)
           // The position is read back after the move, so the saved value is the item that
           // getTaskData will request.
           when(timeTabPosition) {
                0 -> {
                    dayCurrentItem = requireView().findViewById<ViewPager2>(R.id.datePager).currentItem
                }
                1 -> {
                    weekCurrentItem = requireView().findViewById<ViewPager2>(R.id.datePager).currentItem
                }
                2 -> {
                    monthCurrentItem = requireView().findViewById<ViewPager2>(R.id.datePager).currentItem
                }
                3 -> {
                    yearCurrentItem = requireView().findViewById<ViewPager2>(R.id.datePager).currentItem
                }
            }
            getTaskData()
        }

        requireView().findViewById<ImageView>(R.id.iv_next).setOnClickListener {
            // The bound here is the item count itself, while the previous-arrow guard checks for a
            // position above 0.
            if (requireView().findViewById<ViewPager2>(R.id.datePager).currentItem < dateAdapter.getItemCount())
                requireView().findViewById<ViewPager2>(R.id.datePager).setCurrentItem(requireView().findViewById<ViewPager2>(R.id.datePager).currentItem + 1)
            when(timeTabPosition) {
                0 -> {
                    dayCurrentItem = requireView().findViewById<ViewPager2>(R.id.datePager).currentItem
                }
                1 -> {
                    weekCurrentItem = requireView().findViewById<ViewPager2>(R.id.datePager).currentItem
                }
                2 -> {
                    monthCurrentItem = requireView().findViewById<ViewPager2>(R.id.datePager).currentItem
                }
                3 -> {
                    yearCurrentItem = requireView().findViewById<ViewPager2>(R.id.datePager).currentItem
                }
            }
            getTaskData()
        }

    }



    /**
     * Both tab strips are filled from string arrays before their listeners are attached. The first
     * tab that TabLayout selects on its own therefore triggers no request.
     */
    private fun setupTab() {
        val cleanTaskTab = resources.getStringArray(R.array.task_tab_clean)

        val dateTaskTab = resources.getStringArray(R.array.task_tab_date)

        for (i in cleanTaskTab.indices) {
            requireView().findViewById<TabLayout>(R.id.tabs_clean).addTab(requireView().findViewById<TabLayout>(R.id.tabs_clean)
                .newTab())
            requireView().findViewById<TabLayout>(R.id.tabs_clean).getTabAt(i)?.text = cleanTaskTab[i]
        }


        for (i in dateTaskTab.indices) {
            requireView().findViewById<TabLayout>(R.id.tabs_date).addTab(requireView().findViewById<TabLayout>(R.id.tabs_date)
                .newTab())
            requireView().findViewById<TabLayout>(R.id.tabs_date).getTabAt(i)?.text = dateTaskTab[i]
        }

        requireView().findViewById<TabLayout>(R.id.tabs_clean).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Positions 0, 1 and 2 map to AREA, DURATION and EFFICIENCY and set the matching
                // label. Any other position keeps the previous type but still requests.
                when(tab?.position) {
                    0 -> {
                        chartDateType = ChartDataType.AREA
                        requireView().findViewById<TextView>(R.id.tv_data_type).text = getString(R.string.task_area)
                    }
                    1 -> {
                        chartDateType = ChartDataType.DURATION
                        requireView().findViewById<TextView>(R.id.tv_data_type).text = getString(R.string.task_time)
                    }
                    2 -> {
                        chartDateType = ChartDataType.EFFICIENCY
                        requireView().findViewById<TextView>(R.id.tv_data_type).text = getString(R.string.task_efficiency)
                    }
                }
                getTaskData()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })

        requireView().findViewById<TabLayout>(R.id.tabs_date).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab falls back to position 0, which is the DAY entry of the when below.
                timeTabPosition = tab?.position?:0
                when(tab?.position) {
                    0 -> {
                        chartTimeType = ChartTimeType.DAY
                        // The list for the new granularity is loaded before the position is set,
                        // and getTaskData below reads the item at that position from the new list.
                        dateAdapter.update(TimeUtils.getLastDayOfDate(System.currentTimeMillis()))
                        if (dayCurrentItem == 0) {
                            requireView().findViewById<ViewPager2>(R.id.datePager).setCurrentItem(dateAdapter.itemCount / 2)
                        } else {
                            requireView().findViewById<ViewPager2>(R.id.datePager).setCurrentItem(dayCurrentItem)
                        }
                    }
                    // WEEK, MONTH and YEAR follow the same order as DAY: load the list, restore
                    // the saved position or use the default, then request.
                    1 -> {
                        chartTimeType = ChartTimeType.WEEK
                        dateAdapter.update(TimeUtils.getLastWeekOfDate(System.currentTimeMillis()))
                        if (weekCurrentItem == 0) {
                            requireView().findViewById<ViewPager2>(R.id.datePager).setCurrentItem(dateAdapter.itemCount / 2)
                        } else {
                            requireView().findViewById<ViewPager2>(R.id.datePager).setCurrentItem(weekCurrentItem)
                        }
                    }
                    2 -> {
                        chartTimeType = ChartTimeType.MONTH
                        dateAdapter.update(TimeUtils.getLastMonthOfDate(System.currentTimeMillis()))
                        if (monthCurrentItem == 0) {
                            // MONTH defaults to two items before the middle. For example, with 10
                            // items the pager starts at index 3, while the other granularities
                            // would start at index 5.
                            requireView().findViewById<ViewPager2>(R.id.datePager).setCurrentItem(dateAdapter.itemCount / 2 - 2)
                        } else {
                            requireView().findViewById<ViewPager2>(R.id.datePager).setCurrentItem(monthCurrentItem)
                        }
                    }
                    3 -> {
                        chartTimeType = ChartTimeType.YEAR
                        dateAdapter.update(TimeUtils.getLastYearOfDate())
                        if (yearCurrentItem == 0) {
                            requireView().findViewById<ViewPager2>(R.id.datePager).setCurrentItem(dateAdapter.itemCount / 2)
                        } else {
                            requireView().findViewById<ViewPager2>(R.id.datePager).setCurrentItem(yearCurrentItem)
                        }
                    }
                }
                getTaskData()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
    }

    /**
     * The adapter is attached and filled with the day list, and the pager starts in the middle.
     * For example, with 7 items it starts at index 3. Item clicks open the date picker only while
     * the granularity is DAY; other granularities ignore them.
     */
    private fun setupViewPagerAdapter() {
        requireView().findViewById<ViewPager2>(R.id.datePager).adapter = dateAdapter
        dateAdapter.update(TimeUtils.getLastDayOfDate(System.currentTimeMillis()))
        requireView().findViewById<ViewPager2>(R.id.datePager).setCurrentItem(dateAdapter.itemCount / 2)
        requireView().findViewById<ViewPager2>(R.id.datePager).isUserInputEnabled = false
        dateAdapter.setOnItemClickListener(object : OnItemClickListener{
            override fun onItemClick(itemView: View, position: Int) {
                when(chartTimeType) {
                    ChartTimeType.DAY -> {
                        showDatePickerDialog()
                    }
                    else -> {

                    }
                }
            }

        })

    }


    /**
     * Pulling down re-requests the current pager item with the current granularity and metric.
     */
    private fun setupSwipeRefresh() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_task).setColorSchemeColors(
            ContextCompat.getColor(requireContext(),
                R.color.color_theme)
        )
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_task).setOnRefreshListener(object :
            SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                getTaskData()
            }

        })
    }

    /**
     * Passes the granularity to the adapter, blocks touches on the content area and shows the
     * refresh indicator, then marks the next response as task data. If the pager position is
     * outside the adapter's list, no request is sent, and the indicator and flag stay set until a
     * later response or error.
     */
    private fun getTaskData() {
        Log.d(TAG, "getTaskData")
        dateAdapter.setChartTimeType(chartTimeType)
        requireView().findViewById<TaskLineaLayout>(R.id.ll_task_content).isInterceptTouchEvent = true
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_task).isRefreshing = true
        isGetTaskData = true
        val dateList = dateAdapter.getAllData()
        if (requireView().findViewById<ViewPager2>(R.id.datePager).currentItem < dateAdapter.getAllData().size) {
            currentDate = dateList[requireView().findViewById<ViewPager2>(R.id.datePager).currentItem]
            Log.d(TAG, "currentDate->$currentDate")
            when (chartTimeType) {
                ChartTimeType.DAY -> {
                    taskDataViewModel?.getDayTaskData(orgId, currentDate)
                    if (todayDate == currentDate) {
                        isGetTodayDate = true
                    }
                }
                ChartTimeType.WEEK -> {
                    val currentDates = currentDate.split("-")
                    // The first three dash-separated parts are joined again, so any text after a
                    // third dash is dropped before the week request.
                    taskDataViewModel?.getWeekTaskData(orgId, currentDates[0] + "-" + currentDates[1] + "-" + currentDates[2])
                }
                ChartTimeType.MONTH -> {
                    val currentDates = currentDate.split("-")
                    taskDataViewModel?.getMonthTaskData(
                        orgId,
                        currentDates[0].toInt(),
                        currentDates[1].toInt()
                    )
                }
                else -> {
                    val currentDates = currentDate.split("-")
                    taskDataViewModel?.getYearTaskData(orgId, currentDates[0].toInt())
                }
            }
        }
    }

    /**
     * Gives both charts the same styling. The right axis is hidden, the left axis starts at 0,
     * there is no legend or scaling, and x labels sit at the bottom. Adding 0.2 space at each end
     * keeps the first and last bars or points off the edges. Left-axis labels are aligned by
     * changing the alignment of the renderer's label paint.
     */
    private fun initChart() {
        requireView().findViewById<BarChart>(R.id.bar_chat).setNoDataText("暂无数据")
        requireView().findViewById<BarChart>(R.id.bar_chat).let {
            it.axisRight.isEnabled = false
            it.xAxis.position = XAxis.XAxisPosition.BOTTOM
            it.setDrawBarShadow(false)
            it.setScaleEnabled(false)
            it.axisLeft.axisMinimum = 0f
            it.xAxis.textSize = 10f
            it.xAxis.textColor = Color.parseColor("#64696F")
            it.setFitBars(true)
            it.legend.isEnabled = false
            it.xAxis.gridColor = Color.parseColor("#404040")
            it.xAxis.setDrawGridLines(false)
            it.axisLeft.textColor = Color.parseColor("#64696F")
            it.axisLeft.textSize = 12f
            it.axisLeft.setDrawGridLines(false)
            it.axisLeft.axisLineColor = Color.TRANSPARENT
            it.xAxis.spaceMax = 0.2f
            it.xAxis.spaceMin = 0.2f
            val rendererLeftYAxis = it.rendererLeftYAxis
            val paintAxisLabels = rendererLeftYAxis.paintAxisLabels
            paintAxisLabels.textAlign = Paint.Align.LEFT
        }


        requireView().findViewById<LineChart>(R.id.line_chat).setNoDataText("暂无数据")
        requireView().findViewById<LineChart>(R.id.line_chat).let {
            it.axisRight.isEnabled = false
            it.xAxis.position = XAxis.XAxisPosition.BOTTOM
            it.setScaleEnabled(false)
            it.description.isEnabled = false
            it.xAxis.textSize = 10f
            it.axisLeft.axisMinimum = 0f
            it.legend.isEnabled = false
            it.xAxis.textColor = Color.parseColor("#64696F")
            it.legend.isEnabled = false
            it.xAxis.gridColor = Color.parseColor("#404040")
            it.xAxis.setDrawGridLines(false)
            it.axisLeft.textColor = Color.parseColor("#64696F")
            it.axisLeft.textSize = 12f
            it.xAxis.spaceMax = 0.2f
            it.xAxis.spaceMin = 0.2f
            it.axisLeft.setDrawGridLines(false)
            it.axisLeft.axisLineColor = Color.TRANSPARENT
            val rendererLeftYAxis = it.rendererLeftYAxis
            val paintAxisLabels = rendererLeftYAxis.paintAxisLabels
            paintAxisLabels.textAlign = Paint.Align.LEFT
        }
    }

    /**
     * Builds stacked bars with auto as the first stack value and manual as the second. AREA uses
     * effectiveCleaningArea for DAY and actualCleaningArea otherwise, and DURATION uses the auto
     * and manual clean times. Rows are then padded to the slot count of the granularity. A dashed
     * average line is added, computed over the bars whose total is above zero.
     */
    private fun setupCleanAreaBarCharData(chartsData: List<ChartsData?>?) {
        // A null list leaves the chart showing the previous data. An empty list still goes through
        // the padding below, so it draws all-zero slots.
        if (chartsData == null) return
        requireView().findViewById<BarChart>(R.id.bar_chat).let {
            if (it.visibility != View.VISIBLE) {
                it.visibility = View.VISIBLE
            }
            if (requireView().findViewById<LineChart>(R.id.line_chat).visibility == View.VISIBLE) {
                requireView().findViewById<LineChart>(R.id.line_chat).visibility = View.GONE
            }
            // Old average lines are removed first, so redraws do not stack several lines.
            it.axisLeft.removeAllLimitLines()
            var averageData = 0.0
            val values = ArrayList<BarEntry>()
            val xValues = ArrayList<String>()
            for (i in 0 until chartsData.size) {
                if (chartDateType == ChartDataType.AREA) {
                    requireView().findViewById<TextView>(R.id.tv_auto_clean).text = getString(R.string.task_auto_clean_area)
                    requireView().findViewById<TextView>(R.id.tv_manual_clean).text = getString(R.string.task_manual_clean_area)
                    if (chartTimeType == ChartTimeType.DAY) {
                        val autoData = chartsData[i]?.effectiveCleaningArea?.toFloat()?:0f
                        val manualData = chartsData[i]?.manualCleaningArea?.toFloat()?:0f
                        values.add(BarEntry(i.toFloat(),
                            floatArrayOf(autoData, manualData)
                        ))
                        averageData += (autoData + manualData).toDouble()
                    } else {
                        val autoData = chartsData[i]?.actualCleaningArea?.toFloat()?:0f
                        val manualData = chartsData[i]?.manualCleaningArea?.toFloat()?:0f
                        values.add(BarEntry(i.toFloat(),
                            floatArrayOf(autoData, manualData)
                        ))
                        averageData += (autoData + manualData).toDouble()
                    }
                } else if (chartDateType == ChartDataType.DURATION) {
                    requireView().findViewById<TextView>(R.id.tv_auto_clean).text = getString(R.string.task_auto_clean_duration)
                    requireView().findViewById<TextView>(R.id.tv_manual_clean).text = getString(R.string.task_manual_clean_duration)
                    val autoData = chartsData[i]?.autoCleanTime?.toFloat()?:0f
                    val manualData = chartsData[i]?.manualCleanTime?.toFloat()?:0f
                    values.add(BarEntry(i.toFloat(),
                        floatArrayOf(autoData, manualData)
                    ))
                    averageData += (autoData + manualData).toDouble()
                }
                // WEEK and MONTH labels come from each row's currDate. A row without currDate adds
                // a bar but no label, so the labels after it shift left by one.
                if (chartTimeType == ChartTimeType.MONTH || chartTimeType == ChartTimeType.WEEK) {
                    chartsData[i]?.currDate?.let { it1 ->
                        xValues.add(
                            TimeUtils.utcString2Md(
                                it1
                            )
                        )
                    }
                }
                if (chartTimeType == ChartTimeType.DAY) {
                    xValues.add(i.toString())
                }
            }

            // YEAR always gets the labels 1 to 12, whatever the number of rows.
            if (chartTimeType == ChartTimeType.YEAR) {
                for (i in 1..12) {
                    xValues.add(i.toString())
                }
            }

            // MONTH is padded to the number of days in the month. For example, 20 rows in a 30-day
            // month, with month part "03", add zero bars at x 20 to 29 labelled "3/21" to "3/30".
            if (chartTimeType == ChartTimeType.MONTH) {
                val month = currentDate.split("-")[1]
                val daysOfMonth = TimeUtils.getDaysOfMonth(
                    currentDate,
                    SimpleDateFormat("yyyy-MM", Locale.getDefault())
                )
                if (values.size < daysOfMonth) {
                    for (i in values.size until daysOfMonth) {
                        values.add(BarEntry(i.toFloat(),
                            floatArrayOf(0f, 0f)
                        ))
                        xValues.add(month.toInt().toString() + "/" + (i + 1))
                    }
                }
            }

            // For DAY DURATION, the stored day rows replace the bars. Each hour gets 1 in the auto
            // stack if its effectiveCleaningArea is above zero, and 1 in the manual stack if its
            // manualCleaningArea is above zero. For example, areas of 12.5 and 0 give the bar [1,
            // 0].
            if (chartTimeType == ChartTimeType.DAY && chartDateType == ChartDataType.DURATION) {
                if (dayChartsData != null && dayChartsData!!.isNotEmpty()) {
                    Log.d(TAG, "日数据的清洁时长")
                    values.clear()
                    xValues.clear()
                    for (i in dayChartsData!!.indices) {
                        val autoData = if ((dayChartsData!![i].effectiveCleaningArea?:0.0) > 0.0) 1f else 0f
                        val manualData = if ((dayChartsData?.get(i)?.manualCleaningArea?:0.0) > 0.0) 1f else 0f
                        values.add(BarEntry(i.toFloat(),
                            floatArrayOf(autoData, manualData)
                        ))
                        averageData += (autoData + manualData).toDouble()
                        xValues.add(i.toString())
                    }
                }
            }

            // DAY is padded to 24 hourly slots, for example 10 rows add zero bars at x 10 to 23.
            if (chartTimeType == ChartTimeType.DAY && values.size < 24) {
                for (i in values.size until 24) {
                    values.add(BarEntry(i.toFloat(),
                        floatArrayOf(0f, 0f)
                    ))
                    xValues.add(i.toString())
                }
            }

            // WEEK is padded to seven slots. With 3 rows, min is 1 and max is 7: labels come from
            // getLaterDays with offsets 1 to 4, and zero bars go at x 3 to 6. With no rows,
            // offsets and x both run 0 to 6.
            if (chartTimeType == ChartTimeType.WEEK && values.size < 7) {
                var max = 7
                var min = 1
                if (values.size <= 0) {
                    max -= 1
                    min -= 1
                }
                for (i in min..max - values.size) {
                    val dateArrays = currentDate.split("-")
                    val formatDate = dateArrays[0] + "-" + dateArrays[1] + "-" + dateArrays[2]
                    xValues.add(TimeUtils.getLaterDays(formatDate, i))
                }
                for (i in values.size until 7) {
                    values.add(BarEntry(i.toFloat(),
                        floatArrayOf(0f, 0f)
                    ))
                }
            }
            it.xAxis.granularity = 1f
            it.xAxis.labelCount = values.size
            val dataSet = BarDataSet(values, "")
            dataSet.setDrawIcons(false)
            // The two colors are applied to the stack values in order, so auto uses the first
            // color and manual the second.
            dataSet.setColors(*intArrayOf(ContextCompat.getColor(requireContext(), R.color.color_light_theme),
                ContextCompat.getColor(requireContext(), R.color.color_green)))
            val dataSets = ArrayList<IBarDataSet>()
            dataSets.add(dataSet)
            val data = BarData(dataSets)
            if (chartTimeType == ChartTimeType.WEEK) {
                data.barWidth = 0.4f
            } else if (chartTimeType == ChartTimeType.YEAR) {
                data.barWidth = 0.52f
            } else if (chartTimeType == ChartTimeType.MONTH) {
                data.barWidth = 0.40f
            } else {
                data.barWidth = 0.33f
            }

            // A stacked BarEntry's y is the sum of its stack values, so this counts the bars with
            // a positive total. For example, totals of 10, 0 and 20 give a count of 2 and an
            // average of 30 / 2 = 15.
            var count = values.size
            for (entry in values) {
                if (entry.y <= 0) {
                    count--
                }
            }

            it.xAxis.valueFormatter = getXAxisValueFormatter(xValues)
            data.setDrawValues(false)
            it.data = data
            it.description.isEnabled = false
            it.setFitBars(true)
            it.animateX(1000)
            // The marker receives the same label and entry lists as the axis, so its lookups by
            // index line up with the bars.
            val mv = BarMarkerView(requireContext(),
                xValues,
                values,
                chartTimeType, chartDateType
            )
            mv.setChartView(it)
            it.marker = mv
            if (count > 0) it.axisLeft.addLimitLine(getChartLimitLine(averageData / count))
            it.invalidate()
        }
    }






    /**
     * Draws two lines, one for the auto rate and one for the manual rate: effectiveCleaningRate
     * for DAY, actualCleaningRate otherwise, and manualCleaningRate for both. It pads the lines
     * the same way as the bar chart. The dashed average is total cleaned area divided by total
     * clean time. For example, 300 area over 6 time units gives a line at 50.
     */
    private fun setCleanEfficiencyLineCharData(chartsData: List<ChartsData?>?) {
        // It is called only when the metric is neither AREA nor DURATION; it sets its own legend
        // labels and hides the bar chart.
        if (chartsData == null) return
        requireView().findViewById<LineChart>(R.id.line_chat).let {
            it.visibility = View.VISIBLE
            requireView().findViewById<BarChart>(R.id.bar_chat).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_auto_clean).text = getString(R.string.task_auto_clean_efficiency)
            requireView().findViewById<TextView>(R.id.tv_manual_clean).text = getString(R.string.task_manual_clean_efficiency)
            val autoTaskRate = ArrayList<Entry>()
            val manualTaskRate = ArrayList<Entry>()
            val xValues = ArrayList<String>()
            var averageData = 0.0
            var averageDataTime = 0.0
            for (i in 0 until chartsData.size) {
                val manualCleanArea = chartsData[i]?.manualCleaningArea?.toFloat()?:0f
                averageData += manualCleanArea
                if (chartTimeType == ChartTimeType.DAY)  {
                    val autoData = chartsData[i]?.effectiveCleaningRate?.toFloat()?:0f
                    autoTaskRate.add(Entry(i.toFloat(), autoData))
                    val autoCleanArea = chartsData[i]?.effectiveCleaningArea?.toFloat()?:0f
                    averageData += autoCleanArea
                } else {
                    val autoData = chartsData[i]?.actualCleaningRate?.toFloat()?:0f
                    autoTaskRate.add(Entry(i.toFloat(), autoData))
                    val autoCleanArea = chartsData[i]?.actualCleaningArea?.toFloat()?:0f
                    averageData += autoCleanArea
                }


                val manualData = chartsData[i]?.manualCleaningRate?.toFloat()?:0f
                manualTaskRate.add(Entry(i.toFloat(), manualData))

                val autoTime = chartsData[i]?.autoCleanTime?.toFloat() ?:0f
                val manualTime = chartsData[i]?.manualCleanTime?.toFloat() ?:0f
                averageDataTime += (autoTime + manualTime)

                if (chartTimeType == ChartTimeType.MONTH || chartTimeType == ChartTimeType.WEEK) {
                    chartsData[i]?.currDate?.let { it1 -> xValues.add(TimeUtils.utcString2Md(it1)) }
                }
                if (chartTimeType == ChartTimeType.DAY) {
                    xValues.add(i.toString())
                }
            }

            if (chartTimeType == ChartTimeType.YEAR) {
                for (i in 1..12) {
                    xValues.add(i.toString())
                }
            }

            if (chartTimeType == ChartTimeType.MONTH) {
                val month = currentDate.split("-")[1]
                val daysOfMonth = TimeUtils.getDaysOfMonth(
                    currentDate,
                    SimpleDateFormat("yyyy-MM", Locale.getDefault())
                )
                if (autoTaskRate.size < daysOfMonth) {
                    for (i in autoTaskRate.size until daysOfMonth) {
                        autoTaskRate.add(Entry(i.toFloat(), 0f))
                        manualTaskRate.add(Entry(i.toFloat(), 0f))
                        xValues.add(month.toInt().toString() + "/" + (i + 1))
                    }
                }
            }

            if (chartTimeType == ChartTimeType.WEEK && autoTaskRate.size < 7) {
                var max = 7
                var min = 1
                if (autoTaskRate.size <= 0) {
                    max -= 1
                    min -= 1
                }
                for (i in min..max - autoTaskRate.size) {
                    val dateArrays = currentDate.split("-")
                    val formatDate = dateArrays[0] + "-" + dateArrays[1] + "-" + dateArrays[2]
                    xValues.add(TimeUtils.getLaterDays(formatDate, i))
                }
                // This loop starts at the current size and runs through 6, for example 3 rows add
                // entries at x 3 to 6.
                for (i in autoTaskRate.size until 7) {
                    autoTaskRate.add(Entry(i.toFloat(), 0f))
                    manualTaskRate.add(Entry(i.toFloat(), 0f))
                }
            }
            // For DAY EFFICIENCY with a known robot count, each hour's area is divided by the
            // count. For example, 120 auto area with 4 robots plots 30. The average numerator is
            // rebuilt from these per-robot values, while averageDataTime keeps the time sums from
            // the loop above.
            if (robotCount > 0 && chartTimeType == ChartTimeType.DAY && chartDateType == ChartDataType.EFFICIENCY) {
                if (dayChartsData != null && dayChartsData!!.isNotEmpty()) {
                    Log.d(TAG, "日数据的清洁效率")
                    averageData = 0.0
                    autoTaskRate.clear()
                    manualTaskRate.clear()
                    xValues.clear()
                    for (i in dayChartsData!!.indices) {
                        val autoData = (dayChartsData!![i].effectiveCleaningArea?:0.0).div(robotCount).toFloat()
                        val manualData = (dayChartsData!![i].manualCleaningArea?:0.0).div(robotCount).toFloat()
                        autoTaskRate.add(
                            Entry(
                                i.toFloat(),
                                autoData
                            )
                        )
                        manualTaskRate.add(
                            Entry(
                                i.toFloat(),
                                manualData
                            )
                        )
                        averageData += (autoData + manualData)
                        xValues.add(i.toString())
                    }
                }
            }

            if (chartTimeType == ChartTimeType.DAY && autoTaskRate.size < 24) {
                for (i in autoTaskRate.size until 24) {
                    autoTaskRate.add(Entry(i.toFloat(), 0f))
                    manualTaskRate.add(Entry(i.toFloat(), 0f))
                    xValues.add(i.toString())
                }
            }

            it.xAxis.granularity = 1f
            it.xAxis.labelCount = autoTaskRate.size
            val autoTaskDataSet = LineDataSet(autoTaskRate, "")
            autoTaskDataSet.color = ContextCompat.getColor(requireContext(), R.color.color_light_theme)
            autoTaskDataSet.lineWidth = 2f
            val dataSets = ArrayList<ILineDataSet>()
            dataSets.add(autoTaskDataSet)
            val manualTaskDataSet = LineDataSet(manualTaskRate, "")
            manualTaskDataSet.color = ContextCompat.getColor(requireContext(), R.color.color_green)
            manualTaskDataSet.lineWidth = 2f
            dataSets.add(manualTaskDataSet)
            it.xAxis.valueFormatter = getXAxisValueFormatter(xValues)
            // Circles, point values and fill are turned off on both data sets, leaving plain
            // lines.
            for (i in 0 until dataSets.size) {
                (dataSets[i] as LineDataSet).let {  lineDataSet ->
                    lineDataSet.setDrawCircles(false)
                    lineDataSet.setDrawValues(false)
                    lineDataSet.setDrawFilled(false)
                }
             }


            val data = LineData(dataSets)
            it.data = data
            it.animateX(1000)
            val mv = LineMarkerView(requireContext(), xValues,autoTaskRate, manualTaskRate, chartTimeType)
            mv.setChartView(it)
            it.marker = mv
            // Old lines are cleared before any new one is added, and no line is drawn when total
            // time is 0, so the division never uses zero.
            it.axisLeft.removeAllLimitLines()
            if (averageDataTime > 0) it.axisLeft.addLimitLine(getChartLimitLine(averageData / averageDataTime))
            it.invalidate()
        }
    }

    /**
     * For DURATION, the average is rounded to one decimal using Locale.US, so the text always uses
     * a dot and toFloat can parse it; 2.46 becomes 2.5. Other metrics cut toward zero, so 15.9
     * becomes 15. Both the line's position and its label use the rounded value.
     */
    private fun getChartLimitLine(average : Double) : LimitLine {
        val line : LimitLine
        if (chartDateType == ChartDataType.DURATION) {
            line  = LimitLine(String.format(Locale.US, "%.1f", average).toFloat(), "平均：" + String.format(Locale.US, "%.1f", average).toFloat())
        } else {
            line = LimitLine(average.toInt().toFloat(), "平均：" + average.toInt())
        }
        line.lineWidth = 1f
        line.enableDashedLine(10f, 10f, 0f)
        line.labelPosition = LimitLine.LimitLabelPosition.LEFT_TOP;
        line.lineColor = Color.parseColor("#BEC2C4")
        line.textSize = 10f
        line.textColor = Color.parseColor("#BEC2C4")
        return line
    }

    /**
     * The formatter reads chartTimeType when labels are drawn, not when it is created. Any index
     * outside xValues gives an empty label.
     */
    private fun getXAxisValueFormatter(xValues: ArrayList<String>): ValueFormatter {
        return object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                val index = value.toInt()
                // For MONTH and DAY, only the first, last and middle slots are labelled, with
                // index + 1 rather than the text from xValues. For example, 24 hourly slots show
                // "1" at 0, "12" at 11 and "24" at 23, and "·" everywhere else.
                if (chartTimeType == ChartTimeType.MONTH || chartTimeType == ChartTimeType.DAY) {
                    if (index >= 0 && index < xValues.size) {
                        return if (index == 0 || index == xValues.size - 1) {
                            (index + 1).toString()
                        } else if (index == xValues.size / 2 - 1) {
                            (index + 1).toString()
                        } else {
                            "·"
                        }
                    }
                } else {
                    if (index >= 0 && index < xValues.size) {
                        return xValues[index]
                    }
                }
                return ""
            }
        }
    }

    /**
     * The flags route the response. A members reply sets the member count, then requests DAY data
     * for currentDate, which the org event set to today. A task reply clears the indicator, touch
     * block and flag, then draws only when status is 200. Any other status leaves the charts
     * unchanged, though the loading dialog is still dismissed.
     */
    override fun onApiSuccessCallBack(data: String) {
        super.onApiSuccessCallBack(data)
        if (isGetOrgMembers) {
            val orgMembers =  GsonHelper.getInstance().fromJson(data, OrgMembers::class.java)
            // A missing members list shows "0".
            requireView().findViewById<TextView>(R.id.tv_member_count).text = orgMembers.members?.size?.toString() ?: 0.toString()
            isGetOrgMembers = false
            isGetTaskData = true
            taskDataViewModel?.getDayTaskData(orgId, currentDate)
        } else if (isGetTaskData) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_task).isRefreshing = false
            requireView().findViewById<TaskLineaLayout>(R.id.ll_task_content).isInterceptTouchEvent = false
            isGetTaskData = false
            val taskData = GsonHelper.getInstance().fromJson(data, TaskData::class.java)
            if (taskData.status == 200) {
                requireView().findViewById<TextView>(R.id.tv_robot_count).text = taskData.totalData?.robotsNum?.toString() ?: 0.toString()
                robotCount = taskData.totalData?.robotsNum ?: 0
                Log.d(TAG, "actualCleaningArea->${taskData.chartsData?.size}")
                // The line below casts the parsed list to ArrayList, and later reads index it
                // directly.
                if (chartTimeType == ChartTimeType.DAY) {
                    // Rows are stored only for DAY responses, so the DAY-only redraws below never
                    // see week or month rows.
                    dayChartsData = taskData.chartsData as ArrayList<ChartsData>?
                    Log.d(TAG, "dayChartsData->${dayChartsData?.size}")
                }
                // The stored rows are assigned before drawing, because the DAY DURATION and DAY
                // EFFICIENCY paths read dayChartsData instead of the argument.
                if (chartDateType == ChartDataType.AREA || chartDateType == ChartDataType.DURATION) {
                    setupCleanAreaBarCharData(taskData.chartsData)
                } else {
                    setCleanEfficiencyLineCharData(taskData.chartsData)
                }
                // Today's totals are refreshed only for the DAY view of today. Viewing other dates
                // keeps the last values shown.
                if (currentDate == todayDate && chartTimeType == ChartTimeType.DAY) {
                    showTodayTaskData(taskData.totalData)
                }
            }
            if (loadingDialog.isShowing) {
                loadingDialog.dismiss()
            }
        }
    }

    /**
     * Clears the members flag and all loading indicators so the screen becomes usable again, and
     * shows a failure toast. The charts keep their last data.
     */
    override fun onApiErrorCallBack(error: String) {
        super.onApiErrorCallBack(error)
        Log.d(TAG, "onApiErrorCallBack->$error")
        isGetOrgMembers = false
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_task).isRefreshing = false
        requireView().findViewById<TaskLineaLayout>(R.id.ll_task_content).isInterceptTouchEvent = false
        ToastUtils.showToast(getString(R.string.toast_data_fail))
        if (loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
    }

    /**
     * A null totalData leaves both fields unchanged. The area is the sum of auto and manual area,
     * formatted with grouping and no decimals; for example, 1234.6 becomes "1,235".
     */
    private fun showTodayTaskData(totalData: TotalData?) {
        if (totalData != null) {
            val decimalFormat = DecimalFormat("#,###")
            if (totalData.effectiveCleaningArea > 0.0 || totalData.manualCleaningArea > 0.0) {
                Log.d(TAG, "totalData " + totalData.effectiveCleaningArea)
                requireView().findViewById<TextView>(R.id.tv_clean_area).text = decimalFormat.format(totalData.effectiveCleaningArea + totalData.manualCleaningArea)
            } else {
                requireView().findViewById<TextView>(R.id.tv_clean_area).text = 0.toString()
            }
            val todayTime = totalData.cleanTime + totalData.manualCleanTime
            if (todayTime <= 0.0) {
                requireView().findViewById<TextView>(R.id.tv_clean_time).text = "0.0"
            } else if (todayTime > 0.0 && todayTime < 0.1) {
                requireView().findViewById<TextView>(R.id.tv_clean_time).text = "0.1"
            } else {
                requireView().findViewById<TextView>(R.id.tv_clean_time).text = String.format("%.1f", todayTime)
            }
        }
    }

    /**
     * The picker opens on today. Calendar months start at 0, so 1 is added, and the month and day
     * are zero-padded; for example, month 2 and day 5 become "03" and "05". The day list is then
     * rebuilt around the picked date, and the pager moves to its middle item before the request.
     * getTaskData then takes currentDate from that item.
     */
    private fun showDatePickerDialog() {
        val calender = Calendar.getInstance()
        DatePickerDialog(
            requireContext(),
            object : DatePickerDialog.OnDateSetListener {
                override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
                    val monthStr: String = if ((month + 1) < 10) "0" + (month + 1) else (month + 1).toString()
                    val dayStr: String = if (dayOfMonth < 10) "0$dayOfMonth" else dayOfMonth.toString()
                    currentDate = "$year-$monthStr-$dayStr"
                    val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    dateAdapter.update(TimeUtils.getLastDayOfDate(TimeUtils.string2Millis(currentDate, sdf)))
                    requireView().findViewById<ViewPager2>(R.id.datePager).setCurrentItem(dateAdapter.getItemCount() / 2)
                    getTaskData()
                }

            },
            calender.get(Calendar.YEAR),
            calender.get(Calendar.MONTH),
            calender.get(Calendar.DAY_OF_MONTH)
        ).show()
    }

    /**
     * Releases the touch block and hides the refresh indicator on the cached view, so a reused
     * view does not come back locked.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        requireView().findViewById<TaskLineaLayout>(R.id.ll_task_content).isInterceptTouchEvent = false
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_task).isRefreshing = false
    }
}
