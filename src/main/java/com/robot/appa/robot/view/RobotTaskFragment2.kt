/*
 * Drives a single robot's live task screen: online state, work sub-status, battery, water, task
 * progress and a map with a path overlay. onViewCreated shows a loading dialog and attaches one
 * RealTimePathOverlay to the MapView3. It then asks the activity-shared RobotViewModel for the
 * robot's details, subscribes to the robot group and listens on several LiveEventBus MQTT
 * channels. onActivityCreated observes the view model's detail, map and path data. The detail
 * observer walks the robot's property list and routes each property code to the same update
 * methods the MQTT listeners call. The online field gates the task panel, the sub-status text and
 * the status colour, so the online state has to be known before those updates show anything.
 */
package com.robot.appa.robot.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import app.chart.AppConfig
import app.map.layer.RealTimePathOverlay
import app.mqtt.client.message.MqttMessage
import app.robot.listener.TaskMapTarget
import app.robot.model.RobotProperty
import app.robot.model.RobotStatus
import app.robot.model.WorkState
import app.robot.repository.coroutines.SharedInstanceHolder
import app.util.DateUtils
import app.util.JsonHelper
import app.util.ToastHolder
import com.bumptech.glide.Glide
import com.jeremyliao.liveeventbus.LiveEventBus
import com.robot.appa.R
import com.robot.appa.common.base.BaseFragment
import com.robot.appa.network.http.net.DataState
import com.robot.appa.robot.bean.RealTimePath
import com.robot.appa.robot.bean.RealTimeTaskInfo
import com.robot.appa.robot.bean.RobotMapPosition
import com.robot.appa.robot.bean.RobotOnline
import com.robot.appa.robot.bean.RobotProps
import com.robot.appa.robot.bean.RobotStatusInfo
import com.robot.appa.robot.viewmodel.RobotViewModel
import com.robot.appa.robot.viewmodel.RobotViewModelFactory
import com.robot.appa.widget.BatteryView
import com.robot.appa.widget.CircleProgressArcBar
import com.robot.appa.widget.LoadingDialog
import com.robot.appa.widget.RectProgressBar
import com.robot.appa.widget.WaterView
import com.robot.appa.widget.subscaleview.MapView3
import org.json.JSONObject

class RobotTaskFragment2 : BaseFragment() {

    /**
     * Written only by updateOnlineStatus and false until the first online report arrives; task
     * info, the sub-status text and the status colour are skipped while it is false.
     */
    var online = false

    /**
     * The second argument is 10 * 1000L = 10000 ms. The dialog is lazy because requireContext
     * needs an attached fragment; it is shown in onViewCreated and dismissed after each
     * robotDetail emission.
     */
    private val loadingDialog: LoadingDialog by lazy { LoadingDialog(requireContext(), 10 * 1000L) }
    /**
     * Null when the "robotSn" argument is missing; the value is passed unchanged to every view
     * model request.
     */
    private val robotSn: String? by lazy { arguments?.getString("robotSn") }
    /**
     * Shown as the title until task or map data replaces it.
     */
    private val taskName: String? by lazy { arguments?.getString("taskName") }

    // Shared with the hosting activity
    private val viewModel: RobotViewModel by activityViewModels {
        // The factory is used only if the activity has no RobotViewModel yet; otherwise the
        // existing instance is returned.
        RobotViewModelFactory(SharedInstanceHolder.companion.getInstance())
    }

    /**
     * Null between onDestroyView and the next onViewCreated, so each use goes through ?. and does
     * nothing while no view exists.
     */
    var mapOverlay: RealTimePathOverlay? = null

    /**
     * Holds a RobotStatus key and is set to OFFLINE's key when the robot goes offline.
     */
    var robotStatus: String = ""

    /**
     * Last writer wins between task info map names, the CURR_LOCATION property, task messages and
     * position messages.
     */
    var currentLocation: String? = ""

