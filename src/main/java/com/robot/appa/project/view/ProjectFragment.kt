/*
 * Builds a project dashboard with a map, a date pager with period and data-type tabs, a bar or
 * line chart of auto versus manual cleaning, and today's cleaning totals. onCreateView inflates
 * the layout once and keeps it, and onViewCreated wires the pager, tabs, listeners and charts only
 * on the first pass, while map setup and LiveEventBus subscriptions run on every view creation.
 * onActivityCreated observes the ViewModel's LiveData: refreshData reads the pager's current date
 * and the chosen period, shows the spinner and asks the ViewModel for chart data, and the taskData
 * observer draws the result and hides the spinner again. Member results set the global RoleHolder
 * role, which onDestroy resets. A main-looper Handler moves the map back to MapHelper's camera
 * position 15 seconds after the user lifts a finger or the fragment resumes.
 */
package com.robot.appa.project.view

import ProjectClickListener
import RobotEventObserver
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.amap.api.maps.AMap
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.robot.appa.R
import com.robot.appa.common.base.BaseFragment
import com.robot.appa.my.bean.User
import com.robot.appa.network.http.net.BaseResp
import com.robot.appa.network.http.net.DataState
import com.robot.appa.project.adapter.CleanTaskAdapter
import com.robot.appa.project.adapter.DateAdapter
import com.robot.appa.project.bean.ChartsData
import com.robot.appa.project.bean.MapPosition
import com.robot.appa.project.bean.Member
import com.robot.appa.project.bean.Task
import com.robot.appa.project.viewmodel.ProjectViewModel
import com.robot.appa.project.viewmodel.ProjectViewModelFactory
import com.robot.appa.robot.bean.RobotInfo
import com.robot.appa.robot.bean.RobotStatusInfo
import com.robot.appa.widget.BarMarkerView
import com.robot.appa.widget.LineMarkerView
import com.robot.appa.widget.TaskLineaLayout
import core.robot.app.common.DateUtils
import core.robot.app.project.ChartHelper
import core.robot.app.project.MapHelper
import core.robot.app.project.RoleHolder
import core.robot.app.project.RoleType
import core.robot.app.project.listener.CleanTabSelectedListener
import core.robot.app.project.listener.DateChangeListener
import core.robot.app.project.listener.DateTabSelectedListener
import core.robot.app.project.listener.ProjectEventObserver
import core.robot.app.project.listener.TaskSheetCallback
import core.robot.app.project.listener.UserEventObserver
import core.robot.app.project.repository.ProjectRepository
import core.robot.app.project.type.ChartDataType
import core.robot.app.project.type.ChartTimeType
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Acts as AMap's map-loaded and map-touch listener, and onTouch uses the touch events to restart
 * the timer that moves the camera back.
 */
class ProjectFragment : BaseFragment(), AMap.OnMapLoadedListener, AMap.OnMapTouchListener {

    companion object {
        /**
         * What value mapHandler reacts to. onTouch and onPause remove pending messages with this
         * value, and onTouch and onResume post it with a delay.
         */
        private const val MSG_MAP_CHANGE = 1
    }

    /**
     * Passed to every chart request in refreshData. It stays 0 until something assigns it.
     */
    var projectId: Long = 0
    /**
     * updateMembers only works out a role when this is non-null, and it matches members by profile
     * username.
     */
    var user: User? = null
    var tabIndex = 0
    var pendingCount = 0
    var retryCount = 0
    var refreshCount = 0
    var lastIndex = 0
    /**
     * Holds the inflated layout so that onCreateView returns the same view after the view is
     * destroyed and created again. onDestroy reaches the map view through this field because
     * requireView can no longer be used there.
     */
    var contentView: View? = null
    /**
     * Written by the taskData observer only when the period is DAY.
     */
    var dayChartsData: ArrayList<ChartsData>? = null
    var destroyed = false
    /**
     * Built on first access from the date list for the current time. onViewCreated loads the same
     * list again with updateDates, and refreshData turns the pager position into a date by
     * indexing this adapter's dates.
     */
    val dateAdapter: DateAdapter by lazy {
        DateAdapter(
            requireContext(),
            DateUtils.getDateList(System.currentTimeMillis())
        )
    }
    /**
     * Formatted once, at first access, as yyyy-MM-dd, and then fixed for the fragment's lifetime.
     * The taskData observer fills in the total labels only when selectedDate equals this value.
     */
    val todayDate: String by lazy {
        DateUtils.formatDate(
            System.currentTimeMillis(),
            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        )
    }
    /**
     * Starts as todayDate, which forces that lazy value during construction. refreshData
     * overwrites it with the date at the pager's position, and the MONTH padding reads it with a
     * yyyy-MM pattern.
     */
    var selectedDate = todayDate
    /**
     * The ViewModel is scoped to this fragment and built by the factory around the shared
     * ProjectRepository instance.
     */
    val viewModel by viewModels<ProjectViewModel> {
        ProjectViewModelFactory(
            ProjectRepository.getInstance()
        )
    }
    /**
     * Chooses the padding length, bar width, x-axis labels and which request refreshData sends.
     */
    var timeType = ChartTimeType.DAY
    /**
     * AREA and DURATION draw the stacked bar chart, and any other value draws the two-line rate
     * chart.
     */
    var dataType: ChartDataType = ChartDataType.AREA

