/*
 * Shows one robot's live state and today's cleaning tasks, driven by both MQTT messages and an
 * HTTP-style task request. onViewCreated reads the robot's arguments, fills placeholder texts and
 * publishes an empty request on the online topic. The observer set in onActivityCreated sends each
 * incoming message to a branch by topic. When the robot reports online, it subscribes to the
 * status and task topics, whose messages go to handleRobotStatusInfo and handleRealTimeTaskInfo.
 * Today's tasks are requested through TaskInfoViewModel in onResume and on pull-to-refresh, and
 * the API callbacks stop the spinner and refill the adapter.
 */
package com.robot.appa.robot

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.hivemq.client.mqtt.datatypes.MqttQos
import com.robot.appa.R
import com.robot.appa.network.mqtt.MqttClientProxy
import com.robot.appa.network.mqtt.bean.MqttMessage
import com.robot.appa.network.mqtt.viewmodel.MqttServerViewModel
import com.robot.appa.robot.adapter.TodayTaskAdapter
import com.robot.appa.robot.bean.RealTimeTaskInfo
import com.robot.appa.robot.bean.RobotStatusInfo
import com.robot.appa.robot.bean.Task
import com.robot.appa.robot.bean.Tasks
import com.robot.appa.robot.viewmodles.TaskInfoViewModel
import com.robot.appa.utils.GsonHelper
import com.robot.appa.utils.InjectorUtils
import com.robot.appa.utils.TimeUtils
import com.robot.appa.viewmodel.baseView.BaseFragment
import com.robot.appa.viewmodel.recyclerview.OnItemClickListener
import com.robot.appa.widget.BatteryView
import com.robot.appa.widget.CircleProgress

import org.json.JSONObject

import java.util.UUID

class ReaTimeTaskFragment : BaseFragment() {
    private val TAG = "TaskInfoFragment"
    private var contentView: View? = null
    /**
     * Built through the factory from InjectorUtils; its result stream carries every MQTT message
     * this fragment reacts to.
     */
    private val mqttServerViewModel by viewModels<MqttServerViewModel>(factoryProducer = {
        InjectorUtils.providerMqttServerViewModel()
    })
    /**
     * Filled from the navigation arguments in onViewCreated. It is embedded in every topic string
     * and sent as the command's "to" field.
     */
    private var robotSn: String? = null
    private var nickname: String? = null
    /**
     * Sent as the "from" field of the resume command.
     */
    private var phone: String? = null
    /**
     * Replaced wholesale by onApiSuccessCallBack. Item clicks index this field, so it must stay
     * the same list the adapter was last given.
     */
    private var taskList: MutableList<Task> = mutableListOf()
    /**
     * Stays null until the first onResume. That null check doubles as the marker for first-time
     * list setup.
     */
    private var taskViewModel: TaskInfoViewModel? = null
    /**
     * Created on first use with the list held at that moment. Later lists reach it only through
     * update().
     */
    private val todayTaskAdapter by lazy {
        TodayTaskAdapter(requireContext(), taskList)
    }
    /**
     * Lazy topics capture robotSn on first access. They must not be read before onViewCreated
     * assigns robotSn, or "null" would be baked into the topic for the fragment's lifetime.
     */
    private val onlineTopic by lazy {
        "flw/robot/${robotSn}/online/data"
    }
    private val statusInfoTopic by lazy {
        "flw/robot/${robotSn}/status/data"
    }
    private val taskTopic by lazy {
        "flw/robot/${robotSn}/task/data"
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // The view is inflated once and handed back on later calls. Setup done against it, such as
        // the RecyclerView adapter, therefore survives view recreation.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_real_time_task, container, false)
        }
        return contentView!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(requireView()) {
            findViewById<ImageView>(R.id.iv_back).setOnClickListener {
                Navigation.findNavController(it).navigateUp()
            }
        }

        // These assignments must come before the first use of onlineTopic below, because that lazy
        // value captures robotSn.
        robotSn = arguments?.getString("robotSn")
        nickname = arguments?.getString("nickname")
        phone = arguments?.getString("phone")

        // The subscription is made before the empty request is published on the same topic. A
        // reply on that topic can then reach the observer in onActivityCreated.
        val message = MqttMessage(onlineTopic, "")
        MqttClientProxy.getInstance().subscribe(message)
        MqttClientProxy.getInstance().sendMessage(message)