    /**
     * Returns null when there is no view, unlike requireView, which throws.
     */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    /**
     * Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and are
     * registered again for each new view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        
        viewModel.robotDetail.observe(viewLifecycleOwner) { data ->
            if (data.data != null && data.dataState == DataState.STATE_SUCCESS) {
                // The props list is cast to MutableList and reordered in place before the loop, so
                // the order of the branches below depends on this call.
                data.data!!.props?.let { viewModel.reorderPropsMqttFirst(it as MutableList<RobotProps>) }
                data.data!!.props?.forEach {
                    if (it.propValue.isNullOrEmpty()) {
                        // return@forEach skips to the next property, like continue.
                        return@forEach
                    }

                    data.data?.let { r ->
                        if (it.propValue.isNullOrEmpty()) {
                            return@forEach
                        }

                        // Each property code is handled by exactly one branch; codes with no
                        // branch are ignored.
                        if (it.propCode == RobotProperty.MQTT_STATUS.key) {
                            updateOnlineStatus(it.propValue)
                        } else if (it.propCode == RobotProperty.ELECT_PERCENT.key) {
                            // The !! is backed by the empty check above; a non-numeric value still
                            // throws inside updateBattery.
                            updateBattery(it.propValue!!)
                        } else if (it.propCode == RobotProperty.CLEAN_WATER.key) {
                            updateWater(it.propValue)
                        } else if (it.propCode == RobotProperty.CLEAN_TASK_INFO.key) {
                            val taskInfo = JsonHelper.instance.fromJson(
                                it.propValue,
                                RealTimeTaskInfo::class.java
                            )
                            // A task without a map name, or a robot that is offline, hides the
                            // task panel and clears isRealTimeEnabled. The MAP_LOCATION branch
                            // reads that flag to decide whether it may write the title.
                            if (taskInfo.mapName.isNullOrEmpty() || !online) {
                                requireView().findViewById<ConstraintLayout>(R.id.cl_task_data).visibility = View.GONE
                                viewModel.isRealTimeEnabled = false
                            } else {
                                viewModel.isRealTimeEnabled = true
                                requireView().findViewById<ConstraintLayout>(R.id.cl_task_data).visibility = View.VISIBLE
                                updateTaskInfo(taskInfo)
                                currentLocation = taskInfo.mapName
                            }
                        } else if (it.propCode == RobotProperty.SUB_STATUS.key) {
                            if (online) {
                                // The sub-status key is matched to a WorkState. English uses
                                // displayName, other languages use label, and an unknown key
                                // leaves the text empty. Offline robots keep the offline text.
                                requireView().findViewById<TextView>(R.id.tv_robot_status).text =
                                    it.propValue?.let { inner ->
                                        WorkState.values().find { f ->
                                            inner == f.key
                                        }?.let { d ->
                                            if (AppConfig.language == "en") d.displayName else d.label
                                        }
                                    } ?: ""
                            }
                        } else if (it.propCode == RobotProperty.MAP_LOCATION.key) {
                            // Only values that start with "{" are parsed; the "dataBody" field
                            // holds a second JSON string with the position.
                            if (it.propValue!!.startsWith("{")) {
                                val jsonObject = JSONObject(it.propValue!!)
                                val dataBody = jsonObject.optString("dataBody")
                                if (dataBody.isNullOrEmpty()) {
                                    return@forEach
                                }

                                // The position is applied only when the robot has a map URL.
                                if (!r.mapUrl.isNullOrEmpty()) {
                                    val robotPosition =
                                        JsonHelper.instance.fromJson(
                                            dataBody,
                                            RobotMapPosition::class.java
                                        )

                                    if (!viewModel.isRealTimeEnabled) {
                                        // Only the part before the first dash is shown, e.g.
                                        // mapName "Lobby-2" shows "Lobby".
                                        requireView().findViewById<TextView>(R.id.tv_task_name).text =
                                            robotPosition.mapName.split("-")[0]
                                    }

                                    mapOverlay?.updateLocation(
                                        robotPosition.axisX.toFloat(),
                                        robotPosition.axisY.toFloat(),
                                        robotPosition.angle
                                    )

                                    // A non-empty cleanTaskId requests the cleaning path; the
                                    // result arrives through realTimeCleanPath below.
                                    if (!robotPosition.cleanTaskId.isNullOrEmpty()) {
                                        viewModel.getTaskRealTimeCpp(
                                            robotPosition.cleanTaskId,
                                            robotSn
                                        )
                                    }
                                }
                            }
                        } else if (it.propCode == RobotProperty.CURR_LOCATION.key) {
                            currentLocation = it.propValue
                        }
                    }
                }

                val mapUrl = data.data!!.mapUrl
                val mapElementUrl = data.data!!.mapElementUrl

                // The map file is downloaded with Glide into a TaskMapTarget that holds this
                // fragment.
                val target = TaskMapTarget(this@RobotTaskFragment2)
                Glide.with(requireContext())
                    .download(mapUrl)
                    .into(target)

                // Colour is applied only when online, so the offline colour set by
                // updateOnlineStatus is not replaced.
                if (online) {
                    updateStatusColor(data.data!!.robotStatus)
                }
            }

            // Runs for failed or empty emissions too, so the dialog never waits for its timeout
            // after a response.
            loadingDialog.dismiss()
        }

        viewModel.mapInfo.observe(viewLifecycleOwner) {
            // The overlay gets the new map info and the map view is redrawn to show it.
            mapOverlay?.mapInfo = it
            requireView().findViewById<MapView3>(R.id.map_view).invalidate()
        }

        viewModel.realTimeCleanPath.observe(viewLifecycleOwner) {
            if (it.dataState == DataState.STATE_SUCCESS) {
                // The fetched path replaces whatever the overlay held, rather than being added to
                // it.
                mapOverlay?.clearPaths()
                mapOverlay?.setPathPoints(
                    it.data?.cppData
                )
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.task_info2, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // isReady is true while no view exists and is set back to false in onViewCreated after the
        // detail request.
        viewModel.isReady = true
        // Dropping the overlay makes the next onViewCreated build a new one bound to the new
        // MapView3.
        mapOverlay = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Closed by the robotDetail observer or by the dialog's 10 s timeout.
        loadingDialog.show()

        // The overlay is created once per fragment view. The contains check keeps it from
        // being added to the map's overlay list twice.
        if (mapOverlay == null) {
            mapOverlay = RealTimePathOverlay(requireView().findViewById<MapView3>(R.id.map_view))

            requireView().findViewById<MapView3>(R.id.map_view).let {
                if (!it.layers.contains(mapOverlay)) {
                    it.layers.add(mapOverlay!!)
                    it.invalidate()
                }
            }
        }

        requireView().findViewById<TextView>(R.id.tv_task_name).text = taskName

        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            Navigation.findNavController(it).navigateUp()
        }

        requireView().findViewById<TextView>(R.id.tv_clean_cover).setOnClickListener {
            // Shows the label and the current coverage text in a centred toast that reuses
            // ToastHolder's shared text view; the progress circle below does the same for task
            // progress.
            val text = getString(R.string.title_clean_cover) + ":" +
                    requireView().findViewById<TextView>(R.id.tv_clean_cover).text
            val toast = Toast.makeText(ToastHolder.appContext, text, Toast.LENGTH_SHORT)
            toast.setGravity(Gravity.CENTER, 0, 0)
            ToastHolder.toastTextView.text = text
            toast.view = ToastHolder.toastTextView
            toast.show()
        }

        requireView().findViewById<CircleProgressArcBar>(R.id.pb_clean_task).setOnClickListener {
            val text = getString(R.string.clean_task_progress) + ":" +
                    requireView().findViewById<TextView>(R.id.tv_task_progress).text
            val toast = Toast.makeText(ToastHolder.appContext, text, Toast.LENGTH_SHORT)
            toast.setGravity(Gravity.CENTER, 0, 0)
            ToastHolder.toastTextView.text = text
            toast.view = ToastHolder.toastTextView
            toast.show()
        }

        // The details request comes before the group subscription, and isReady is cleared in
        // between.
        viewModel.getProjectRobotDetails(robotSn)
        viewModel.isReady = false
        viewModel.subscribeRobotGroup(robotSn)

        LiveEventBus.get<MqttMessage>("robot_online")
            .observe(
                viewLifecycleOwner,
                Observer<MqttMessage> { msg ->
                    val it = JsonHelper.instance.fromJson(msg.body, RobotOnline::class.java).online.toString()
                    if (it == "false" || it == "true") {
                        updateOnlineStatus(it)
                    }
                }
            )

        LiveEventBus.get<MqttMessage>("robot_status")
            .observe(
                viewLifecycleOwner,
                Observer<MqttMessage> { msg ->
                    val status = JsonHelper.instance.fromJson(msg.body, RobotStatusInfo::class.java).status
                    // The status key is mapped to its RobotStatus code. An unknown key gives null
                    // and nothing is changed; e.g. WORKING's key becomes WORKING.code, which
                    // selects the working colour.
                    val it = RobotStatus.values().find { s -> s.key == status }?.code?.toString()
                    if (!it.isNullOrEmpty()) {
                        // The reported status is compared as its RobotStatus code.
                        updateStatusColor(it.toInt())
                    }
                }
            )

        LiveEventBus.get<MqttMessage>("robot_task")
            .observe(
                viewLifecycleOwner,
                Observer<MqttMessage> { msg ->
                    val it = msg.body
                    if (!it.isNullOrEmpty()) {
                        requireView().findViewById<TextView>(R.id.tv_task_name).text = it
                        val task =
                            JsonHelper.instance.fromJson(it, RealTimeTaskInfo::class.java)
                        updateTaskInfo(task)

                        // START clears the drawn path; OVERED and RESTART also clear it and take
                        // the task's map name as the current location.
                        if (task.status == "START") {
                            mapOverlay?.clearPaths()
                        }

                        if (task.status == "OVERED" || task.status == "RESTART") {
                            mapOverlay?.clearPaths()
                            currentLocation = task.mapName
                        }

                        if (task.status == "START") {
                            mapOverlay?.clearPaths()
                            currentLocation = task.mapName
                        }
                    }
                }
            )

        LiveEventBus.get<MqttMessage>("robot_position")
            .observe(
                viewLifecycleOwner,
                Observer<MqttMessage> { msg ->
                    val it = msg.body
                    if (!it.isNullOrEmpty()) {
                        val robotPosition =
                            JsonHelper.instance.fromJson(it, RobotMapPosition::class.java)
                        // Does the same work as the MAP_LOCATION branch above, but without the map
                        // URL check and without touching the title.
                        currentLocation = robotPosition.mapName
                        mapOverlay?.updateLocation(
                            robotPosition.axisX.toFloat(),
                            robotPosition.axisY.toFloat(),
                            robotPosition.angle
                        )
                        if (!robotPosition.cleanTaskId.isNullOrEmpty()) {
                            viewModel.getTaskRealTimeCpp(robotPosition.cleanTaskId, robotSn)
                        }
                    }
                }
            )

        LiveEventBus.get<MqttMessage>("realtime_path")
            .observe(
                viewLifecycleOwner,
                Observer<MqttMessage> { msg ->
                    val it = msg.body
                    if (!it.isNullOrEmpty()) {
                        // The parsed path goes straight to the overlay without clearing the
                        // existing paths first.
                        mapOverlay?.parsePath(
                            JsonHelper.instance.fromJson(it, RealTimePath::class.java)
                        )
                    }
                }
            )
    }

    /**
     * Only the exact string "false" counts as offline; any other value, null included, marks the
     * robot online. Offline hides the task panel and sets the offline text and colour. Online sets
     * the idle text and allows cleaning-path fetches through canFetchCpp.
     */
    fun updateOnlineStatus(s: String?) {
        if (s == "false") {
            online = false
            requireView().findViewById<ConstraintLayout>(R.id.cl_task_data).visibility = View.GONE
            robotStatus = RobotStatus.OFFLINE.key
            requireView().findViewById<TextView>(R.id.tv_robot_status).text = getString(R.string.robot_status_offline)
            mapOverlay?.setColor(ContextCompat.getColor(requireContext(), R.color.offline))
        } else {
            online = true
            requireView().findViewById<TextView>(R.id.tv_robot_status).text = getString(R.string.robot_status_idle)
            viewModel.canFetchCpp = true
        }
    }

