/*
 * Shows one project's cleaning figures for a single day. Opening the view passes today to
 * DayDatePickerListener while no date is held, and the calendar icon opens a date picker with the
 * same listener. Pull to refresh asks ProjectViewModel.getCleanChartData again for the held date.
 * Each taskData update stops the refresh spinner and is drawn by showCleanData: two totals and two
 * stacked bar charts with an average line.
 */
package com.robot.appa.project.view

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.chart.ChartStyler
import app.chart.ChartXAxisFormatter
import app.project.listener.DayDatePickerListener
import app.report.model.CleanMetric
import app.report.model.ReportPeriod
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.robot.appa.R
import com.robot.appa.common.base.BaseFragment
import com.robot.appa.network.http.net.BaseResp
import com.robot.appa.project.bean.TaskData
import com.robot.appa.project.viewmodel.ProjectViewModel
import java.text.DecimalFormat
import java.util.Calendar

/**
 * Daily cleaning report of one project, after WeeklyReportFragment: totals and the area and time
 * bar charts of the day picked with DayDatePickerListener (today at first).
 */
class DayReportFragment : BaseFragment() {
    /**
     * A plain Java field, so code outside Kotlin can read and write it directly; empty until a
     * date is held.
     */
    @JvmField
    var selectedDate = ""
    /**
     * Read once from the arguments; 0 when the argument is missing.
     */
    val projectId: Long by lazy { arguments?.getLong("project_id") ?: 0L }
    val viewModel: ProjectViewModel by activityViewModels { ProjectViewModelFactorySupplier.INSTANCE.invoke() }
    /**
     * The inflated layout is kept, so a view rebuilt from the back stack reuses it and the charts
     * keep what they showed.
     */
    private var contentView: View? = null

    /**
     * Looks up the current view only, so it gives null before the view exists or after it is
     * destroyed.
     */
    fun getCachedView(id: Int): View? = view?.findViewById(id)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        contentView ?: inflater.inflate(R.layout.fragment_day_report, container, false).also { contentView = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.iv_back).setOnClickListener { Navigation.findNavController(it).navigateUp() }
        view.findViewById<TextView>(R.id.tv_report_title).text =
            getString(R.string.clean_day_report, arguments?.getString("project_name"))
        val refresh = view.findViewById<SwipeRefreshLayout>(R.id.refresh_day_report)
        // Asks again for the held date; the spinner stops only when taskData next changes.
        refresh.setOnRefreshListener { viewModel.getCleanChartData(projectId, selectedDate, ReportPeriod.DAY) }
        // Also fires at once with any value taskData already holds.
        viewModel.taskData.observe(viewLifecycleOwner) {
            refresh.isRefreshing = false
            showCleanData(it, ReportPeriod.DAY, selectedDate)
        }
        val listener = DayDatePickerListener(this)
        view.findViewById<View>(R.id.iv_calendar).setOnClickListener { showDatePicker(listener) }
        // Only while no date is held, so coming back to this screen keeps the earlier day. The
        // view argument is null because no dialog exists. Calendar.MONTH counts from 0, so March
        // is passed as 2.
        if (selectedDate.isEmpty()) {
            val today = Calendar.getInstance()
            listener.onDateSet(null, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH))
        }
    }
}

/** Opens the platform date picker on today, as WeeklyReportFragment.showDatePicker does. */
internal fun Fragment.showDatePicker(listener: DatePickerDialog.OnDateSetListener) {
    val today = Calendar.getInstance()
    // Uses the same zero-based month as Calendar, which is what the listener receives.
    DatePickerDialog(requireContext(), listener, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show()
}

/**
 * Shows a getCleanChartData answer the way WeeklyReportFragment does: totals (area "#,###", time
 * one decimal), stacked robot + manual bars and the average of the positive bars as a limit line.
 */
internal fun Fragment.showCleanData(resp: BaseResp<TaskData>?, period: ReportPeriod, date: String) {
    // Nothing is drawn once the fragment's view is gone.
    val root = view ?: return
    val data = resp?.data
    // A status other than 200 or a missing body leaves the previous figures on screen.
    if (resp?.status != 200 || data == null) return
    val total = data.totalData
    // Robot and manual area are added up, so 1234.6 + 100 shows as "1,335".
    root.findViewById<TextView>(R.id.tv_clean_area).text =
        DecimalFormat("#,###").format(total.actualCleaningArea + total.manualCleaningArea)
    // Robot and manual time are added up and shown with one decimal, so 2.04 + 1.0 shows as "3.0".
    root.findViewById<TextView>(R.id.tv_clean_time).text = String.format("%.1f", total.cleaningTime + total.manualCleaningTime)
    val styler = ChartStyler(requireContext())
    // For a month, a yyyy-MM-dd string is cut to yyyy-MM, so the date needs at least seven
    // characters.
    val labels = styler.getAxisLabels(period, if (period == ReportPeriod.MONTH) date.substring(0, 7) else date)
    // Each pair is one bucket as robot then manual; a null value counts as 0.
    val charts = listOf(
        Triple(R.id.area_bar_chat, CleanMetric.AREA, data.chartsData.map { floatArrayOf((it.actualCleaningArea ?: 0.0).toFloat(), (it.manualCleaningArea ?: 0.0).toFloat()) }),
        Triple(R.id.time_bar_chat, CleanMetric.DURATION, data.chartsData.map { floatArrayOf((it.cleaningTime ?: 0.0).toFloat(), (it.manualCleaningTime ?: 0.0).toFloat()) })
    )
    for ((id, metric, values) in charts) {
        val chart = root.findViewById<BarChart>(id)
        styler.styleBarChart(chart)
        // Bucket index i is the x position; a float array makes a stacked bar whose y is the sum
        // of its parts.
        val entries = values.mapIndexed { i, v -> BarEntry(i.toFloat(), v) }
        val dataSet = BarDataSet(entries, "")
        dataSet.setDrawValues(false)
        // Colours follow stack order: gray for the robot part, the second colour for the manual
        // part.
        dataSet.setColors(ContextCompat.getColor(requireContext(), R.color.color_offline_gray), ContextCompat.getColor(requireContext(), R.color.FE4F40))
        chart.xAxis.valueFormatter = ChartXAxisFormatter(period, labels)
        chart.data = BarData(dataSet)
        chart.description.isEnabled = false
        // Empty buckets are left out of the average: bars of 3, 0 and 3 give (3 + 3) / 2 = 3.0,
        // and with no positive bars the line sits at 0.
        val counted = entries.filter { it.y > 0 }
        // Clears the line from the last draw, so repeated refreshes do not stack lines.
        chart.axisLeft.removeAllLimitLines()
        chart.axisLeft.addLimitLine(styler.createLimitLine(requireContext(), metric, if (counted.isEmpty()) 0.0 else counted.sumOf { it.y.toDouble() } / counted.size))
        chart.invalidate()
    }
}
