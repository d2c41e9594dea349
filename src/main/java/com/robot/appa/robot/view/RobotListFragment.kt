/*
 * Shows the current project's robots in a RecyclerView, with pull-to-refresh and an empty-state
 * panel. The activity-scoped RobotViewModel delivers the robot list, which replaces robotList. The
 * companion's updateRobotList then sorts it, marks the section headers and hands it to the
 * adapter. Next, each robot's props are copied into its own fields. Project changes,
 * pull-to-refresh, item clicks and five LiveEventBus keys go to helper objects that receive this
 * fragment. The inflated layout is cached in contentView and handed back each time the view is
 * recreated.
 */
package com.robot.appa.robot.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewpager2.widget.ViewPager2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.robot.appa.R
import com.robot.appa.common.base.BaseFragment
import com.robot.appa.project.viewmodel.ProjectViewModel
import com.robot.appa.project.viewmodel.ProjectViewModelFactory
import com.robot.appa.robot.adapter.RobotListAdapter
import com.robot.appa.robot.bean.RealTimeTaskInfo
import com.robot.appa.robot.bean.RobotListDetail2
import com.robot.appa.robot.bean.RobotProps
import com.robot.appa.robot.viewmodel.RobotViewModel
import com.robot.appa.robot.viewmodel.RobotViewModelFactory
import app.project.repository.ProjectRepository
import app.robot.listener.ProjectChangeObserver
import app.robot.listener.RobotListItemClickListener
import app.robot.listener.RobotListRefreshListener
import app.robot.model.RobotProperty
import app.robot.model.RobotStatus
import app.robot.repository.coroutines.SharedInstanceHolder
import app.util.JsonHelper
import kotlinx.android.synthetic.main.fragment_robot_list.*
import unnamed.RobotEventObserver

class RobotListFragment : BaseFragment() {

    /**
     * Scoped to the activity, so every fragment of that activity gets this same RobotViewModel
     * instance.
     */
    val viewModel: RobotViewModel by activityViewModels {
        RobotViewModelFactory(SharedInstanceHolder.companion.getInstance())
    }

    private val projectViewModel: ProjectViewModel by activityViewModels {
        ProjectViewModelFactory(ProjectRepository.getInstance())
    }

    /**
     * Starts empty; rows reach it only through updateRobotList, which calls updateData.
     */
    val adapter: RobotListAdapter by lazy { RobotListAdapter(requireContext(), arrayListOf()) }
    /**
     * Keeps the inflated layout, so onCreateView hands back the same view after the fragment's
     * view is destroyed and created again.
     */
    private var contentView: View? = null
    @JvmField val robotList = mutableListOf<RobotListDetail2>()

    @JvmField var selectedTab = 0
    @JvmField var projectId = 0L

    /**
     * The cast throws ClassCastException if the direct parent is not a NavHostFragment.
     */
    val navHostFragment: NavHostFragment by lazy {
        requireParentFragment() as NavHostFragment
    }

    private val tvTitle by lazy {
        // Walks three fragment levels up to the host whose view holds tv_title and viewPager, and
        // throws if any level is missing or its view is not created yet. Lazy, so the first lookup
        // is kept.
        requireParentFragment().requireParentFragment().requireParentFragment().requireView()
            .findViewById<TextView>(R.id.tv_title)
    }

    /**
     * Uses the same three-level lookup as tvTitle and has the same failure cases; the first result
     * is cached.
     */
    private val vpMain by lazy {
        requireParentFragment().requireParentFragment().requireParentFragment().requireView()
            .findViewById<ViewPager2>(R.id.viewPager)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        refresh_robot.isRefreshing = false
        (view?.parent as? ViewGroup)?.removeView(contentView)
    }

