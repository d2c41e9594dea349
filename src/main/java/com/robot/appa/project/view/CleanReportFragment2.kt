/*
 * Shows a project's clean reports as a paged list with pull-to-refresh, date filtering and read
 * marking. The fragment asks CleanReportViewModel for pages and draws each result it publishes
 * into the shared `reports` list, which the adapter displays. `loadingMore` decides whether an
 * incoming page replaces the list or is appended to it. `lastReportId` is the paging cursor and
 * also stops the same page from being requested twice. Tapping an unread report marks it read
 * locally, tells the view model in the background, and opens the detail screen.
 */
package com.robot.appa.project.view

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.robot.appa.R
import com.robot.appa.network.http.net.BaseResp
import com.robot.appa.network.http.net.DataState
import com.robot.appa.notices.bean.CleanReport
import com.robot.appa.notices.bean.CleanReportData
import com.robot.appa.project.adapter.CleanReportAdapter
import com.robot.appa.project.viewmodel.CleanReportViewModel
import com.robot.appa.project.viewmodel.CleanReportViewModelFactory
import app.notices.DatePickerDialog2
import app.util.ActionCallback
import app.util.DialogClickListener
import app.util.ToastHolder
import app.util2.ChartViewUtils
import app.robot.core.common.listener.OnItemClickListener
import app.project.repository.ReportRepository
import kotlinx.android.synthetic.main.fragment_clean_report.*
import kotlinx.android.synthetic.main.fragment_clean_report.view.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CleanReportFragment2 : Fragment() {
    private var contentView: View? = null
    /**
     * Set to the first loaded report's id after each successful load; while it is non-empty, a
     * recreated view keeps the list instead of reloading.
     */
    private var firstReportId = ""
    /**
     * Id of the last report already requested as a cursor; an empty value means the request starts
     * from the beginning, so every full reload resets it.
     */
    private var lastReportId = ""
    /**
     * Falls back to 0L when the fragment has no arguments.
     */
    private val projectId by lazy { arguments?.getLong("project_id") ?: 0L }
    private val projectName by lazy { arguments?.getString("project_name") }
    /**
     * Built over the same `reports` instance that the observers mutate, so both share one list.
     */
    private val adapter by lazy { CleanReportAdapter(requireContext(), reports) }
    private val reports = mutableListOf<CleanReport>()
    private val viewModel: CleanReportViewModel by viewModels { CleanReportViewModelFactory(ReportRepository.companion.getInstance()) }
    /**
     * True only between a scroll-to-end request and its successful result; it tells the observer
     * to append rather than replace.
     */
    private var loadingMore = false
    private var dateDialog: DatePickerDialog2? = null
    /**
     * Set by the date picker and cleared when the picker is cancelled; every load passes it along.
     */
    private var reportDate = ""

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Failed results only stop the spinner. On success, a fresh load clears the list and
        // scrolls to the top, and a paged load keeps the existing items and appends.
        viewModel.cleanReportData.observe(viewLifecycleOwner, Observer<BaseResp<CleanReportData>> {
            val swipeRefresh = sw_clean_report
            swipeRefresh.isRefreshing = false
            if (it.data != null && it.dataState == DataState.STATE_SUCCESS) {
                if (!loadingMore) {
                    reports.clear()
                    rv_clean_report.scrollToPosition(0)
                }
                // Records may be null or empty, for example past the last page; the list then
                // stays as it is.
                if (!it.data?.cleanReports?.records.isNullOrEmpty()) {
                    reports.addAll(it.data?.cleanReports?.records!!)
                }
                // Visibility is only switched when it changes between the list and the empty
                // placeholder.
                if (reports.isNotEmpty()) {
                    firstReportId = reports.first().id
                    if (rv_clean_report.visibility != View.VISIBLE) {
                        rv_clean_report.visibility = View.VISIBLE
                        tv_empty_report.visibility = View.GONE
                        iv_empty_robot.visibility = View.GONE
                    }
                } else {
                    if (rv_clean_report.visibility == View.VISIBLE) {
                        rv_clean_report.visibility = View.GONE
                        tv_empty_report.visibility = View.VISIBLE
                        iv_empty_robot.visibility = View.VISIBLE
                    }
                }
                adapter.updateData(reports)
                loadingMore = false
            }
        })

        // Carries the result of readAllReport. On success, every loaded report is marked read
        // locally instead of reloading.
        viewModel.reportErrorState.observe(viewLifecycleOwner, Observer<BaseResp<String>> {
            if (it.dataState == DataState.STATE_SUCCESS) {
                reports.forEach {
                    it.readStatus = 1
                }
                adapter.notifyDataSetChanged()
            } else {
                // Centered toast that uses the shared toast view
                val text = getString(R.string.set_read_notice_fail)
                val toast = Toast.makeText(ToastHolder.context, text, Toast.LENGTH_SHORT)
                toast.setGravity(Gravity.CENTER, 0, 0)
                ToastHolder.toastTextView.text = text
                toast.view = ToastHolder.toastTextView
                toast.show()
            }
        })
    }

    /**
     * The view is kept in contentView and reused, so the spinner is stopped here to avoid
     * returning still spinning.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val swipeRefresh = sw_clean_report
        swipeRefresh.isRefreshing = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated once and returned again on later calls, so the list and its scroll position
        // survive navigation back from the detail screen.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_clean_report, container, false)
        }
        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loads only if no successful result has arrived yet, such as on first creation.
        if (firstReportId.isEmpty()) {
            loadReports()
        }
        view.tv_title.text = projectName
        view.iv_back.setOnClickListener(NavigateUpClickListener)
        view.sw_clean_report.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
        view.sw_clean_report.setOnRefreshListener { loadReports() }
        view.rv_clean_report.adapter = adapter
        view.rv_clean_report.setHasFixedSize(true)
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Guards against a stale position once the list has been replaced.
                if (reports.isNotEmpty() && position < reports.size) {
                    if (reports[position].readStatus == 0) {
                        reports[position].readStatus = 1
                        adapter.notifyItemChanged(position)
                        val taskNo = reports[position].id
                        // Runs on IO in viewModelScope, so the request is not tied to this view's
                        // lifecycle; the item is already shown as read before it completes.
                        viewModel.viewModelScope.launch(Dispatchers.IO) {
                            viewModel.markReportRead(taskNo)
                        }
                    }
                    val navArgs = Bundle().apply {
                        putParcelable("clean_report", reports[position])
                    }
                    Navigation.findNavController(view)
                        .navigate(R.id.action_project_observer_to_project_report_detail, navArgs)
                }
            }
        })

        // Loads the next page once the list is scrolled to its end
        view.rv_clean_report.clearOnScrollListeners()
        // Because the RecyclerView is reused, the old listeners were cleared just before so that
        // only one listener requests pages.
        view.rv_clean_report.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition()
                // Fires only when scrolling stops with the last item fully shown and more items
                // than fit on screen; a short list that fits entirely never triggers paging.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition >= layoutManager.itemCount - 1
                    && layoutManager.itemCount > layoutManager.childCount
                ) {
                    // Stopping at the end again before a new page arrives finds the same last id,
                    // so no duplicate request is made.
                    if (reports.isNotEmpty() && lastReportId != reports[reports.size - 1].id) {
                        loadingMore = true
                        lastReportId = reports[reports.size - 1].id
                        sw_clean_report.isRefreshing = true
                        viewModel.loadCleanReportList(projectId, 1, lastReportId, 6, reportDate)
                    }
                }
            }
        })
        // Confirming runs readAllReport for the whole project; the outcome arrives through
        // reportErrorState.
        view.iv_notice.setOnClickListener {
            val context = requireContext()
            val title = getString(R.string.dialog_tip)
            val content = getString(R.string.notice_read)
            val btnCancelText = getString(R.string.dialog_cancel)
            val btnConfirmText = getString(R.string.dialog_confirm)
            val onConfirmListener = object : ActionCallback {
                override fun execute() {
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        viewModel.readAllReport(projectId)
                    }
                }
            }
            val listener = DialogClickListener(onConfirmListener)
            val dialog = ChartViewUtils.createMessageDialog(context, R.style.CommonDialog, title, false)
            dialog.messageView?.text = content
            dialog.positiveButton?.text = btnCancelText
            dialog.negativeButton?.text = btnConfirmText
            dialog.listener = listener
            dialog.show()
        }
        view.iv_report_date.setOnClickListener {
            // The picker is created once and reused on later taps.
            if (dateDialog == null)
                dateDialog = DatePickerDialog2(requireContext(), object : DatePickerDialog2.DatePickerCallback {
                    // A chosen date restarts from the beginning with that filter; loadingMore is
                    // false, so the result replaces the list.
                    override fun onDateSelected(date: String) {
                        loadingMore = false
                        lastReportId = ""
                        reportDate = date
                        viewModel.loadCleanReportList(projectId, 1, lastReportId, 6, reportDate)
                    }

                    // Cancelling clears the date filter and reloads the unfiltered list.
                    override fun onCancel() {
                        loadingMore = false
                        lastReportId = ""
                        reportDate = ""
                        viewModel.loadCleanReportList(projectId, 1, lastReportId, 6, reportDate)
                    }
                })
            dateDialog?.show()
        }
    }

    /**
     * Full reload that keeps the current date filter. It resets the cursor and loadingMore so the
     * observer replaces the list, and pull-to-refresh uses the same path.
     */
    private fun loadReports() {
        sw_clean_report.isRefreshing = true
        loadingMore = false
        lastReportId = ""
        viewModel.loadCleanReportList(projectId, 1, lastReportId, 6, reportDate)
    }

    /**
     * Holds no state, so a single object serves every back button.
     */
    private object NavigateUpClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            Navigation.findNavController(view).navigateUp()
        }
    }
}
