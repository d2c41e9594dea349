/*
 * Shows one project's monthly report. A swipe refresh asks the activity-scoped ProjectViewModel
 * for month chart data for currentDate, and each taskData emission stops the spinner and hands the
 * data to showCleanData. The date comes from a MonthDatePickerListener built on this fragment,
 * which the calendar icon opens and which is fed today's date when no date is set yet. The
 * inflated view is kept in contentView, so a later view creation reuses the same view.
 */
package com.robot.appa.project.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.project.listener.MonthDatePickerListener
import app.report.model.ReportPeriod
import com.robot.appa.R
import com.robot.appa.common.base.BaseFragment
import com.robot.appa.project.viewmodel.ProjectViewModel
import java.util.Calendar

/**
 * Monthly cleaning report of one project, after WeeklyReportFragment: totals and the area and time
 * bar charts (a bar a day) of the month picked with MonthDatePickerListener (this month at first).
 */
class MonthReportFragment : BaseFragment() {
    /**
     * Empty until a date has been set; onViewCreated feeds today's date only while this is empty,
     * so going back to the screen keeps the month picked earlier.
     */
    @JvmField
    var currentDate = ""
    /**
     * Read once, on first use; 0 when the argument is missing.
     */
    val projectId: Long by lazy { arguments?.getLong("project_id") ?: 0L }
    val viewModel: ProjectViewModel by activityViewModels { ProjectViewModelFactorySupplier.INSTANCE.invoke() }
    private var contentView: View? = null

    fun findView(id: Int): View? = view?.findViewById(id)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        contentView ?: inflater.inflate(R.layout.fragment_month_report, container, false).also { contentView = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.iv_back).setOnClickListener { Navigation.findNavController(it).navigateUp() }
        view.findViewById<TextView>(R.id.tv_report_title).text =
            getString(R.string.clean_month_report, arguments?.getString("project_name"))
        val refresh = view.findViewById<SwipeRefreshLayout>(R.id.refresh_month_report)
        refresh.setOnRefreshListener { viewModel.getCleanChartData(projectId, currentDate, ReportPeriod.MONTH) }
        viewModel.taskData.observe(viewLifecycleOwner) {
            // Any emission, success or not, ends the pull-to-refresh spinner.
            refresh.isRefreshing = false
            showCleanData(it, ReportPeriod.MONTH, currentDate)
        }
        val listener = MonthDatePickerListener(this)
        view.findViewById<View>(R.id.iv_calendar).setOnClickListener { showDatePicker(listener) }
        if (currentDate.isEmpty()) {
            val today = Calendar.getInstance()
            // Calendar.MONTH is zero-based (0 for January), the same form a date picker reports;
            // null stands for the picker view that would normally send the date.
            listener.onDateSet(null, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH))
        }
    }
}