    override fun onResume() {
        super.onResume()
        // The title is set only while the pager shows page index 1, so the title of other pages is
        // left alone.
        if (vpMain.currentItem == 1) {
            tvTitle.text = getString(R.string.app_robot)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Project changes go to ProjectChangeObserver, which holds a reference to this fragment.
        projectViewModel.projectInfo.observe(viewLifecycleOwner, ProjectChangeObserver(this))
        viewModel.robotListDetails.observe(viewLifecycleOwner, Observer {
            // Null or empty data clears the list and shows the empty panel. The clear runs only
            // while that panel is hidden, because a visible panel means an earlier delivery
            // already cleared the list.
            if (!it.data.isNullOrEmpty()) {
                robotList.clear()
                robotList.addAll(it.data!!)
                if (!rv_robot.isVisible) {
                    rv_robot.visibility = View.VISIBLE
                    ll_empty_data.visibility = View.GONE
                }
            } else {
                if (!ll_empty_data.isVisible) {
                    robotList.clear()
                    rv_robot.visibility = View.GONE
                    ll_empty_data.visibility = View.VISIBLE

                }
            }

            // Stops the refresh spinner on every delivery, whether the data was empty or not.
            refresh_robot.isRefreshing = false

            updateRobotList(this)

            robotList.forEach { item ->
                viewModel.subscribeRobotGroup(item.robotSn)
                // The cast throws ClassCastException if props is not a MutableList at runtime.
                viewModel.reorderPropsMqttFirst(item.props as MutableList<RobotProps>)
                // Props with a null or empty value are skipped, so the field keeps whatever value
                // it had before.
                item.props.forEach { property: RobotProps ->
                    if (!property.propValue.isNullOrEmpty()) {
                        if (property.propCode == RobotProperty.MQTT_STATUS.key) {
                            item.online = property.propValue
                        } else if (property.propCode == RobotProperty.SUB_STATUS.key) {
                            item.robotSubStatus = property.propValue
                        } else if (property.propCode == RobotProperty.ELECT_PERCENT.key) {
                            item.battery = property.propValue
                        } else if (property.propCode == RobotProperty.CLEAN_WATER.key) {
                            item.cleanWater = property.propValue
                        } else if (property.propCode == RobotProperty.CLEAN_TASK_INFO.key) {
                            val task = JsonHelper.getInstance().fromJson(property.propValue, RealTimeTaskInfo::class.java)
                            // A parsed task with a null or empty mapName is stored as null rather
                            // than as a task.
                            item.realTimeTaskInfo = if (task.mapName.isNullOrEmpty().not()) task else null
                        }
                    }
                }
            }
        })
        // Each bus key gets its own RobotEventObserver with an index from 0 to 4. All are tied to
        // viewLifecycleOwner, so they are removed when the view is destroyed.
        LiveEventBus.get<Any>("robot_online").observe(viewLifecycleOwner, RobotEventObserver<Any>(0, this))
        LiveEventBus.get<Any>("robot_task").observe(viewLifecycleOwner, RobotEventObserver<Any>(1, this))
        LiveEventBus.get<Any>("robot_status").observe(viewLifecycleOwner, RobotEventObserver<Any>(2, this))
        LiveEventBus.get<Any>("robot_exception").observe(viewLifecycleOwner, RobotEventObserver<Any>(3, this))
        LiveEventBus.get<Any>("remove_robot_exception").observe(viewLifecycleOwner, RobotEventObserver<Any>(4, this))
    }

    companion object {
        @JvmStatic
        fun obtainViewModel(fragment: RobotListFragment): RobotViewModel = fragment.viewModel

        @JvmStatic
        fun updateRobotList(fragment: RobotListFragment) {
            // Sorts by RobotListDetail2's natural ordering, which places each status group
            // together before the header flags are set.
            fragment.robotList.sort()
            // Only the first robot of each status group shows the section header
            fragment.robotList.filter { it.robotStatus == RobotStatus.WARNING.code }
                .forEachIndexed() { index, detail ->
                    detail.headTitleVisible = index == 0
                }
            fragment.robotList.filter { it.robotStatus == RobotStatus.WORKING.code }
                .forEachIndexed() { index, detail ->
                    detail.headTitleVisible = index == 0
                }
            fragment.robotList.filter { it.robotStatus == RobotStatus.IDLE.code }
                .forEachIndexed() { index, detail ->
                    detail.headTitleVisible = index == 0
                }
            // For example, statuses WARNING, WARNING, IDLE give header flags true, false, true. A
            // robot whose status matches none of the four codes keeps its old flag.
            fragment.robotList.filter { it.robotStatus == RobotStatus.OFFLINE.code }
                .forEachIndexed() { index, detail ->
                    detail.headTitleVisible = index == 0
                }
            // The adapter receives the whole list only after all header flags are set.
            fragment.adapter.updateData(fragment.robotList)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tv_empty_title.text = getString(R.string.str_title_robot_empty)
        refresh_robot.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
        refresh_robot.setOnRefreshListener(RobotListRefreshListener(this))
        rv_robot.adapter = adapter
        (rv_robot.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        rv_robot.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        rv_robot.adapter = adapter
        adapter.setOnItemClickListener(RobotListItemClickListener(this))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates only once. This relies on onDestroyView having removed the cached view from its
        // previous parent.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_robot_list, container, false)
        }
        return contentView
    }
}