        with(requireView()) {
            findViewById<TextView>(R.id.tv_title).text = nickname
            findViewById<TextView>(R.id.tv_robot_name).text = nickname
            findViewById<TextView>(R.id.tv_robot_sn).text = robotSn
            findViewById<SwipeRefreshLayout>(R.id.refresh_today_tasks).apply {
                setColorSchemeColors(
                        ContextCompat.getColor(
                                requireContext(),
                                R.color.color_theme
                        )
                )
            }
            // Placeholder texts and zero progress are shown until the first task message arrives.
            findViewById<TextView>(R.id.tv_task_name).text = String.format(
                    getString(R.string.robot_tx_task_name),
                    getString(R.string.robot_tx_task_empty)
            )
            findViewById<TextView>(R.id.tv_task_action).text = String.format(
                    getString(R.string.robot_tx_task_action),
                    ""
            )
            findViewById<TextView>(R.id.tv_task_start_time).text = String.format(
                    getString(R.string.robot_tx_task_start_time, "")
            )
            findViewById<TextView>(R.id.tv_task_running_time).text =
                    getString(R.string.robot_tx_task_running_time, "")
            findViewById<TextView>(R.id.tv_task_status).text = String.format(
                    getString(R.string.robot_tx_task_status),
                    getString(R.string.robot_tx_task_status_empty)
            )
            findViewById<CircleProgress>(R.id.task_progress).setProgress(
                    0
            )
            findViewById<Button>(R.id.btn_resume_task).setOnClickListener {
                sendResumeCleanTaskMessage()
            }
            // The task list screen receives the nickname under the key "robotName", not
            // "nickname".
            findViewById<TextView>(R.id.tv_more_task).setOnClickListener {
                val bundle = Bundle()
                bundle.putString("robotSn", robotSn)
                bundle.putString("robotName", nickname)
                Navigation.findNavController(it).navigate(R.id.taskListFragment, bundle)
            }
        }
        todayTaskAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(itemView: View, position: Int) {
                // Reads the fragment's current taskList, not the list the adapter was created
                // with.
                val task = taskList[position]
                val bundle = Bundle()
                bundle.putString("taskId", task.id)
                Navigation.findNavController(itemView).navigate(R.id.taskInfoFragment, bundle)
            }
        })
        // A refresh only requests when robotSn is set. It uses taskViewModel!!, relying on
        // onResume having created it before the user can pull.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_today_tasks)
            .setOnRefreshListener {
                robotSn?.let {
                    taskViewModel!!.getTodayTasks(
                            it,
                            "GET_TODAY",
                            ""
                    )
                }
            }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Bound to viewLifecycleOwner, so each observer is dropped with its view. Recreating the
        // view registers a fresh one without duplicates.
        mqttServerViewModel.result.observe(viewLifecycleOwner, Observer {
            // An empty body, such as the empty request itself, is skipped. In a non-empty body, a
            // missing "online" key reads as false and takes the offline branch.
            if (it.topic == onlineTopic && !it.body.isNullOrEmpty()) {
                val jsonObject = JSONObject(it.body)
                val online = jsonObject.optBoolean("online")
                if (online) {
                    requireView().findViewById<RelativeLayout>(R.id.rl_task_status).visibility =
                            View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_robot_fault).visibility =
                            View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_robot_offline).visibility =
                            View.INVISIBLE
                    // Status and task topics are only subscribed once the robot is reported
                    // online. Each also gets an empty request right after subscribing.
                    var message: MqttMessage = MqttMessage(statusInfoTopic, "")
                    MqttClientProxy.getInstance().subscribe(message)
                    MqttClientProxy.getInstance().sendMessage(message)
                    message = MqttMessage(taskTopic, "")
                    MqttClientProxy.getInstance().subscribe(message)
                    MqttClientProxy.getInstance().sendMessage(message)
                } else {
                    requireView().findViewById<RelativeLayout>(R.id.rl_task_status).visibility =
                            View.INVISIBLE
                    requireView().findViewById<TextView>(R.id.tv_robot_fault).visibility =
                            View.INVISIBLE
                    requireView().findViewById<TextView>(R.id.tv_robot_offline).visibility =
                            View.VISIBLE
                }
            }
            // A null result from parsing is skipped here. The task branch instead passes a
            // possible null on, and handleRealTimeTaskInfo checks for it.
            if (it.topic == statusInfoTopic) {
                val robotStatusInfo = GsonHelper.getInstance()
                        .fromJson(
                                it.body,
                                RobotStatusInfo::class.java
                        )
                robotStatusInfo?.let { info -> handleRobotStatusInfo(info) }
            }
            if (it.topic == taskTopic) {
                val realTimeTaskInfo = GsonHelper.getInstance()
                        .fromJson(
                                it.body,
                                RealTimeTaskInfo::class.java
                        )
                handleRealTimeTaskInfo(realTimeTaskInfo)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Runs once per fragment instance. It shows the spinner, requests today's tasks and
        // attaches the RecyclerView. Because the same view is reused, the adapter stays attached
        // on later resumes.
        if (taskViewModel == null) {
            taskViewModel = TaskInfoViewModel()
            requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_today_tasks)
                .setRefreshing(true)
            robotSn?.let {
                taskViewModel!!.getTodayTasks(
                        it,
                        "GET_TODAY",
                        ""
                )
            }
            with(requireView().findViewById<RecyclerView>(R.id.rv_today_task)) {
                layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
                adapter = todayTaskAdapter
            }
        }
        // Called on every resume, not only the first.
        registerViewModelObserver(taskViewModel!!)
    }

    /**
     * Maps a status message onto the water, battery and low-battery views. Each branch sets icon,
     * text and colour together, so no stale state is left from the previous message.
     */
    private fun handleRobotStatusInfo(robotStatusInfo: RobotStatusInfo) {
        // Only exactly 100 counts as full. For example, 99 or any other value shows the empty icon
        // in red.
        if (robotStatusInfo.cleanWater == 100) {
            with(requireView().findViewById<TextView>(R.id.tv_clean_water)) {
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        R.drawable.robot_ic_clean_water_full,
                        0,
                        0
                )
                text = getString(R.string.robot_tx_clean_water)
                setTextColor(ContextCompat.getColor(requireContext(), R.color.color_light_white))
            }
        } else {
            with(requireView().findViewById<TextView>(R.id.tv_clean_water)) {
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        R.drawable.robot_ic_clean_water_empty,
                        0,
                        0
                )
                text = getString(R.string.robot_tx_clean_water_empty)
                setTextColor(
                        ContextCompat.getColor(
                                requireContext(),
                                R.color.color_red
                        )
                )
            }
        }
        // Here 100 is the warning case. A full dirty tank is shown in red, while any other value
        // gets the normal colour.
        if (robotStatusInfo.dirtyWater == 100) {
            with(requireView().findViewById<TextView>(R.id.tv_dirty_water)) {
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        R.drawable.robot_ic_dirty_water_full,
                        0,
                        0
                )
                text = getString(R.string.robot_tx_dirty_water_full)
                setTextColor(
                        ContextCompat.getColor(
                                requireContext(),
                                R.color.color_red
                        )
                )
            }
        } else {
            with(requireView().findViewById<TextView>(R.id.tv_dirty_water)) {
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        R.drawable.robot_ic_dirty_water_empty,
                        0,
                        0
                )
                text = getString(R.string.robot_tx_dirty_water)
                setTextColor(ContextCompat.getColor(requireContext(), R.color.color_light_white))
            }
        }
        // A missing battery object reads as 0, which then falls into the low-battery branch below.
        requireView().findViewById<BatteryView>(R.id.robot_battery).setPower(
                robotStatusInfo.battery?.battery ?: 0
        )
        // The threshold is checked against the value read back from the view. Above 10 the low
        // text and red colour are cleared back to the layout's look.
        if (requireView().findViewById<BatteryView>(R.id.robot_battery).getPower() <= 10) {
            requireView().findViewById<TextView>(R.id.tv_battery).text =
                    getString(R.string.robot_tx_battery_low)
            requireView().findViewById<BatteryView>(R.id.robot_battery).setBatteryColor(
                    ContextCompat.getColor(
                            requireContext(),
                            R.color.color_red
                    )
            )
            requireView().findViewById<TextView>(R.id.tv_battery).setTextColor(
                    ContextCompat.getColor(
                            requireContext(),
                            R.color.color_red
                    )
            )
        } else {
            requireView().findViewById<TextView>(R.id.tv_battery).text = ""
            requireView().findViewById<TextView>(R.id.tv_battery).setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.text_main)
            )
        }
    }

    /**
     * Ignores a null message or one without a name, so the last shown task stays on screen.
     * Progress defaults to 0 when missing.
     */
    private fun handleRealTimeTaskInfo(realTimeTaskInfo: RealTimeTaskInfo?) {
        if (realTimeTaskInfo != null && realTimeTaskInfo.name != null) {
            requireView().findViewById<CircleProgress>(R.id.task_progress).setProgress(
                    realTimeTaskInfo.progress ?: 0
            )
            requireView().findViewById<TextView>(R.id.tv_task_name).text = String.format(
                    getString(R.string.robot_tx_task_name),
                    realTimeTaskInfo.name
            )
            requireView().findViewById<TextView>(R.id.tv_task_action).text = String.format(
                    getString(R.string.robot_tx_task_action),
                    realTimeTaskInfo.action
            )
            requireView().findViewById<TextView>(R.id.tv_task_start_time).text = String.format(
                    getString(
                            R.string.robot_tx_task_start_time,
                            TimeUtils.millis2Hms(realTimeTaskInfo.startTime)
                    )
            )
            // runningTotal is divided by 60 and shown with one decimal before the minute suffix.
            // For example, 90 gives "1.5", and 100 gives "1.7". The default locale decides the
            // decimal separator.
            val runTime = "%.1f".format(
                    (realTimeTaskInfo.runningTotal / 60f)
            )
            requireView().findViewById<TextView>(R.id.tv_task_running_time).text = getString(
                    R.string.robot_tx_task_running_time,
                    runTime
            ) + getString(R.string.robot_tx_task_minute)
            // Only SUSPEND and RUNNING change the status text and resume button. Any other status
            // leaves both as the previous message set them.
            if (realTimeTaskInfo.status == "SUSPEND") {
                requireView().findViewById<TextView>(R.id.tv_task_status).text = String.format(
                        getString(R.string.robot_tx_task_status),
                        getString(R.string.robot_tx_task_suspend)
                )
                // The resume button is only offered while the task is suspended.
                requireView().findViewById<Button>(R.id.btn_resume_task).visibility = View.VISIBLE
            }
            if (realTimeTaskInfo.status == "RUNNING") {
                requireView().findViewById<TextView>(R.id.tv_task_status).text = String.format(
                        getString(R.string.robot_tx_task_status),
                        getString(R.string.robot_tx_task_running)
                )
                requireView().findViewById<Button>(R.id.btn_resume_task).visibility = View.GONE
            }
        }
    }

    override fun onApiSuccessCallBack(data: String) {
        super.onApiSuccessCallBack(data)
        // The spinner is stopped before parsing, so it stops even if parsing then throws.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_today_tasks).setRefreshing(false)
        val tasks = GsonHelper.getInstance().fromJson(data, Tasks::class.java)
        // Only status 200 replaces the list. The adapter is always updated with the new list, even
        // when it is empty.
        if (tasks.status == 200) {
            taskList = tasks.taskList as MutableList<Task>
            todayTaskAdapter.update(taskList)
        }
    }

    /**
     * On error the spinner stops and the current list is kept unchanged.
     */
    override fun onApiErrorCallBack(error: String) {
        super.onApiErrorCallBack(error)
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_today_tasks).setRefreshing(false)
    }

    /**
     * Publishes a resume command for the robot's current cleaning task. The message is a JSON
     * envelope with an empty op_data object.
     */
    private fun sendResumeCleanTaskMessage() {
        val jsonObject = JSONObject()
        jsonObject.put("op_category", "CLEANING_TASK")//操作类别
        jsonObject.put("op_code", "RESUME_TASK")//操作代码
        // A fresh random id is generated per tap. Repeated taps therefore send distinct operations
        // rather than one repeated id.
        jsonObject.put("op_id", UUID.randomUUID().toString())//操作ID
        jsonObject.put("timestamp", System.currentTimeMillis())//操作时间
        jsonObject.put("msg_direction", "C2R")//传送方向
        jsonObject.put("from", phone)
        jsonObject.put("to", robotSn)
        val op_data = JSONObject()
        jsonObject.put("op_data", op_data)
        // The command topic is built on each call and is never subscribed here. The robot's
        // response is seen only through later messages on the task topic.
        val taskCommandTopic = "flw/robot/${robotSn}/task/command"
        // EXACTLY_ONCE asks MQTT for single delivery of the command. With retain false, the broker
        // keeps no copy for subscribers that join later.
        val message = MqttMessage(
                topic = taskCommandTopic,
                body = jsonObject.toString(),
                qos = MqttQos.EXACTLY_ONCE,
                retain = false
        )
        Log.d(TAG, "sendResumeCleanTaskMessage->$message")
        MqttClientProxy.getInstance().sendMessage(message)
    }
}