    /**
     * Replaced as a whole by updateRobots whenever a non-empty list arrives.
     */
    var robots: ArrayList<RobotInfo> = ArrayList()
    /**
     * Provides chart setup, x-axis labels and formatters, and the average limit line for both
     * charts.
     */
    var chartManager: ChartHelper = ChartHelper()

    /**
     * Starts true, and both updateRobots (for a non-empty list) and onDestroyView set it to true.
     */
    var robotsLoaded = true
    /**
     * The list handed to cleanTaskAdapter when the adapter is built.
     */
    var tasks: ArrayList<Task> = ArrayList()
    val cleanTaskAdapter: CleanTaskAdapter by lazy {
        CleanTaskAdapter(
            requireContext(),
            tasks,
            false,
            "LOAD_MORE"
        )
    }
    /**
     * Cleared whenever updateRobots runs and in onDestroyView.
     */
    val robotStatuses = HashMap<String, RobotStatusInfo>()
    val robotOnline: HashMap<String, Boolean> = HashMap()
    /**
     * Resolved from the view on first use and then kept. This works because onCreateView keeps
     * returning the same contentView, so the map view never changes.
     */
    val aMap: AMap by lazy {
        requireView().findViewById<TextureMapView>(R.id.mapView).map
    }
    /**
     * Rebuilt from robots in updateRobots, in the same order, and entries can be null.
     */
    var robotSns = ArrayList<String?>()


    /**
     * One stateless observer object that onActivityCreated attaches to viewModel.stateData, so the
     * same instance is used each time the view is created.
     */
    object StateLogObserver : Observer<BaseResp<*>?> {
        override fun onChanged(it: BaseResp<*>?) {
            when (it!!.dataState) {
                DataState.STATE_SUCCESS -> {
                }
                else -> {
                }
            }
        }
    }


    /**
     * The map view gets its destroy call before the fragment's own teardown. The safe calls cover
     * a fragment whose layout was never inflated.
     */
    override fun onDestroy() {
        contentView?.findViewById<TextureMapView>(R.id.mapView)?.onDestroy()
        super.onDestroy()
        // Resets the process-wide role so the role chosen in updateMembers does not outlive this
        // fragment.
        RoleHolder.role = RoleType.ROLE_NORMAL
    }