    /**
     * Only WARNING, WORKING and IDLE codes change the overlay colour; any other code leaves the
     * current colour in place.
     */
    fun updateStatusColor(status: Int) {
        when {
            status == RobotStatus.WARNING.code -> {
                mapOverlay?.setColor(ContextCompat.getColor(requireContext(), R.color.warning))
            }
            status == RobotStatus.WORKING.code -> {
                mapOverlay?.setColor(ContextCompat.getColor(requireContext(), R.color.working))
            }
            status == RobotStatus.IDLE.code -> {
                mapOverlay?.setColor(ContextCompat.getColor(requireContext(), R.color.on_line))
            }
        }
    }

    /**
     * s must be an integer string, e.g. "85" shows "85%" and calls setPower(85); a non-numeric
     * value makes toInt throw.
     */
    fun updateBattery(s: String) {
        requireView().findViewById<TextView>(R.id.tv_battery).text = s + "%"
        requireView().findViewById<BatteryView>(R.id.robot_battery).setPower(s.toInt())
    }

    /**
     * "0" shows an empty water gauge and the no-ejection text; any other value, null included,
     * shows the gauge at 50 with the ejection text.
     */
    fun updateWater(s: String?) {
        if (s == "0") {
            requireView().findViewById<WaterView>(R.id.water_view).setProgress(0)
            requireView().findViewById<TextView>(R.id.tv_water).text = getString(R.string.ejection_no)
        } else {
            requireView().findViewById<WaterView>(R.id.water_view).setProgress(50)
            requireView().findViewById<TextView>(R.id.tv_water).text = getString(R.string.ejection_yes)
        }
    }

