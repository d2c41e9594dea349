/*
 * Lists a project's non-work periods from TaskScheduleViewModel.nonWorkList. A pull on the refresh
 * layout calls queryNoWorkSop for projectId, and each result replaces the list, switches between
 * the list and the empty state and stops the spinner. Tapping an item opens the edit screen with
 * project_id, schedule_type "update" and the tapped NonWorkResponse, but users with the normal
 * role get a no-permission toast. projectId stays 0 until it is assigned; projectInfo changes go
 * to a NonTaskProjectObserver built on this fragment.
 */
package com.robot.appa.schedule.view

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import app.chart.AppConfig
import app.chart.Role
import app.common.ScheduleSingleton
import app.project.repository.ProjectRepository
import app.robot.core.common.listener.OnItemClickListener
import app.schedule.adapter.NonTaskProjectObserver
import app.util.ToastHolder
import com.robot.appa.R
import com.robot.appa.network.http.net.DataState
import com.robot.appa.project.viewmodel.ProjectViewModel
import com.robot.appa.project.viewmodel.ProjectViewModelFactory
import com.robot.appa.schedule.adapter.NoWorkAdapter
import com.robot.appa.schedule.bean.NonWorkResponse
import com.robot.appa.schedule.viewmodel.TaskScheduleViewModel
import com.robot.appa.schedule.viewmodel.TaskScheduleViewModelFactory
import com.robot.appa.widget.MySwipeRefreshLayout

/**
 * Page 1 of the schedule manager: the project's non-work periods, with pull-to-refresh. The view
 * model is shared with the other page and the edit screens (scoped two levels up).
 */
class NonTaskScheduleFragment : Fragment() {
    @JvmField
    var projectId: Long = 0
    private val nonWorkList = ArrayList<NonWorkResponse>()
    private val adapter by lazy { NoWorkAdapter(requireContext(), nonWorkList) }
    private var contentView: View? = null

    /**
     * Held as a Lazy field so code outside can reach the view model; it is resolved on the first
     * .value, which needs a parent and a grandparent fragment, or requireParentFragment throws.
     */
    @JvmField
    val taskScheduleViewModel: Lazy<TaskScheduleViewModel> = viewModels(
        ownerProducer = { requireParentFragment().requireParentFragment() },
        factoryProducer = { TaskScheduleViewModelFactory(ScheduleSingleton.getRepository()) }
    )
    private val projectViewModel: ProjectViewModel by activityViewModels {
        ProjectViewModelFactory(ProjectRepository.getInstance())
    }

    fun findCachedView(id: Int): View? = view?.findViewById(id)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Like the SOP page, the view is inflated once and handed back when the pager recreates it.
        return contentView ?: inflater.inflate(R.layout.fragment_non_task_schedule, container, false).also { contentView = it }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val refresh = view.findViewById<MySwipeRefreshLayout>(R.id.refresh_no_work)
        // Set only once: the cached view keeps its RecyclerView, so a later view creation finds
        // the adapter already attached.
        if (view.findViewById<RecyclerView>(R.id.rv_no_work).adapter == null) view.findViewById<RecyclerView>(R.id.rv_no_work).adapter = adapter
        refresh.setOnRefreshListener { taskScheduleViewModel.value.queryNoWorkSop(projectId) }
        // Only success with data shows the list; failure or an empty list shows the empty state.
        taskScheduleViewModel.value.nonWorkList.observe(viewLifecycleOwner) {
            // Cleared first, so a failed request empties the list instead of leaving stale rows.
            nonWorkList.clear()
            if (it.dataState == DataState.STATE_SUCCESS && !it.data.isNullOrEmpty()) {
                nonWorkList.addAll(it.data!!)
            }
            adapter.updateData(nonWorkList)
            view.findViewById<LinearLayout>(R.id.ll_empty_data).visibility = if (nonWorkList.isEmpty()) View.VISIBLE else View.GONE
            view.findViewById<RecyclerView>(R.id.rv_no_work).visibility = if (nonWorkList.isEmpty()) View.GONE else View.VISIBLE
            // The spinner stops on every result, success or not.
            refresh.isRefreshing = false
        }
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(itemView: View, position: Int) {
                // Only ROLE_NORMAL is refused here; any other role may open the edit screen.
                if (AppConfig.currentRole == Role.ROLE_NORMAL) {
                    val text = getString(R.string.toast_no_permission_view)
                    val toast = Toast.makeText(ToastHolder.context, text, Toast.LENGTH_SHORT)
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    ToastHolder.toastTextView.text = text
                    toast.view = ToastHolder.toastTextView
                    toast.show()
                    return
                }
                val bundle = Bundle()
                bundle.putLong("project_id", projectId)
                bundle.putString("schedule_type", "update")
                // position indexes the fragment's own list, the one the observer last passed to
                // the adapter.
                bundle.putParcelable("task_schedule", nonWorkList[position])
                Navigation.findNavController(itemView).navigate(R.id.action_non_task_detail, bundle)
            }
        })
        projectViewModel.projectInfo.observe(viewLifecycleOwner, NonTaskProjectObserver<Any>(this))
    }
}