    /**
     * contentView is kept and shown again later, so this clears the loading state and touch
     * blocking that would otherwise still be there when it is reused. It also removes the map
     * overlays and cached robot statuses.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        destroyed = true
        robotsLoaded = true;
        requireView().findViewById<TaskLineaLayout>(R.id.ll_task_content).setInterceptTouchEvent(false)
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_task).isRefreshing = false
        robotStatuses.clear()
        aMap.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // TextureMapView needs each lifecycle call passed on. This is the onCreate call, and the
        // others are in onResume, onPause, onSaveInstanceState and onDestroy.
        requireView().findViewById<TextureMapView>(R.id.mapView).onCreate(savedInstanceState)
        // The adapter is null only the first time the kept contentView is set up. This check keeps
        // tabs and listeners from being added a second time when the view is created again.
        if (requireView().findViewById<ViewPager2>(R.id.datePager).adapter == null) {
            requireView().findViewById<ViewPager2>(R.id.datePager).adapter = dateAdapter
            dateAdapter.updateDates(DateUtils.getDateList(System.currentTimeMillis()))
            // Starts on the middle page by integer division, so 7 items open at index 3.
            requireView().findViewById<ViewPager2>(R.id.datePager).currentItem =
                dateAdapter.itemCount / 2
            // Swiping is turned off, so the page changes only through code, such as the listeners
            // on iv_prev and iv_next.
            requireView().findViewById<ViewPager2>(R.id.datePager).isUserInputEnabled = false
            dateAdapter.setOnDateChangeListener(DateChangeListener(this))
            val cleanTabArray = resources.getStringArray(R.array.clean_tab)
            val dateTabArray = resources.getStringArray(R.array.date_tab)
            // Adds one tab per string in the array, then sets its text by the same index.
            for (i in cleanTabArray.indices) {
                requireView().findViewById<TabLayout>(R.id.tabs_clean)
                    .addTab(requireView().findViewById<TabLayout>(R.id.tabs_clean).newTab())
                requireView().findViewById<TabLayout>(R.id.tabs_clean).getTabAt(i)?.text =
                    cleanTabArray[i]
            }
            for (j in dateTabArray.indices) {
                requireView().findViewById<TabLayout>(R.id.tabs_date)
                    .addTab(requireView().findViewById<TabLayout>(R.id.tabs_date).newTab())
                requireView().findViewById<TabLayout>(R.id.tabs_date).getTabAt(j)?.text =
                    dateTabArray[j]
            }

            // Added after the tabs exist. TabLayout selects the first tab it is given, so
            // registering the listener afterwards keeps that automatic selection from firing it.
            requireView().findViewById<TabLayout>(R.id.tabs_clean)
                .addOnTabSelectedListener(CleanTabSelectedListener(this))
            requireView().findViewById<TabLayout>(R.id.tabs_date)
                .addOnTabSelectedListener(DateTabSelectedListener(this))

            // Pull-to-refresh is off, and the spinner shows only when refreshData sets it.
            requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_task).isEnabled = false
            requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_task)
                .setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.colorPrimary))

            requireView().findViewById<ImageView>(R.id.iv_prev)
                .setOnClickListener(ProjectClickListener(0, this))

            requireView().findViewById<ImageView>(R.id.iv_next)
                .setOnClickListener(ProjectClickListener(1, this))

            requireView().findViewById<RelativeLayout>(R.id.ll_member_count)
                .setOnClickListener(ProjectClickListener(2, this))

            // BottomSheetBehavior.from throws IllegalArgumentException unless bottom_sheet is a
            // child of a CoordinatorLayout that has a bottom sheet behavior.
            val bottomSheetBehavior =
                BottomSheetBehavior.from<RelativeLayout?>(requireView().findViewById<RelativeLayout>(R.id.bottom_sheet))
            bottomSheetBehavior.addBottomSheetCallback(TaskSheetCallback())

            requireView().findViewById<RecyclerView>(R.id.rv_clean_task).adapter = cleanTaskAdapter

            // Both charts are set up once here, and later redraws only replace their data, markers
            // and limit lines.
            chartManager.initBarChart(requireView().findViewById(R.id.bar_chat))
            chartManager.initLineChart(requireView().findViewById(R.id.line_chat))
        }

        // Runs on every view creation: it restores the saved camera, applies the custom style,
        // hides the zoom buttons and registers this fragment for load and touch callbacks.
        MapHelper.restoreCamera(requireContext(), aMap)
        aMap.setCustomMapStyle(MapHelper.getCustomMapStyle(requireContext()))
        aMap.accelerateNetworkInChinese(true)
        aMap.uiSettings.isZoomControlsEnabled = false
        aMap.setOnMapLoadedListener(this)
        aMap.addOnMapTouchListener(this)

        // observeSticky hands over the last posted "project" event as soon as the fragment
        // subscribes, so a project chosen before this view existed is still received. The other
        // channels use observe and only get later events. All of them are tied to
        // viewLifecycleOwner and end at onDestroyView.
        LiveEventBus.get("project").observeSticky(viewLifecycleOwner, ProjectEventObserver(this))

        LiveEventBus.get("user").observe(viewLifecycleOwner, UserEventObserver(this))

        LiveEventBus.get("robot_online").observe(viewLifecycleOwner, RobotEventObserver(0, this))
        LiveEventBus.get("robot_status").observe(viewLifecycleOwner, RobotEventObserver(1, this))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_project, container, false)
        }
        return contentView!!
    }


    /**
     * Observers are tied to viewLifecycleOwner, so they are removed at onDestroyView and added
     * again each time the view is created.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.robotsData.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                // The payload is cast unchecked to a list of RobotInfo, and a null response is
                // ignored.
                updateRobots(it.data as List<RobotInfo>?)
            }
        })
        viewModel.membersData.observe(viewLifecycleOwner, Observer {
            // Only a success updates the count and the role, but the spinner stops whatever the
            // state.
            when (it.dataState) {
                DataState.STATE_SUCCESS -> {
                    // An empty or null list leaves the previous member count on screen.
                    if (!it.data.isNullOrEmpty()) {
                        requireView().findViewById<TextView>(R.id.tv_member_count).text =
                            (it.data as List<Member>).size.toString()
                    }
                    updateMembers(it.data as List<Member>?)
                }
            }
            requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_task).isRefreshing = false
        })

        viewModel.mapPositionData.observe(viewLifecycleOwner, Observer {
            // A status of 200 applies the returned position. Any other status or a null response
            // saves and restores MapHelper.defaultLatLng at zoom 18 with no tilt or bearing, since
            // CameraPosition takes target, zoom, tilt and bearing in that order.
            if (it != null && it.status == 200) {
                applyMapPosition(it.mapPosition)
            } else {
                MapHelper.saveCameraPosition(CameraPosition(MapHelper.defaultLatLng, 18F, 0F, 0F))
                MapHelper.restoreCamera(requireContext(), aMap)
            }
        })

        // Draws the chart result. It stops the spinner and unblocks touches for every response,
        // including a null one or one whose status is not 200.
        viewModel.taskData.observe(viewLifecycleOwner, Observer {
            if (it != null && it.status == 200) {
                // AREA and DURATION show stacked bars of auto and manual values, and every other
                // data type shows two rate lines.
                if (dataType == ChartDataType.AREA || dataType == ChartDataType.DURATION) {
                    // With no chartsData neither chart changes, though the totals below may still
                    // update.
                    it.chartsData?.also {
                        if (requireView().findViewById<BarChart>(R.id.bar_chat).visibility != View.VISIBLE) {
                            requireView().findViewById<BarChart>(R.id.bar_chat).visibility =
                                View.VISIBLE
                        }
                        if (requireView().findViewById<LineChart>(R.id.line_chat).visibility == View.VISIBLE) {
                            requireView().findViewById<LineChart>(R.id.line_chat).visibility =
                                View.GONE
                        }
                        // Removes the previous average line so that limit lines do not pile up on
                        // each redraw.
                        requireView().findViewById<BarChart>(R.id.bar_chat).axisLeft.limitLines.clear()
                        val yValueList = arrayListOf<BarEntry>()

                        var sum = 0.0
                        // Each entry becomes one stacked bar at x = i with [auto, manual], and a
                        // missing field counts as 0. For example, AREA values of 12.5 auto and 3
                        // manual at index 2 give BarEntry(2, [12.5, 3]) and add 15.5 to sum.
                        for (i in it.indices) {
                            val autoValue: Float
                            val manualValue: Float
                            when (dataType) {
                                ChartDataType.AREA -> {
                                    requireView().findViewById<TextView>(R.id.tv_auto_clean).text =
                                        getString(R.string.auto_clean_area)
                                    requireView().findViewById<TextView>(R.id.tv_manual_clean).text =
                                        getString(R.string.manual_clean_area)
                                    autoValue = it[i].actualCleaningArea?.toFloat() ?: 0f
                                    manualValue = it[i].manualCleaningArea?.toFloat() ?: 0f
                                }
                                ChartDataType.DURATION -> {
                                    requireView().findViewById<TextView>(R.id.tv_auto_clean).text =
                                        getString(R.string.auto_clean_duration)
                                    requireView().findViewById<TextView>(R.id.tv_manual_clean).text =
                                        getString(R.string.manual_clean_duration)
                                    autoValue = it[i].autoRunningTime?.toFloat() ?: 0f
                                    manualValue = it[i].manualCleanTime?.toFloat() ?: 0f
                                }
                                else -> continue
                            }
                            yValueList.add(BarEntry(i.toFloat(), floatArrayOf(autoValue, manualValue)))
                            sum += (autoValue + manualValue).toDouble()
                        }
                        // pad the chart with empty bars up to a full period
                        when (timeType) {
                            ChartTimeType.DAY -> {
                                // This pads the list to 24 entries with zero bars. With 20 data
                                // entries, four zero bars are added at x = 20 to 23.
                                if (yValueList.size < 24) {
                                    for (i in yValueList.size until 24) {
                                        val entry = BarEntry(i.toFloat(), floatArrayOf(0f, 0f))
                                        yValueList.add(entry)
                                    }
                                }
                            }
                            // Pads to 7 bars. With 5 entries, zero bars are added at x = 5 and 6.
                            ChartTimeType.WEEK -> {
                                if (yValueList.size < 7) {
                                    for (i in yValueList.size..6) {
                                        val entry = BarEntry(i.toFloat(), floatArrayOf(0f, 0f))
                                        yValueList.add(entry)
                                    }
                                }
                            }
                            // Pads to the day count DateUtils.getDaysOfMonth gives for
                            // selectedDate, so 30 days fills x up to 29. The padding only adds
                            // bars and never drops extra entries.
                            ChartTimeType.MONTH -> {
                                val day =
                                    DateUtils.getDaysOfMonth(selectedDate, SimpleDateFormat("yyyy-MM", Locale.getDefault()))
                                if (yValueList.size < day) {
                                    for (i in yValueList.size..day - 1) {
                                        val entry = BarEntry(i.toFloat(), floatArrayOf(0f, 0f))
                                        yValueList.add(entry)
                                    }
                                }
                            }
                            // Pads to 12 bars, so 9 entries get zero bars at x = 9 to 11.
                            ChartTimeType.YEAR -> {
                                if (yValueList.size < 12) {
                                    for (i in yValueList.size until 12) {
                                        val entry = BarEntry(i.toFloat(), floatArrayOf(0f, 0f))
                                        yValueList.add(entry)
                                    }
                                }
                            }
                        }
                        // A granularity of 1 keeps labels on whole-number x values, and there is
                        // one label per bar, padded ones included.
                        requireView().findViewById<BarChart>(R.id.bar_chat)
                            .xAxis.apply {
                                granularity = 1f
                                setLabelCount(yValueList.size)
                            }
                        var cleanSize = 0
                        // The two colors go to the stack segments in order, the first for auto and
                        // the second for manual, matching the order of the BarEntry arrays.
                        val barDataSet = BarDataSet(yValueList, "").apply {
                            setDrawValues(false)
                            setColors(
                                *intArrayOf(
                                    ContextCompat.getColor(
                                        requireContext(),
                                        R.color.c_61d6b3
                                    ),
                                    ContextCompat.getColor(
                                        requireContext(),
                                        R.color.c_ffab10
                                    )
                                )
                            )
                        }

                        val barData = BarData(arrayListOf<IBarDataSet>(barDataSet)).apply {
                            // Widths are in x units, and each bar slot is 1 unit wide: 0.4 for
                            // WEEK and MONTH, 0.52 for YEAR, and 0.33 for DAY.
                            barWidth = when (timeType) {
                                ChartTimeType.WEEK, ChartTimeType.MONTH -> {
                                    0.4f
                                }
                                ChartTimeType.YEAR -> {
                                    0.52f
                                }
                                else -> {
                                    0.33f
                                }
                            }
                            // count only the bars that carry data
                            yValueList.forEach {
                                // For a stacked BarEntry, y is the sum of its segments, so a bar
                                // counts when auto plus manual is above 0, and padded zero bars
                                // never count.
                                if(it.y > 0){
                                    cleanSize++
                                }
                            }
                        }
                        // The same label list goes to the formatter and to the marker, so tooltips
                        // and axis labels agree.
                        val xValueList = chartManager.getXAxisValues(timeType, selectedDate)
                        requireView().findViewById<BarChart>(R.id.bar_chat).xAxis.apply {
                            valueFormatter =
                                chartManager.getXAxisFormatter(timeType, xValueList)
                        }
                        barData.setDrawValues(false)
                        requireView().findViewById<BarChart>(R.id.bar_chat).data = barData
                        requireView().findViewById<BarChart>(R.id.bar_chat).description.isEnabled =
                            false
                        // setFitBars adds half a bar width of margin at each end, so the first and
                        // last bars are not cut off.
                        requireView().findViewById<BarChart>(R.id.bar_chat).setFitBars(true)
                        requireView().findViewById<BarChart>(R.id.bar_chat).animateY(1000)
                        // The marker gets the labels and the padded entries, indexed by x, to
                        // build its popup.
                        val mv =
                            BarMarkerView(
                                requireContext(),
                                xValueList,
                                yValueList,
                                timeType,
                                dataType
                            )
                        mv.setChartView(requireView().findViewById<BarChart>(R.id.bar_chat))
                        requireView().findViewById<BarChart>(R.id.bar_chat).marker = mv
                        var averageY = 0.0

                        // Averages over non-empty bars only. A sum of 60 over 3 non-empty bars out
                        // of 24 gives 20, not 2.5, and the result is 0 when no bar has data.
                        if (cleanSize > 0 && sum > 0) {
                            averageY = sum / cleanSize
                        } else {
                            averageY = 0.0
                        }

                        val limit = chartManager.createLimitLine(dataType, averageY)

                        requireView().findViewById<BarChart>(R.id.bar_chat).axisLeft.limitLines.add(
                            limit
                        )
                        requireView().findViewById<BarChart>(R.id.bar_chat).axisLeft.limitLines.size
                        // Redraws with the new data and limit line.
                        requireView().findViewById<BarChart>(R.id.bar_chat).invalidate()
                    }
                } else {
                    it.chartsData?.also {
                        // Swaps the charts without checking their current visibility, unlike the
                        // bar branch.
                        requireView().findViewById<LineChart>(R.id.line_chat).visibility = View.VISIBLE
                        requireView().findViewById<BarChart>(R.id.bar_chat).visibility = View.GONE
                        requireView().findViewById<TextView>(R.id.tv_auto_clean).text =
                            getString(R.string.auto_clean_rate)
                        requireView().findViewById<TextView>(R.id.tv_manual_clean).text =
                            getString(R.string.manual_clean_rate)
                        // Two series share the x positions: yValueList0 holds actualCleaningRate
                        // and yValueList1 holds manualCleaningRate, and a missing value becomes 0.
                        val yValueList0 = arrayListOf<Entry>()
                        val yValueList1 = arrayListOf<Entry>()
                        // Area and time totals across entries for the average line: both manual
                        // and actual areas go into pSumArea, and auto plus manual clean time goes
                        // into pSumTime.
                        var pSumArea = 0.0
                        var pSumTime = 0.0
                        for (i in it.indices) {
                            pSumArea += (it[i].manualCleaningArea?.toFloat() ?: 0f)
                            yValueList0.add(
                                Entry(
                                    i.toFloat(),
                                    it[i].actualCleaningRate?.toFloat() ?: 0f
                                )
                            )
                            pSumArea += (it[i].actualCleaningArea?.toFloat() ?: 0f)
                            yValueList1.add(
                                Entry(
                                    i.toFloat(),
                                    it[i].manualCleaningRate?.toFloat() ?: 0f
                                )
                            )
                            pSumTime += (it[i].autoCleanTime?.toFloat() ?: 0f) + (it[i].manualCleanTime?.toFloat() ?: 0f)
                        }
                        // pad the chart with empty points up to a full period
                        if (timeType == ChartTimeType.DAY && yValueList0.size < 24) {
                            for (i in yValueList0.size until 24) {
                                yValueList0.add(Entry(i.toFloat(), 0f))
                                yValueList1.add(Entry(i.toFloat(), 0f))
                            }
                        }
                        if (timeType == ChartTimeType.WEEK && yValueList0.size < 7) {
                            for (i in yValueList0.size..6) {
                                yValueList0.add(Entry(i.toFloat(), 0f))
                                yValueList1.add(Entry(i.toFloat(), 0f))
                            }
                        }
                        if (timeType == ChartTimeType.MONTH) {
                            val day =
                                DateUtils.getDaysOfMonth(selectedDate, SimpleDateFormat("yyyy-MM", Locale.getDefault()))
                            if (yValueList0.size < day) {
                                for (i in yValueList0.size..day - 1) {
                                    yValueList0.add(Entry(i.toFloat(), 0f))
                                    yValueList1.add(Entry(i.toFloat(), 0f))
                                }
                            }
                        }
                        if (timeType == ChartTimeType.YEAR && yValueList0.size < 12) {
                            for (i in yValueList0.size until 12) {
                                yValueList0.add(Entry(i.toFloat(), 0f))
                                yValueList1.add(Entry(i.toFloat(), 0f))
                            }
                        }
                        requireView().findViewById<LineChart>(R.id.line_chat)
                            .xAxis.apply {
                                granularity = 1f
                                setLabelCount(yValueList0.size)
                            }
                        // Uses the same auto and manual colors as the bar chart's segments.
                        val lineDataSet0 = LineDataSet(yValueList0, "").apply {
                            color = ContextCompat.getColor(requireContext(), R.color.c_61d6b3)
                            lineWidth = 2f
                        }

                        val lineDataSet1 = LineDataSet(yValueList1, "").apply {
                            color = ContextCompat.getColor(requireContext(), R.color.c_ffab10)
                            lineWidth = 2f
                        }

                        val xValueList = chartManager.getXAxisValues(timeType, selectedDate)
                        requireView().findViewById<LineChart>(R.id.line_chat).xAxis.apply {
                            valueFormatter = chartManager.getXAxisFormatter(timeType, xValueList)
                        }

                        // Draws smoothed curves with no point circles or value labels.
                        lineDataSet0.apply {
                            setDrawCircles(false)
                            setDrawCircleHole(false)
                            setDrawValues(false)
                            mode = LineDataSet.Mode.HORIZONTAL_BEZIER
                            cubicIntensity = 0.2f
                        }

                        lineDataSet1.apply {
                            setDrawCircles(false)
                            setDrawCircleHole(false)
                            setDrawValues(false)
                            mode = LineDataSet.Mode.HORIZONTAL_BEZIER
                            cubicIntensity = 0.2f
                        }

                        // The data sets are ordered auto then manual, the same order the marker
                        // receives them.
                        val lineData = LineData(arrayListOf<ILineDataSet>(lineDataSet0, lineDataSet1))
                        requireView().findViewById<LineChart>(R.id.line_chat).data = lineData
                        requireView().findViewById<LineChart>(R.id.line_chat).animateY(1000)
                        val mv =
                            LineMarkerView(
                                requireContext(),
                                xValueList,
                                yValueList0,
                                yValueList1,
                                timeType
                            )
                        mv.setChartView(requireView().findViewById<LineChart>(R.id.line_chat))
                        requireView().findViewById<LineChart>(R.id.line_chat).marker = mv
                        requireView().findViewById<LineChart>(R.id.line_chat)
                            .axisLeft
                            .limitLines
                            .clear()
                        var averageY = 0.0
                        // The limit line sits at total area divided by total time, so 300 over 6
                        // gives 50, and it stays 0 when either total is 0.
                        if (pSumArea > 0 && pSumTime > 0) {
                            averageY = pSumArea / pSumTime
                        }
                        // create a axisLeft LimitLine
                        val axisLeftLimit = chartManager.createLimitLine(dataType, averageY)
                        // draw axisLeft limit line
                        requireView().findViewById<LineChart>(R.id.line_chat)
                            .axisLeft
                            .limitLines
                            .add(axisLeftLimit)
                        requireView().findViewById<LineChart>(R.id.line_chat).axisLeft.limitLines.size
                        requireView().findViewById<LineChart>(R.id.line_chat).invalidate()

                    }
                }

                // The cast is unchecked and stores null when chartsData is null.
                if (timeType == ChartTimeType.DAY) {
                    dayChartsData = it.chartsData as ArrayList<ChartsData>?
                }
                // Totals update only when today's date is selected, and otherwise the labels keep
                // their last values.
                if (selectedDate == todayDate) {
                    it.totalData?.also {
                        // The pattern groups thousands using the default locale. An area total of
                        // 12345.6 rounds to 12346 and shows as 12,346 in an English locale.
                        val df = DecimalFormat("#,###")
                        if (it.actualCleaningArea.toFloat() > 0 || it.manualCleaningArea.toFloat() > 0) {
                            requireView().findViewById<TextView>(R.id.tv_clean_area).text = df
                                .format((it.actualCleaningArea.toFloat() + it.manualCleaningArea.toFloat()).roundToInt())
                        } else {
                            requireView().findViewById<TextView>(R.id.tv_clean_area).text = "0"
                        }

                        // This adds runningTime and manualCleanTime, so the value is the combined
                        // time, whatever the name says.
                        val autoCleanTime = it.runningTime.toFloat() + (it.manualCleanTime.toFloat())
                        // A total of 0 or less shows 0.0, and any value between 0 and 0.1 shows
                        // 0.1 so that a little work is never shown as nothing. Other values get
                        // one decimal in the default locale, so 2.36 becomes 2.4.
                        requireView().findViewById<TextView>(R.id.tv_clean_time).text =
                            if (autoCleanTime <= 0) {
                                "0.0"
                            } else if (autoCleanTime > 0 && autoCleanTime < 0.1) {
                                "0.1"
                            } else {
                                String.format("%.1f", autoCleanTime)
                            }
                    }
                }
            }
            // Undoes refreshData's spinner and touch blocking.
            requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_task).isRefreshing = false
            requireView().findViewById<TaskLineaLayout>(R.id.ll_task_content)
                .setInterceptTouchEvent(false)
        })

        viewModel.stateData.observe(viewLifecycleOwner, StateLogObserver)
    }

    /**
     * Pushes the period to the date adapter, blocks touches on the task area and starts the
     * spinner, then requests data for the selected date. The taskData observer lifts the block and
     * stops the spinner when the result arrives.
     */
    fun refreshData(project: ProjectFragment) {
        project.dateAdapter.timeType = project.timeType

        project.requireView().findViewById<TaskLineaLayout>(R.id.ll_task_content)
            .setInterceptTouchEvent(true)
        project.requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_task).isRefreshing = true
        val date = project.dateAdapter.dates
        val datePosition = project.requireView().findViewById<ViewPager2>(R.id.datePager).currentItem
        // Reads the selected date from the adapter's list at the pager's current index.
        project.selectedDate = date[datePosition]