    @SuppressLint("SetTextI18n")
    fun updateTaskInfo(taskInfo: RealTimeTaskInfo?) {
        // Returns early while offline, so no task data is shown and the task panel stays as it
        // was.
        if (!online) {
            return
        }

        if (requireView().findViewById<ConstraintLayout>(R.id.cl_task_data).visibility != View.VISIBLE) {
            requireView().findViewById<ConstraintLayout>(R.id.cl_task_data).visibility = View.VISIBLE
        }

        // A START status clears the old path before the new task's data is shown.
        if (taskInfo?.status == "START") {
            mapOverlay?.clearPaths()
        }

        requireView().findViewById<TextView>(R.id.tv_task_name).text = taskInfo?.name
        requireView().findViewById<TextView>(R.id.tv_clean_cover).text =
            (taskInfo?.coverageRate?.div(10)).toString() + "%"
        // A missing progress value is shown as 0 on both progress bars and in the percentage text.
        requireView().findViewById<RectProgressBar>(R.id.rect_pb).setProgress(taskInfo?.progress ?: 0)
        requireView().findViewById<CircleProgressArcBar>(R.id.pb_clean_task).setProgress(taskInfo?.progress ?: 0)
        requireView().findViewById<TextView>(R.id.tv_task_progress).text =
            (taskInfo?.progress ?: 0).toString() + "%"
        // Shows "00:00:00" once progress reaches 100 or remainTime is zero or below; otherwise
        // remainTime is formatted with formatTimeOfDay.
        requireView().findViewById<TextView>(R.id.tv_remain_time).text =
            if ((taskInfo?.progress ?: 0) >= 100 || taskInfo?.remainTime!! <= 0) {
                "00:00:00"
            } else {
                DateUtils.helper.formatTimeOfDay(taskInfo?.remainTime!!)
            }
        // Elapsed time comes from runningTotal and uses the same formatter as the remaining time.
        requireView().findViewById<TextView>(R.id.tv_used_time).text =
            DateUtils.helper.formatTimeOfDay(taskInfo?.runningTotal!!)
    }
}
