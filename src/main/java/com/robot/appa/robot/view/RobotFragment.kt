/*
 * Hosts a nested navigation graph that switches between a robot list and a single-robot overview,
 * depending on how many robots the current project has. Project info from the shared
 * ProjectViewModel sets projectId and authority, then requests that project's robot list. The list
 * response picks the destination and posts the overview argument, or null, on the LiveEventBus key
 * "robot_overview". Both view models are activity-scoped, so they are shared with other fragments
 * of the same activity. When the view is destroyed, each robot topic the robot view model still
 * records is unsubscribed over MQTT and removed from its set.
 */
package com.robot.appa.robot.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import app.chart.AppConfig
import app.project.repository.ProjectRepository
import app.mqtt.MqttManager
import com.hivemq.client.mqtt.datatypes.MqttQos
import app.mqtt.client.message.MqttMessage
import app.robot.repository.coroutines.SharedInstanceHolder
import com.jeremyliao.liveeventbus.LiveEventBus
import com.robot.appa.R
import com.robot.appa.common.base.BaseFragment
import com.robot.appa.network.http.net.BaseResp
import com.robot.appa.project.bean.ProjectInfo
import com.robot.appa.project.viewmodel.ProjectViewModel
import com.robot.appa.project.viewmodel.ProjectViewModelFactory
import com.robot.appa.robot.bean.RobotInfo
import com.robot.appa.robot.bean.RobotOverviewArg
import com.robot.appa.robot.viewmodel.RobotViewModel
import com.robot.appa.robot.viewmodel.RobotViewModelFactory

class RobotFragment : BaseFragment() {
    private var contentView: View? = null
    private var projectId: Long = 0
    private var authority = 0
    private val robotViewModel by activityViewModels<RobotViewModel> {
        RobotViewModelFactory(SharedInstanceHolder.companion.getInstance())
    }
    private val projectViewModel by activityViewModels<ProjectViewModel> {
        ProjectViewModelFactory(ProjectRepository.getInstance())
    }

    /**
     * Lazy lookup, so it must first be used after the layout holding robot_fragment_container has
     * been inflated.
     */
    private val navHostFragment: NavHostFragment by lazy {
        childFragmentManager.findFragmentById(R.id.robot_fragment_container) as NavHostFragment
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflated view is kept and returned again on later calls, so the layout and its child
        // NavHostFragment are inflated only once per fragment instance.
        if (null == contentView) {
            contentView = inflater.inflate(R.layout.robot_fragment_robot, container, false)
        }
        return contentView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Every response clears isEnabled, so the project observer below does not request the list
        // again until isEnabled is true once more.
        robotViewModel.robotList.observe(viewLifecycleOwner, Observer<BaseResp<List<RobotInfo>>> { response ->
            projectViewModel.isEnabled = false
            // Exactly one robot opens the overview for that robot; a null, empty or multi-robot
            // list opens the list instead.
            if (!response.data.isNullOrEmpty() && response.data!!.size == 1) {
                val robotOverviewArg = RobotOverviewArg(
                    projectId,
                    response.data!![0].robotSn,
                    response.data!![0].nickname,
                    authority,
                    response.data!![0].modelNum
                )
                val controller = navHostFragment.navController
                // Navigates only when not already on that destination, so repeated responses don't
                // stack duplicate entries.
                if (null == controller.currentDestination || controller.currentDestination?.id != R.id.fragment_robot_overview) {
                    navHostFragment.navController.navigate(R.id.fragment_robot_overview)
                }
                // Returning here skips the null post below, which only the list branch reaches and
                // which clears any earlier overview argument.
                LiveEventBus.get<RobotOverviewArg?>("robot_overview").post(robotOverviewArg)
                return@Observer
            } else {
                val controller = navHostFragment.navController
                if (null == controller.currentDestination || controller.currentDestination?.id != R.id.fragment_robot_list) {
                    navHostFragment.navController.navigate(R.id.fragment_robot_list)
                }
            }
            LiveEventBus.get<RobotOverviewArg?>("robot_overview").post(null)
        })
        projectViewModel.projectInfo.observe(viewLifecycleOwner, Observer<ProjectInfo?> {
            if (projectViewModel.isEnabled) {
                if (null != it) {
                    // Authority is 1 only if the list contains 1, for example [2, 1] gives 1,
                    // while [2], empty or null gives 0.
                    authority =
                        if (null != it.authorities && it.authorities?.isNotEmpty() == true) {
                            if (it.authorities!!.contains(1)) 1 else 0
                        } else {
                            0
                        }
                    projectId = it.projectId
                } else {
                    // A null project resets both values and still requests the robot list, using
                    // id 0.
                    projectId = 0L
                    authority = 0
                }
                robotViewModel.getRobotListByProjectId(projectId)
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        robotViewModel.run {
            if (isReady) {
                if (subscribedSns.isNotEmpty()) {
                    // Unsubscribe every robot topic still held by the view model
                    val iterator = subscribedSns.iterator()
                    // An explicit iterator lets each serial be removed from the set while it is
                    // being walked.
                    while (iterator.hasNext()) {
                        val sn = iterator.next()
                        // One topic per robot and app language, so serial A1 with language en
                        // gives robot/group/RS:A1/en.
                        val topic = "robot/group/RS:$sn/${AppConfig.language}"
                        // Only the topic of this message is used; the unsubscribe request does not
                        // send its payload or QoS.
                        val mqttMessage = MqttMessage(topic, "", MqttQos.AT_MOST_ONCE, false, 0)
                        val connection = MqttManager.instance.manager!!
                        connection.asyncClient.unsubscribeWith()
                            .topicFilter(mqttMessage.topic)
                            .send()
                        iterator.remove()
                    }
                }
            }
        }
    }

    override fun onDestroyCleanup() {
    }
}