        if (project.requireView().findViewById<ViewPager2>(R.id.datePager).currentItem < project.dateAdapter.dates.size) {
            // DAY, WEEK and MONTH have their own requests, and YEAR reaches the else branch.
            when (project.timeType) {
                ChartTimeType.DAY -> {
                    viewModel.getDayChartsData(
                        project.projectId,
                        project.selectedDate
                    )
                    project.todayDate == project.selectedDate
                }
                ChartTimeType.WEEK -> {
                    viewModel.getWeekChartsData(project.projectId, project.selectedDate)
                }
                ChartTimeType.MONTH -> {
                    viewModel.getMonthChartsData(project.projectId, project.selectedDate)
                }
                else -> {
                    project.viewModel.getYearChartsData(project.projectId, project.selectedDate)
                }
            }
        }
    }

    /**
     * A non-empty list replaces robots, refreshes the count label and rebuilds robotSns in the
     * same order. A null or empty list clears robots, statuses and map overlays, but leaves
     * tv_robot_count and robotSns unchanged.
     */
    private fun updateRobots(robots: List<RobotInfo>?) {
        if (!robots.isNullOrEmpty()) {
            robotsLoaded = true
            requireView().findViewById<TextView>(R.id.tv_robot_count).text =
                robots.size.toString()
            this.robots.clear()
            this.robotStatuses.clear()
            this.robots.addAll(robots)
            this.robotSns.clear()
            this.robots.forEach {
                this.robotSns.add(it.robotSn)
            }
        } else {
            this.robots.clear()
            this.robotStatuses.clear()
            aMap.clear()
        }
    }

    /**
     * Finds members whose username matches the user's profile username and maps roleType 2 to
     * admin, 3 to creator and anything else to normal. If several match, the last one wins, and
     * with no match the role stays unchanged.
     */
    private fun updateMembers(members: List<Member>?) {
        if (!members.isNullOrEmpty() && user != null) {
            members.forEach {
                if (it.username == user!!.profile?.username) {
                    var role = when (it.roleType) {
                        2 -> RoleType.ROLE_ADMIN
                        3 -> RoleType.ROLE_CREATOR
                        else -> RoleType.ROLE_NORMAL
                    }
                    RoleHolder.role = role
                    // The safe calls skip the label when there is no parent fragment or the parent
                    // has no view.
                    parentFragment?.view?.findViewById<TextView>(R.id.tv_user_role)?.text =
                        RoleHolder.role.roleName
                }
            }
        }
    }

    override fun onMapLoaded() {

    }

    /**
     * A touch down cancels any pending move back, and lifting the finger restarts a 15000 ms
     * delay. Each touch up pushes the move back further, and other actions change nothing.
     */
    override fun onTouch(event: MotionEvent) {
        if (event.action == MotionEvent.ACTION_DOWN) {
            mapHandler.removeMessages(MSG_MAP_CHANGE)
        } else if (event.action == MotionEvent.ACTION_UP) {
            mapHandler.removeMessages(MSG_MAP_CHANGE)
            mapHandler.sendEmptyMessageDelayed(MSG_MAP_CHANGE, (15 * 1000).toLong())
        }
    }

    /**
     * Removing the pending message keeps the camera from moving while the fragment is paused.
     */
    override fun onPause() {
        super.onPause()
        requireView().findViewById<TextureMapView>(R.id.mapView).onPause()
        mapHandler.removeMessages(MSG_MAP_CHANGE)
    }

    /**
     * Starts the 15 second delay on every resume, so the camera returns to MapHelper's position
     * shortly after the screen shows.
     */
    override fun onResume() {
        super.onResume()
        requireView().findViewById<TextureMapView>(R.id.mapView).onResume()
        mapHandler.sendEmptyMessageDelayed(MSG_MAP_CHANGE, (15 * 1000).toLong())
    }

    /**
     * Uses view? because this can run when the view no longer exists.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        view?.findViewById<TextureMapView>(R.id.mapView)?.onSaveInstanceState(outState)
    }

    /**
     * Saves the position before moving the camera. A null position falls back to
     * MapHelper.defaultLatLng at zoom 18 with no tilt or bearing, then restores it.
     */
    private fun applyMapPosition(info: MapPosition?) {
        if (info != null) {
            val latLng = LatLng(info.latitude, info.longitude)
            val cameraPosition = CameraPosition(
                latLng,
                info.zoom,
                0f,
                info.bearing
            )
            MapHelper.saveCameraPosition(cameraPosition)
            MapHelper.moveCamera(requireContext(), aMap, cameraPosition, false)
        } else {
            MapHelper.saveCameraPosition(
                CameraPosition(
                    MapHelper.defaultLatLng,
                    18f,
                    0f,
                    0f
                )
            )
            MapHelper.restoreCamera(requireContext(), aMap)
        }
    }


    // moves the map back to the saved camera position after the user stopped touching it
    val mapHandler = object : Handler(Looper.getMainLooper()) {
        // Runs on the main thread and moves the camera to MapHelper.cameraPosition. onPause
        // removes pending messages, so a move queued by onTouch or onResume is dropped once the
        // fragment pauses.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == MSG_MAP_CHANGE) {
                MapHelper.moveCamera(requireContext(), aMap, MapHelper.cameraPosition, false)
            }
        }
    }

}
