/*
 * Shows one robot's cleaning reports as a paged list, using an activity-shared RobotViewModel for
 * loading and for marking reports read. Requests go out from loadReports, the scroll listener and
 * the date dialog, and every result comes back through the cleanReport observer. That observer
 * uses isLoadingMore to decide whether to replace or extend the cleanReports list, which the
 * adapter also holds. lastReportId is the paging cursor, and selectedDate is the filter sent with
 * every request. initViewEvent runs from onViewCreated and starts the first load; the observers
 * are registered afterwards, in onActivityCreated.
 */
package com.robot.appa.robot.view

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.robot.appa.R
import com.robot.appa.network.http.net.BaseResp
import com.robot.appa.network.http.net.DataState
import com.robot.appa.notices.bean.CleanReport
import com.robot.appa.notices.bean.CleanReportData
import com.robot.appa.project.adapter.CleanReportAdapter
import com.robot.appa.robot.viewmodel.RobotViewModel
import com.robot.appa.robot.viewmodel.RobotViewModelFactory
import app.controller.CommonDialog
import app.notices.DatePickerDialog2
import app.util.ActionCallback
import app.util.DialogClickListener
import app.robot.action.readAllRobotTaskReport
import app.util.ToastHolder
import app.robot.core.common.listener.OnItemClickListener
import app.robot.repository.coroutines.SharedInstanceHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RobotCleanReportFragment : Fragment() {
    private val projectId by lazy { arguments?.getLong("project_id") ?: 0L }
    private val robotSn by lazy { arguments?.getString("robotSn") ?: "" }
    private val title by lazy { arguments?.getString("nickname") }
    /**
     * Scoped to the activity, so the same instance and its LiveData are shared with other
     * fragments of that activity.
     */
    private val viewModel by activityViewModels<RobotViewModel> {
        RobotViewModelFactory(SharedInstanceHolder.companion.getInstance())
    }
    /**
     * Date filter sent with every request; it is set by picking a date and cleared by cancelling
     * the date dialog.
     */
    private var selectedDate = ""
    /**
     * True only from a scroll-triggered request until its successful result arrives, so that
     * result is appended rather than replacing the list.
     */
    private var isLoadingMore = false
    /**
     * Id of the last report already used as a cursor; if a page adds nothing, the last id still
     * equals this value and further scrolls send no repeat request.
     */
    private var lastReportId = ""
    private var dateDialog: DatePickerDialog2? = null

    /**
     * Lazy because requireContext only works once the fragment is attached; the adapter keeps a
     * reference to cleanReports itself.
     */
    private val adapter by lazy {
        CleanReportAdapter(requireContext(), cleanReports)
    }
    private val cleanReports = arrayListOf<CleanReport>()
    /**
     * Caches the inflated view so that returning to this fragment reuses it, keeping the loaded
     * list instead of inflating a new layout.
     */
    private var contentView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return contentView ?: inflater.inflate(R.layout.fragment_robot_clean_report, container, false).apply {
            contentView = this
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewEvent()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observers use viewLifecycleOwner, so they are removed when the view is destroyed and
        // added again with the next view.
        initViewObserve()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops any spinner left running by a request that had not answered yet.
        requireView().findViewById<SwipeRefreshLayout>(R.id.sw_clean_report).isRefreshing = false
    }

    private fun initViewObserve() {
        viewModel.cleanReport.observe(viewLifecycleOwner, Observer { it: BaseResp<*> ->
            requireView().findViewById<SwipeRefreshLayout>(R.id.sw_clean_report).isRefreshing = false
            // Failed or empty responses change neither the list nor isLoadingMore; only the
            // spinner is stopped.
            if (it.data != null && it.dataState == DataState.STATE_SUCCESS) {
                // A first-page result (initial load, refresh or date change) replaces the old list
                // and jumps back to the top.
                if (!isLoadingMore) {
                    cleanReports.clear()
                    requireView().findViewById<RecyclerView>(R.id.rv_clean_report).scrollToPosition(0)
                }
                val records = (it.data as CleanReportData?)?.cleanReports?.records
                if (!records.isNullOrEmpty()) {
                    cleanReports.addAll(records)
                }
                if (cleanReports.isNotEmpty()) {
                    val id = cleanReports.last().id
                    val rv_clean_report = requireView().findViewById<RecyclerView>(R.id.rv_clean_report)
                    // Visibility is switched only when the state actually changes, toggling
                    // between the list and the empty placeholder.
                    if (rv_clean_report.visibility != View.VISIBLE) {
                        rv_clean_report.visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tv_empty_report).visibility = View.GONE
                        requireView().findViewById<ImageView>(R.id.iv_empty_robot).visibility = View.GONE
                    }
                } else {
                    val rv_clean_report = requireView().findViewById<RecyclerView>(R.id.rv_clean_report)
                    if (rv_clean_report.visibility == View.VISIBLE) {
                        rv_clean_report.visibility = View.GONE
                        requireView().findViewById<TextView>(R.id.tv_empty_report).visibility = View.VISIBLE
                        requireView().findViewById<ImageView>(R.id.iv_empty_robot).visibility = View.VISIBLE
                    }
                }
                // Passes the same list instance the adapter was built with.
                adapter.updateData(cleanReports)
                isLoadingMore = false
            }
        })
        viewModel.reportText.observe(viewLifecycleOwner, Observer {
            // On success every loaded report is shown as read locally, without reloading from the
            // server.
            if (it.dataState == DataState.STATE_SUCCESS) {
                cleanReports.forEach { it.readStatus = 1 }
                adapter.notifyItemRangeChanged(0, cleanReports.size)
            } else {
                val message = getString(R.string.set_read_notice_fail)
                // Failure uses a centred toast whose view is the shared text view from
                // ToastHolder.
                val toast = Toast.makeText(ToastHolder.context, message, Toast.LENGTH_SHORT)
                toast.setGravity(Gravity.CENTER, 0, 0)
                ToastHolder.toastTextView.text = message
                toast.view = ToastHolder.toastTextView
                toast.show()
            }
        })
    }

    private fun initViewEvent() {
        // Starts the first request; its result arrives later through the cleanReport observer.
        loadReports()
        requireView().findViewById<TextView>(R.id.tv_title).text = title
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener { Navigation.findNavController(it).navigateUp() }
        requireView().findViewById<SwipeRefreshLayout>(R.id.sw_clean_report).setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.colorAccent))
        requireView().findViewById<SwipeRefreshLayout>(R.id.sw_clean_report).setOnRefreshListener {
            loadReports()
        }
        requireView().findViewById<RecyclerView>(R.id.rv_clean_report).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.rv_clean_report).setHasFixedSize(true)
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Guards against a click position that no longer exists, for example after the
                // list was cleared by a refresh.
                if (cleanReports.isNotEmpty() && position < cleanReports.size) {
                    // A readStatus of 0 is treated as unread: it is flagged as read locally first,
                    // and the server is told only for unread reports.
                    if (cleanReports[position].readStatus == 0) {
                        cleanReports[position].readStatus = 1
                        adapter.notifyItemChanged(position)
                        viewModel.readReport(cleanReports[position].id)
                    }
                    val bundle = Bundle()
                    // The selected report is handed to the details screen as a Parcelable.
                    bundle.putParcelable("clean_report", cleanReports[position])
                    Navigation.findNavController(view).navigate(R.id.action_robotCleanReportFragment_to_robotCleanReportDetailsFragment, bundle)
                }
            }
        })
        // Load the next page once the list is scrolled to its end
        requireView().findViewById<RecyclerView>(R.id.rv_clean_report).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                // Loads more only when scrolling has stopped, the last item is fully visible and
                // the list is longer than the screen, so a short list that fits never triggers
                // paging.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && lastCompletelyVisibleItemPosition >= (layoutManager.itemCount - 1)
                    && layoutManager.itemCount > layoutManager.childCount
                    && cleanReports.isNotEmpty()
                ) {
                    // Example: the list ends with report "B" and lastReportId is "A", so "B"
                    // becomes the cursor; if that page returns nothing, the list still ends with
                    // "B" and no request repeats.
                    if (lastReportId != cleanReports[cleanReports.size - 1].id) {
                        isLoadingMore = true
                        requireView().findViewById<SwipeRefreshLayout>(R.id.sw_clean_report).isRefreshing = true
                        lastReportId = cleanReports[cleanReports.size - 1].id
                        // Uses the same fixed arguments 1 and 6 as every other request, with the
                        // last report id as the cursor.
                        viewModel.getRobotCleanReportList(projectId, robotSn, 1, lastReportId, 6, selectedDate)
                    }
                }
            }
        })
        // Asks for confirmation before marking all of this robot's reports as read; the result is
        // reported through reportText.
        requireView().findViewById<ImageView>(R.id.iv_notice).setOnClickListener {
            val context = requireContext()
            val title = getString(R.string.dialog_tip)
            val message = getString(R.string.notice_read)
            val left = getString(R.string.dialog_cancel)
            val right = getString(R.string.dialog_confirm)
            val callback = object : ActionCallback {
                override fun execute() {
                    val model = viewModel
                    // Runs in viewModelScope on the IO dispatcher, so the call is not cancelled
                    // when this fragment's view goes away.
                    model.viewModelScope.launch(Dispatchers.IO) {
                        model.readAllRobotTaskReport(projectId, robotSn)
                    }
                }
            }
            val listener = DialogClickListener(callback)
            val dialog = CommonDialog(context, R.style.CommonDialogStyle)
            dialog.setTitle(title)
            dialog.setCancelable(false)
            dialog.messageView?.text = message
            dialog.positiveButton?.text = left
            dialog.negativeButton?.text = right
            dialog.listener = listener
            dialog.show()
        }
        requireView().findViewById<ImageView>(R.id.iv_report_date).setOnClickListener {
            // The dialog is created once and reused, keeping its callbacks bound to this fragment.
            if (dateDialog == null) {
                dateDialog = DatePickerDialog2(requireContext(), object : DatePickerDialog2.DatePickerCallback {
                    override fun onDateSelected(date: String) {
                        // Choosing a date drops the cursor and the append mode, so the filtered
                        // first page replaces the list.
                        isLoadingMore = false
                        lastReportId = ""
                        selectedDate = date
                        viewModel.getRobotCleanReportList(projectId, robotSn, 1, lastReportId, 6, selectedDate)
                    }

                    override fun onCancel() {
                        // Cancelling clears the date filter and reloads the unfiltered first page.
                        isLoadingMore = false
                        lastReportId = ""
                        selectedDate = ""
                        viewModel.getRobotCleanReportList(projectId, robotSn, 1, lastReportId, 6, selectedDate)
                    }

                })
            }
            dateDialog?.show()
        }
    }

    /**
     * Shared by the first load and by swipe-to-refresh: it resets the paging state and asks for
     * the first page with the current date filter.
     */
    private fun loadReports() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.sw_clean_report).isRefreshing = true
        isLoadingMore = false
        lastReportId = ""
        viewModel.getRobotCleanReportList(projectId, robotSn, 1, lastReportId, 6, selectedDate)
    }

}
