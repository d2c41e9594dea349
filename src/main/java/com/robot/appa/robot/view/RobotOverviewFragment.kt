/*
 * Shows one robot's live state in a fragment: status, battery, water level, fault list, map
 * position, cleaning trajectory and task progress, plus task controls. Robot identity comes either
 * from a sticky "robot_overview" bus event or from the fragment arguments, and that identity
 * drives the view-model requests. Results come back through LiveData observers and several
 * LiveEventBus channels and are written into shared fields such as isOnline, robotState and
 * exceptions. The update methods then read those fields, so the order in which the properties of
 * one detail response are applied decides what the user sees. The root view and its child lookups
 * are cached so that going back to the page reuses one inflated layout.
 */
package com.robot.appa.robot.view

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import app.chart.AppConfig
import app.chart.Role
import app.controller.LoadingDialog2
import app.controller.ToastDialog
import app.robot.model.RobotProperty
import app.robot.model.RobotStatus
import app.robot.model.SupplyState
import app.robot.model.WorkMode
import app.robot.model.WorkState
import app.map.layer.RealTimePathOverlay
import app.robot.listener.OverviewMapTarget
import app.util.DateUtils
import app.util.JsonHelper
import app.util.SharedPrefsUtils
import app.util.ToastHolder
import app.robot.repository.coroutines.SharedInstanceHolder
import com.bumptech.glide.Glide
import com.jeremyliao.liveeventbus.LiveEventBus
import com.robot.appa.R
import com.robot.appa.common.base.BaseFragment
import com.robot.appa.network.http.net.BaseResp
import com.robot.appa.network.http.net.DataState
import com.robot.appa.robot.adapter.ExceptionAdapter
import com.robot.appa.robot.bean.RealTimeCleanPath
import com.robot.appa.robot.bean.RealTimeTaskInfo
import com.robot.appa.robot.bean.RemoteControlExt
import com.robot.appa.robot.bean.RobotDetail2
import com.robot.appa.robot.bean.RobotException
import com.robot.appa.robot.bean.RobotMapPosition
import com.robot.appa.robot.bean.RobotOverviewArg
import com.robot.appa.robot.bean.RobotProps
import com.robot.appa.robot.viewmodel.RobotViewModel
import com.robot.appa.robot.viewmodel.RobotViewModelFactory
import com.robot.appa.schedule.bean.NonWorkResponse
import com.robot.appa.widget.BatteryView
import com.robot.appa.widget.CircleProgressArcBar
import com.robot.appa.widget.MarqueeTextView
import com.robot.appa.widget.MaxRecyclerView
import com.robot.appa.widget.MySwipeRefreshLayout
import com.robot.appa.widget.RectProgressBar
import com.robot.appa.widget.WaterView
import com.robot.appa.widget.subscaleview.MapView3
import org.json.JSONObject
import unnamed.RobotEventObserver2

/**
 * 机器人概览Fragment
 * 主要功能：显示机器人实时状态（概览）、控制任务、实时数据展示，页面跳转
 * 数据填充：通过 LiveData 和 LiveEventBus 观察新数据并更新UI
 */
class RobotOverviewFragment : BaseFragment() {
    /**
     * Scoped to the activity, so every fragment of the same activity that asks for RobotViewModel
     * gets this instance and its flags, such as isReady, isSubscribed and isRealTimeEnabled.
     */
    val viewModel: RobotViewModel by activityViewModels { RobotViewModelFactory(SharedInstanceHolder.companion.getInstance()) }
    /**
     * One popup instance is reused for every expansion of the fault list; showExceptionPopup only
     * swaps its content view and size.
     */
    val popupWindow by lazy { PopupWindow(requireContext()) }
    /**
     * The adapter is built around the same exceptions list object that is cleared and refilled
     * later, and updateData is also called before each popup is shown.
     */
    private val exceptionAdapter by lazy { ExceptionAdapter(requireContext(),exceptions) }
    val navHostFragment: NavHostFragment by lazy {
        activity?.supportFragmentManager?.findFragmentById(R.id.nav_host) as NavHostFragment
    }
    /**
     * Resolved from the view of the fragment three parent levels up; requireParentFragment and
     * requireView throw IllegalStateException if any level is missing, so the first access must
     * happen while that hierarchy is attached.
     */
    private val titleView: TextView by lazy {
        requireParentFragment().requireParentFragment().requireParentFragment().requireView()
            .findViewById(R.id.tv_title)
    }
    val mainBar: RelativeLayout by lazy {
        requireParentFragment().requireParentFragment().requireParentFragment().requireView()
            .findViewById(R.id.main_tool_bar)
    }
    val viewPager: ViewPager2 by lazy{
        requireParentFragment().requireParentFragment().requireParentFragment().requireView()
            .findViewById(R.id.viewPager)
    }

    /**
     * Read once from shared preferences on first access and then kept for the life of the
     * fragment; it defaults to an empty string.
     */
    val userPhone by lazy { SharedPrefsUtils.getPref(requireContext(), "user_phone", "") as String }
    val supplyController by lazy { LoadingDialog2(requireContext()) }
    val cleanController by lazy { ToastDialog(requireContext()) }
    @JvmField var confirmDialog: Dialog? = null

    @JvmField var robotSn = ""
    @JvmField var nickName = ""
    var modelNum = ""
    @JvmField var projectId = 0L
    var videoPermission = 0
    @JvmField var oldTaskId = 0L
    @JvmField var loadingDialog: Dialog? = null

    // 机器人任务状态
    @JvmField var robotState = WorkState.IDLE.key
    /**
     * The task bookkeeping below is written by updateTaskState and read back when it picks the
     * pause or continue button.
     */
    var taskType = WorkMode.NONE
    @JvmField var taskStatus = ""
    var supplyState = ""
    var navigationState = ""
    @JvmField var currentTaskId = 0L
    /**
     * Replaced only by a successful, non-empty schedule response, so an empty result keeps the
     * previous entries.
     */
    var nonWorkList:MutableList<NonWorkResponse> = mutableListOf()


    @JvmField var mapUrl = ""
    /**
     * Created once per fragment instance in onViewCreated and kept across view recreations,
     * because the root view is reused.
     */
    @JvmField var pathLayer: RealTimePathOverlay? = null
    var isOnline = false
    /**
     * Mirrors the errorList of the latest robot detail response; updateExceptionView and the popup
     * render from it.
     */
    @JvmField var exceptions: MutableList<RobotException> = mutableListOf()

    @JvmField var robotStatusCode = ""

    @JvmField var currentMapName: String = ""
    var softwareVersion = "false"
    /**
     * Maps view ids to found views so that repeated findViewById walks are avoided. It is cleared
     * when the view is destroyed.
     */
    private var viewCache: HashMap<Int, View?>? = null
    // 复用的根布局
    private var rootView: View? = null

    /**
     * Returns the cached view for id, or looks it up under the current view and stores it. It
     * returns null while the fragment has no view; a null lookup is not remembered as a hit, so
     * the search is repeated on the next call.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var cachedView: View? = viewCache!![id]
        if (cachedView == null) {
            val contentView = view ?: return null
            cachedView = contentView.findViewById(id)
            viewCache!![id] = cachedView
        }
        return cachedView
    }


    @RequiresApi(Build.VERSION_CODES.P)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 数据初始化
        if (pathLayer == null) {
            // The layer is added to the map view only if it is not already there, so a reused root
            // view never draws two path overlays. Touch is turned off on the overview map.
            val mapView:MapView3 = findCachedView(R.id.map_view) as MapView3
            val layer = RealTimePathOverlay(mapView)
            pathLayer = layer
            if (!mapView.layers.contains(layer)) {
                mapView.layers.add(layer)
                mapView.invalidate()
            }
            mapView.setTouch(false)
        }
        // 刷新效果设置
        (findCachedView(R.id.sw_robot_overview) as MySwipeRefreshLayout).setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
        if (viewModel.isReady) {
            viewModel.isReady = false
            (findCachedView(R.id.iv_back) as ImageView).performClick()
        }
        // 控制栏动作
        (findCachedView(R.id.iv_back) as ImageView).setOnClickListener(ControlClickListener(5,this),)
        (findCachedView(R.id.rl_robot_report) as RelativeLayout).setOnClickListener(ControlClickListener(6,this),)
        (findCachedView(R.id.rl_robot_info) as RelativeLayout).setOnClickListener(ControlClickListener(7,this),)
        (findCachedView(R.id.rl_robot_video) as RelativeLayout).setOnClickListener(ControlClickListener(8,this),)
        (findCachedView(R.id.tv_clean) as TextView).setOnClickListener(ControlClickListener(9,this),)
        (findCachedView(R.id.tv_supply) as TextView).setOnClickListener(ControlClickListener(10,this),)
        (findCachedView(R.id.tv_task_more) as TextView).setOnClickListener(ControlClickListener(11,this),)
        (findCachedView(R.id.iv_cancel) as ImageView).setOnClickListener(ControlClickListener(12,this),)
        (findCachedView(R.id.tv_clean_cover) as TextView).setOnClickListener(ControlClickListener(13,this),)
        (findCachedView(R.id.pb_clean_task) as CircleProgressArcBar).setOnClickListener(ControlClickListener(0,this),)
        // 参数设置
        LiveEventBus.get<Any?>("robot_overview").observeSticky(viewLifecycleOwner, { event ->
            val arg = event as RobotOverviewArg?
            if (arg == null) {
                // 没有粘性事件时从参数读取
                (findCachedView(R.id.rl_bar) as RelativeLayout).visibility = View.VISIBLE
                // Without a sticky argument the page stands alone: its own bar is shown and each
                // identity field falls back to an empty string or zero when the argument is
                // absent.
                robotSn = arguments?.getString("robotSn") ?: ""
                nickName = arguments?.getString("nickname") ?: ""
                projectId = arguments?.getLong("project_id") ?: 0L
                videoPermission = arguments?.getInt("videoPermission") ?: 0
                modelNum = arguments?.getString("model_num") ?: ""
            } else {
                (findCachedView(R.id.rl_bar) as RelativeLayout).visibility = View.GONE
                // With a sticky argument the page is embedded in a pager, so its own bar is hidden
                // and the host toolbar shows the nickname, but only while the pager is on item 1.
                robotSn = arg.robotSn
                nickName = arg.nickName
                projectId = arg.projectId
                videoPermission = arg.videoPermission
                modelNum = arg.modelNum
                if (viewPager.currentItem==1){
                    mainBar.visibility = View.VISIBLE
                    titleView.text = nickName
                }
            }
            (findCachedView(R.id.tv_title) as TextView).text = nickName
            (findCachedView(R.id.tv_model) as MarqueeTextView).text = modelNum
            (findCachedView(R.id.sw_robot_overview) as SwipeRefreshLayout).isRefreshing = true
            // 收集当前任务信息
            viewModel.refresh(robotSn)
            // The details call feeds the robotDetail observer, and that observer also stops the
            // refresh spinner started just above, including on failure.
            viewModel.getProjectRobotDetails(robotSn)
            viewModel.getPeriodInfo(projectId)
            if (videoPermission==1){
               (findCachedView(R.id.rl_robot_video) as RelativeLayout).visibility = View.VISIBLE
            }
            // 初始化路径层
            pathLayer?.clearPaths()
            // Old trajectory points are dropped before the new path request, so a robot switch
            // never mixes paths from two robots.
            viewModel.cleanPath(robotSn)
        })
        (findCachedView(R.id.ll_map) as RelativeLayout).setOnClickListener(
            ControlClickListener(1,this),
        )
        // 底部清扫信息栏点击事件
        (findCachedView(R.id.tv_pause_clean) as TextView).setOnClickListener (
            ControlClickListener(2,this),
        )
        (findCachedView(R.id.tv_skip_clean) as TextView).setOnClickListener(
            ControlClickListener(3,this),
        )
        // 异常详情点击事件
        (findCachedView(R.id.iv_exception) as ImageView).setOnClickListener(
            ControlClickListener(4,this),
        )
        // Dismissing the fault popup, whether from outside or in code, turns the expand arrow back
        // to 0 degrees; showExceptionPopup sets it to 180.
        popupWindow.setOnDismissListener {
            (findCachedView(R.id.iv_exception) as ImageView).rotation = 0F
        }
        // On re-entry with an active subscription the supply dialog is put back into its idle
        // state.
        if (viewModel.isSubscribed) {
            supplyController.setViewStatus(SupplyState.IDLE)
        }
        // 刷新监听
        (findCachedView(R.id.sw_robot_overview) as MySwipeRefreshLayout).setOnRefreshListener { viewModel.getProjectRobotDetails(robotSn) }
        // Each bus channel is handed to RobotEventObserver2 with its own integer selector and this
        // fragment. Observing with viewLifecycleOwner stops delivery once the view is destroyed.
        LiveEventBus.get<Any>("robot_online").observe(viewLifecycleOwner, RobotEventObserver2<Any>(0,this))
        LiveEventBus.get<Any>("robot_status").observe(viewLifecycleOwner, RobotEventObserver2<Any>(1,this))
        LiveEventBus.get<Any>("robot_task").observe(viewLifecycleOwner, RobotEventObserver2<Any>(2,this))
        LiveEventBus.get<Any>("robot_position").observe(viewLifecycleOwner, RobotEventObserver2<Any>(3,this))
        LiveEventBus.get<Any>("realtime_path").observe(viewLifecycleOwner, RobotEventObserver2<Any>(4,this))
        LiveEventBus.get<Any>("remote_control").observe(viewLifecycleOwner, RobotEventObserver2<Any>(5,this))
        LiveEventBus.get<Any>("robot_exception").observe(viewLifecycleOwner, RobotEventObserver2<Any>(6,this))
        LiveEventBus.get<Any>("remove_robot_exception").observe(
            viewLifecycleOwner,
            RobotEventObserver2<Any>(7,this)
        )

        // 按钮文字
        (findCachedView(R.id.tv_clean) as TextView).text = getString(R.string.cleaning)
        (findCachedView(R.id.tv_supply) as TextView).text = getString(R.string.unload)
        (findCachedView(R.id.tv_task_more) as TextView).text = getString(R.string.control_task)
        (findCachedView(R.id.tv_plan_name) as TextView).text = getString(R.string.clean_plan)
        (findCachedView(R.id.tv_data_report) as TextView).text = getString(R.string.data_report)
        (findCachedView(R.id.tv_robot_info) as TextView).text = getString(R.string.robot_detail)
        (findCachedView(R.id.tv_video) as TextView).text = getString(R.string.video_monitoring)
        (findCachedView(R.id.tv_skip_clean) as TextView).text = getString(R.string.switch_task)
        // English labels get smaller sizes than any other language: 16sp against 22sp for the
        // three action buttons and 15sp against 16sp for the status text.
        if (AppConfig.language == "en") {
            (findCachedView(R.id.tv_clean) as TextView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            (findCachedView(R.id.tv_supply) as TextView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            (findCachedView(R.id.tv_task_more) as TextView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            (findCachedView(R.id.tv_robot_status) as TextView).setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                15f
            )
        } else {
            (findCachedView(R.id.tv_clean) as TextView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
            (findCachedView(R.id.tv_supply) as TextView).setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                22f
            )
            (findCachedView(R.id.tv_task_more) as TextView).setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                22f
            )
            (findCachedView(R.id.tv_robot_status) as TextView).setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                16f
            )
        }
    }

    /**
     * The layout is inflated only once per fragment instance and returned again on later calls;
     * onDestroyView detaches it from its old parent so that it can be attached again.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView==null){
            rootView = inflater.inflate(R.layout.fragment_robot_overview, container, false)
        }
        return rootView
    }

    // viewModel数据观察
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // 机器人任务状态更新回调
        viewModel.remoteTaskInfo.observe(viewLifecycleOwner, TaskInfoObserver(0,this))

        // 机器人在线状态回调
        viewModel.taskInfo.observe(viewLifecycleOwner, TaskInfoObserver(1,this))

        // Only a success state with a non-empty list replaces nonWorkList; failures and empty
        // results leave the previous list untouched.
        viewModel.nonWorkSchedules.observe(viewLifecycleOwner, object :Observer<Any>{
            override fun onChanged(it: Any) {
                val nonWorkResponse = it as BaseResp<MutableList<NonWorkResponse>>
                if (nonWorkResponse.dataState == DataState.STATE_SUCCESS) {
                    if (!nonWorkResponse.data.isNullOrEmpty()){
                        nonWorkList.clear()
                        nonWorkList.addAll(nonWorkResponse.data!!)
                    }
                }
            }
        })
        // 实时轨迹回调
        viewModel.realTimeCleanPath.observe(viewLifecycleOwner,object :Observer<Any>{
            override fun onChanged(it: Any) {
                val cleanPathResponse = it as BaseResp<RealTimeCleanPath>
                // A successful response replaces the whole trajectory: existing paths are cleared
                // before the new points are set, so polls do not pile up duplicate lines.
                if (cleanPathResponse.dataState == DataState.STATE_SUCCESS) {
                    pathLayer?.clearPaths()
                    pathLayer?.setPathPoints(cleanPathResponse.data?.cppData)
                }
            }
        })
        // 机器人详情回调
        viewModel.robotDetail.observe(viewLifecycleOwner, object :Observer<Any>{
            // Handles one robot detail response: it stops the spinner, then applies the nickname,
            // image, each property, the map, the faults and the background. Properties that share
            // state depend on each other; for example CLEAN_TASK_INFO and SUB_STATUS read
            // isOnline, which MQTT_STATUS sets earlier in the same loop or in a previous response.
            override fun onChanged(it: Any) {
                val robotDetailResponse = it as BaseResp<RobotDetail2>
                (findCachedView(R.id.sw_robot_overview) as SwipeRefreshLayout).isRefreshing = false
                    if (robotDetailResponse.data == null || robotDetailResponse.dataState != DataState.STATE_SUCCESS) return
                    // 自定义名称
                    nickName = robotDetailResponse.data?.nickName?:""
                    (findCachedView(R.id.tv_title) as TextView).text = nickName
                    // The latest nickname is written back into the arguments, so a later fallback
                    // read of the arguments gets the current name instead of the one passed in at
                    // creation.
                    arguments?.putString("nickname", nickName)
                    // 机器人属性更新
                    robotDetailResponse.data!!.props?.let { viewModel.reorderPropsMqttFirst(it as MutableList<RobotProps>) }
                    // The robot's main image is loaded with Glide into the header image view, tied
                    // to the fragment context.
                    Glide.with(requireContext())
                        .load(robotDetailResponse.data!!.mainGraph)
                        .into(findCachedView(R.id.iv_robot) as ImageView)
                    // 遍历 props 寻找并更新机器人状态
                    for (robotProps in robotDetailResponse.data!!.props ?: emptyList()) {
                        // 更新对应值
                        if (robotProps.propValue.isNullOrEmpty()) {
                            // Properties with no value are skipped, so a missing field never
                            // clears what an earlier response showed.
                            continue
                        }
                        val code = robotProps.propCode
                        val value = robotProps.propValue
                        if (robotDetailResponse.data != null) {
                            if (robotProps.propValue.isNullOrEmpty()) continue
                            // Dispatches on the property code; codes that are not listed are
                            // ignored.
                            when (robotProps.propCode) {
                                RobotProperty.MQTT_STATUS.key -> updateRobotStatus(robotProps.propValue)
                                RobotProperty.ELECT_PERCENT.key -> updateBattery(robotProps.propValue)
                                RobotProperty.CLEAN_WATER.key -> updateWaterLevel(robotProps.propValue)
                                RobotProperty.MAP_LOCATION.key -> {
                                    // JSONObject throws on text that is not JSON, so only values
                                    // containing a brace are parsed; the position itself sits as a
                                    // string in the dataBody field.
                                    if (robotProps.propValue.contains("{")) {
                                        val robotMapPositionJson = JSONObject(robotProps.propValue).optString("dataBody")
                                        if (!robotMapPositionJson.isNullOrEmpty() && !robotDetailResponse.data!!.mapUrl.isNullOrEmpty()) {
                                            // A position is applied only when there is both a
                                            // position body and a map URL to draw it on. While
                                            // real-time task data is active, the plan name comes
                                            // from updateTaskInfo instead; otherwise it is the map
                                            // name up to the first dash, e.g. "Hall-B2" shows
                                            // "Hall".
                                            val robotMapPosition = JsonHelper.instance.fromJson(robotMapPositionJson, RobotMapPosition::class.java)
                                            // 实时模式下不更新计划名称
                                            if (!viewModel.isRealTimeEnabled) {
                                                (findCachedView(R.id.tv_plan_name) as TextView).text = robotMapPosition.mapName.split("-")[0]
                                            }
                                            // 更新机器人在地图上的位置
                                            pathLayer?.updateLocation(robotMapPosition.axisX.toFloat(),robotMapPosition.axisY.toFloat(),robotMapPosition.angle)
                                            // 有清扫任务时请求该任务的轨迹
                                            if (!robotMapPosition.cleanTaskId.isNullOrEmpty()) {
                                                // A non-empty cleanTaskId means a cleaning task is
                                                // running, so its trajectory is requested; the
                                                // realTimeCleanPath observer draws the result.
                                                viewModel.getTaskRealTimeCpp(robotMapPosition.cleanTaskId, robotSn)
                                            }
                                        }
                                    }
                                }
                                RobotProperty.CLEAN_TASK_INFO.key -> {
                                    val realTimeTaskInfo: RealTimeTaskInfo = JsonHelper.instance.fromJson(robotProps.propValue, RealTimeTaskInfo::class.java)
                                    // Real-time mode is on only when the task info names a map and
                                    // the robot is online; otherwise the flag is cleared and the
                                    // task panel is left as it is.
                                    if (realTimeTaskInfo.mapName.isNullOrEmpty() || !isOnline) {
                                        viewModel.isRealTimeEnabled = false
                                    } else {
                                        viewModel.isRealTimeEnabled = true
                                        updateTaskInfo(realTimeTaskInfo)
                                        currentMapName = realTimeTaskInfo.mapName
                                    }
                                }
                                RobotProperty.CURR_LOCATION.key -> {
                                    currentMapName = robotProps.propValue
                                }
                                RobotProperty.Robot_STATUS_950.key -> {
                                    // If parsing yields null, continue moves on to the next
                                    // property instead of passing nulls to updateTaskState.
                                    val remoteControlExt: RemoteControlExt = JsonHelper.instance.fromJson(robotProps.propValue, RemoteControlExt::class.java) ?: continue
                                    updateTaskState(remoteControlExt.statusCode, remoteControlExt.statusType)
                                }
                                RobotProperty.SOFTWARE_VERSION.key -> {
                                    softwareVersion = robotProps.propValue
                                }
                                RobotProperty.SUB_STATUS.key -> {
                                    if (isOnline) {
                                        // robotState becomes the matching WorkState key or an
                                        // empty string if none matches, and the label follows the
                                        // same match. It is English displayName for "en" and label
                                        // otherwise. Offline robots keep their previous state.
                                        var stateKey = ""
                                        for (state in WorkState.values()) {
                                            if (robotProps.propValue == state.key) {
                                                stateKey = state.key
                                                break
                                            }
                                        }
                                        robotState = stateKey
                                        var stateName = ""
                                        for (state in WorkState.values()) {
                                            if (robotProps.propValue == state.key) {
                                                stateName = if (AppConfig.language == "en") state.displayName else state.label
                                                break
                                            }
                                        }
                                        (findCachedView(R.id.tv_robot_status) as TextView).text = stateName
                                    }
                                }
                            }
                        }
                    }
                    // 更新地图
                    if (mapUrl != robotDetailResponse.data?.mapUrl) {
                        // A null or empty URL is stored as an empty string. The map is downloaded
                        // only when the URL differs from the stored one, and the file is handed to
                        // OverviewMapTarget with this fragment.
                        mapUrl = if (robotDetailResponse.data?.mapUrl.isNullOrEmpty()) {
                            ""
                        } else (robotDetailResponse.data?.mapUrl ?: "")
                        Glide.with(requireContext()).download(robotDetailResponse.data?.mapUrl).into(OverviewMapTarget(this@RobotOverviewFragment))
                    }
                    // 故障提示框更新
                    exceptions.clear()
                    // The list is rebuilt from scratch each time, so cleared faults disappear from
                    // the banner and from the open popup on the next response.
                    if (robotDetailResponse.data!!.errorList.isNotEmpty()) {
                        exceptions.addAll(robotDetailResponse.data!!.errorList)
                    }
                    // The fault banner is updated first, and then updateWarningBackground applies
                    // the robot status, which can set or remove the same background again.
                    updateExceptionView()
                    // 背景警告
                    updateWarningBackground(robotDetailResponse.data!!.robotStatus)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // On pager item 1 the host title shows this robot; if the page's own bar is visible, the
        // host toolbar is hidden so that two bars are never shown.
        if (viewPager.currentItem==1){
            titleView.text = nickName
            if ((findCachedView(R.id.rl_bar) as RelativeLayout).visibility == View.VISIBLE) {
                mainBar.visibility =View.GONE
            }
        }
        // 地图区域高度计算
        (findCachedView(R.id.ll_map) as RelativeLayout?)?.post {
            // This runs after layout so the measured heights are real. Map height is the refresh
            // container height minus the status bar height minus 24dp. For example 2000 - 500 -
            // (24 × 2.75 + 0.5 → 66) = 1434 px.
            val layoutParams = (findCachedView(R.id.ll_map) as RelativeLayout?)?.layoutParams
            if (layoutParams != null) {
                val swipeRefreshLayout = findCachedView(R.id.sw_robot_overview) as MySwipeRefreshLayout
                val screenHeight = swipeRefreshLayout.measuredHeight
                val topBarView = findCachedView(R.id.cl_status) as ConstraintLayout
                val topBarHeight = topBarView.measuredHeight
                val desiredHeight = screenHeight - topBarHeight - (24 * requireContext().resources.displayMetrics.density + 0.5f).toInt()
                layoutParams.height = desiredHeight
                (findCachedView(R.id.ll_map) as RelativeLayout).layoutParams = layoutParams
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Paths are cleared and the subscription flag dropped, so the next onViewCreated starts
        // from an empty map and does not reset the supply dialog.
        pathLayer?.clearPaths()
        viewModel.isSubscribed = false
        robotStatusCode = "OFFLINE"
        val parent: ViewParent? = view?.parent
        val group: ViewGroup? = if (parent is ViewGroup) parent else null
        // The cached root view is removed from its old container, because a view that still has a
        // parent cannot be returned again from onCreateView.
        group?.removeView(rootView)
        viewCache?.clear()
    }
    override fun onDestroyCleanup() {
        viewCache?.clear()
    }

    fun updateTaskState(taskStatus: String?, taskType: String?) {
        // Both values are required. Cleaning tasks in CREATE or PREPARE state are ignored
        // entirely, so they change neither fields nor buttons.
        if (taskStatus.isNullOrEmpty() || taskType.isNullOrEmpty()) return
        // 创建和准备禁止更新数据
        if (taskType == "CLEAN" && (taskStatus == "CREATE" || taskStatus == "PREPARE")) return
        if (isOnline){
            if ((findCachedView(R.id.tv_task_more) as TextView).visibility != View.VISIBLE) {
                (findCachedView(R.id.tv_task_more) as TextView).visibility = View.VISIBLE
            }
        }
        // CLEAN clears the supply and navigation states, but SUPPLY and NAVIGATION leave
        // taskStatus as it is; a paused cleaning status can therefore still select the continue
        // button after a supply update.
        when (taskType) {
            "CLEAN" -> {
                this.taskType = WorkMode.CLEAN
                this.taskStatus = taskStatus
                supplyState = ""
                navigationState = ""
                 // 刷新按钮状态
                if (!viewModel.isRealTimeEnabled) {
                    (findCachedView(R.id.tv_task_more) as TextView).visibility =View.GONE
                }
            }

            "SUPPLY" -> {
                this.taskType = WorkMode.SUPPLY
                supplyState = taskStatus
                // Reaching DOCKING closes the supply dialog; END hides the task controls.
                if (taskStatus == "DOCKING") supplyController.close()
                if (supplyState == "END") {
                    (findCachedView(R.id.tv_task_more) as TextView).visibility = View.GONE
                    (findCachedView(R.id.ll_control_task) as LinearLayout).visibility = View.GONE
                }
            }

            "NAVIGATION" -> {
                this.taskType = WorkMode.NAVIGATION
                navigationState = taskStatus
                if (taskStatus == "END") {
                    (findCachedView(R.id.tv_task_more) as TextView).visibility = View.GONE
                    (findCachedView(R.id.ll_control_task) as LinearLayout).visibility = View.GONE
                }
            }
        }
        // If any tracked state is paused, or supply has failed, the button shows continue; in
        // every other case it shows pause.
        if (supplyState == "PAUSE" || supplyState == "FAIL" || this.taskStatus == "PAUSE" || navigationState == "PAUSE") {
            (findCachedView(R.id.tv_pause_clean) as TextView).setCompoundDrawablesRelativeWithIntrinsicBounds(null, ContextCompat.getDrawable(requireContext(), R.drawable.selector_continue_clean), null, null)
            (findCachedView(R.id.tv_pause_clean) as TextView).text = getString(R.string.continue1)
        } else {
            (findCachedView(R.id.tv_pause_clean) as TextView).setCompoundDrawablesRelativeWithIntrinsicBounds(null, ContextCompat.getDrawable(requireContext(), R.drawable.selector_pause_clean), null, null)
            (findCachedView(R.id.tv_pause_clean) as TextView).text = getString(R.string.pause)
        }
    }

    fun updateRobotStatus(status: String?) {
        // Only the exact string "false" means offline. Any other value, including null, marks the
        // robot online and restores the label of the stored robotState.
        if (status == "false") {
            isOnline = false
            (findCachedView(R.id.cl_task_data) as ConstraintLayout).visibility = View.GONE
            (findCachedView(R.id.tv_task_more) as TextView).visibility = View.GONE
            (findCachedView(R.id.ll_control_task) as LinearLayout).visibility = View.GONE
            (findCachedView(R.id.tv_robot_status) as TextView).text = getString(R.string.offline)
            robotStatusCode = RobotStatus.OFFLINE.key
            pathLayer?.setColor(ContextCompat.getColor(requireContext(),R.color.robot_map_route_color))
        } else {
            isOnline = true
            var stateName = ""
            for (state in WorkState.values()) {
                if (robotState == state.key) {
                    stateName = if (AppConfig.language == "en") state.displayName else state.label
                    break
                }
            }
            (findCachedView(R.id.tv_robot_status) as TextView).text = stateName
            // Coming online turns real-time mode on; a later CLEAN_TASK_INFO without a map name
            // can turn it off again.
            viewModel.isRealTimeEnabled = true
        }
    }

    @SuppressLint("SetTextI18n")
    fun updateTaskInfo(info: RealTimeTaskInfo?) {
        // Task data is ignored while offline or under manual control. Otherwise the task panel is
        // shown, a START status wipes the old trajectory, and the coverage rate is divided by ten
        // before the percent sign is added.
        if (!isOnline || robotState == WorkState.MANUAL_CONTROL.key) return
        if ((findCachedView(R.id.cl_task_data) as ConstraintLayout).visibility != View.VISIBLE) {
            (findCachedView(R.id.cl_task_data) as ConstraintLayout).visibility = View.VISIBLE
        }
        if ((findCachedView(R.id.tv_task_more) as TextView).visibility != View.VISIBLE) {
            (findCachedView(R.id.tv_task_more) as TextView).visibility = View.VISIBLE
        }
        if (info?.status == "START") {
            pathLayer?.clearPaths()
        }
        (findCachedView(R.id.tv_plan_name) as TextView).text = info?.name
        (findCachedView(R.id.tv_clean_cover) as TextView).text = "${info?.coverageRate?.div(10)}%"
        (findCachedView(R.id.rect_pb) as RectProgressBar).setProgress(info?.progress ?: 0)
        (findCachedView(R.id.pb_clean_task) as CircleProgressArcBar).setProgress(info?.progress ?: 0)
        (findCachedView(R.id.tv_task_progress) as TextView).text = "${info?.progress ?: 0}%"
        // Remaining time is formatted only while the task is below 100 percent and has time left;
        // otherwise it shows all zeros. Null fields count as zero.
        if ((info?.progress ?: 0) < 100 && (info?.remainTime ?: 0) > 0) {
            (findCachedView(R.id.tv_remain_time) as TextView).text = DateUtils.helper.formatTimeOfDay(info?.remainTime ?: 0)
        } else {
            (findCachedView(R.id.tv_remain_time) as TextView).text = "00:00:00"
        }
        (findCachedView(R.id.tv_used_time) as TextView).text = DateUtils.helper.formatTimeOfDay(info?.runningTotal ?: 0)
    }

    @SuppressLint("SetTextI18n")
    fun updateExceptionView() {
        // Empty list: the popup, arrow, banner and warning background are all removed.
        if (exceptions.isEmpty()) {
            popupWindow.dismiss()
            (findCachedView(R.id.cl_info) as ConstraintLayout).background = null
            (findCachedView(R.id.iv_exception) as ImageView).visibility = View.GONE
            (findCachedView(R.id.rl_exception_info) as RelativeLayout).visibility = View.GONE
        } else {
            if ((findCachedView(R.id.rl_exception_info) as RelativeLayout).visibility != View.VISIBLE) {
                (findCachedView(R.id.rl_exception_info) as RelativeLayout).visibility = View.VISIBLE
            }
            (findCachedView(R.id.cl_info) as ConstraintLayout).setBackgroundResource(R.drawable.shape_robot_exception_bg)
            // With two or more faults the banner shows a count and an expand arrow; with one fault
            // its userTip is shown directly and no popup is possible.
            if (exceptions.size > 1) {
                (findCachedView(R.id.iv_exception) as ImageView).visibility = View.VISIBLE
                // An open popup is rebuilt in place so its rows and height follow the new count; a
                // closed one only updates the count text.
                if (popupWindow.isShowing) {
                    showExceptionPopup()
                } else {
                    (findCachedView(R.id.tv_robot_exception) as MarqueeTextView).text = String.format(getString(R.string.warn_notice_expand), exceptions.size)
                }
            } else {
                popupWindow.dismiss()
                (findCachedView(R.id.tv_robot_exception) as MarqueeTextView).text = exceptions[0].userTip
                (findCachedView(R.id.iv_exception) as ImageView).visibility = View.GONE
            }
        }
    }

    fun showExceptionPopup() {
        // Returns early for one fault or none, matching updateExceptionView, where only lists with
        // more than one fault can expand.
        if (exceptions.size <= 1) return
        val contentView: View = LayoutInflater.from(requireContext()).inflate(R.layout.layout_exception_list, null)
        // The list is capped at 60 percent of the screen height. The popup spans the full screen
        // width with a transparent background.
        val maxHeight: Int = (resources.displayMetrics.heightPixels * 0.6f).toInt()
        val recyclerView = contentView.findViewById<MaxRecyclerView>(R.id.rv_exception_list)
        recyclerView.setMaxHeight(maxHeight)
        popupWindow.contentView = contentView
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.width = resources.displayMetrics.widthPixels
        val height = (48 * requireContext().resources.displayMetrics.density + 0.5f).toInt()
        // Each row is taken as 48dp. At density 3 a row is 144 px, so 5 faults give 720 px; on a
        // 2000 px screen the cap is 1200 px, so 10 faults (1440 px) are cut to 1200.
        if (exceptions.size * height < maxHeight) {
            popupWindow.height = exceptions.size * height
        } else {
            popupWindow.height = maxHeight
        }
        recyclerView.adapter = exceptionAdapter
        exceptionAdapter.updateData(exceptions)
        recyclerView.requestLayout()
        // The popup drops below the banner; the arrow flips to 180 degrees, and the banner text
        // changes to the collapse prompt with the count.
        popupWindow.showAsDropDown(findCachedView(R.id.rl_exception_info))
        if ((findCachedView(R.id.iv_exception) as ImageView).rotation == 0F) {
            (findCachedView(R.id.iv_exception) as ImageView).rotation = 180F
        }
        (findCachedView(R.id.tv_robot_exception) as MarqueeTextView).text = String.format(getString(R.string.warn_notice_close), exceptions.size)
    }

    /**
     * The same string drives the label and the gauge; Integer.parseInt throws
     * NumberFormatException unless the value is a plain decimal integer.
     */
    fun updateBattery(percent: String?) {
        (findCachedView(R.id.tv_battery) as TextView).text = "$percent%"
        (findCachedView(R.id.robot_battery) as BatteryView).setPower(Integer.parseInt(percent))
    }

    fun updateWaterLevel(status: String?) {
        // Only two levels are shown: "0" means empty, and any other value shows a half-filled
        // gauge labelled full.
        if (status == "0") {
            (findCachedView(R.id.water_view) as WaterView).setProgress(0)
            (findCachedView(R.id.tv_water) as TextView).text = getString(R.string.empty)
        } else {
            (findCachedView(R.id.water_view) as WaterView).setProgress(50)
            (findCachedView(R.id.tv_water) as TextView).text = getString(R.string.full)
        }
    }

    fun updateWarningBackground(robotStatus: Int) {
        // The warning background depends only on the WARNING code. Path colour changes only while
        // online and only for WARNING, WORKING or IDLE; other codes keep the current colour.
        if (robotStatus == RobotStatus.WARNING.code) {
            (findCachedView(R.id.cl_info) as ConstraintLayout).setBackgroundResource(R.drawable.shape_robot_exception_bg)
        } else {
            (findCachedView(R.id.cl_info) as ConstraintLayout).background = null
        }
        if (isOnline) {
            when (robotStatus) {
                RobotStatus.WARNING.code -> pathLayer?.setColor(ContextCompat.getColor(requireContext(),R.color.warning_color))
                RobotStatus.WORKING.code -> pathLayer?.setColor(ContextCompat.getColor(requireContext(),R.color.colorPrimary))
                RobotStatus.IDLE.code -> pathLayer?.setColor(ContextCompat.getColor(requireContext(),R.color.robot_route_color))
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // An open fault popup is closed when the page pauses, and the banner returns to the expand
        // prompt so that its text matches the closed state.
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
            (findCachedView(R.id.tv_robot_exception) as MarqueeTextView).text = String.format(getString(R.string.warn_notice_expand), exceptions.size)
        }
    }

    // 检查当前是否允许操作机器人，不允许时弹出提示
    fun canOperate(): Boolean {
        // The checks run in this order: normal-role users are refused first, then an offline
        // robot, then a robot in manual deployment. Each refusal shows a centred toast through the
        // shared ToastHolder text view and returns false.
        if (AppConfig.currentRole == Role.ROLE_NORMAL) {
            val message = getString(R.string.toast_no_permission)
            Toast.makeText(ToastHolder.context, message, Toast.LENGTH_SHORT).apply {
                setGravity(Gravity.CENTER, 0, 0)
                ToastHolder.toastTextView.text = message
                setView(ToastHolder.toastTextView)
                show()
            }
            return false
        } else if (!isOnline) {
            val message = getString(R.string.robot_offline_no_operation)
            Toast.makeText(ToastHolder.context, message, Toast.LENGTH_SHORT).apply {
                setGravity(Gravity.CENTER, 0, 0)
                ToastHolder.toastTextView.text = message
                setView(ToastHolder.toastTextView)
                show()
            }
            return false
        } else if (robotState == WorkState.MANUAL_DEPLOY.key) {
            val message = getString(R.string.robot_manual_deploy)
            Toast.makeText(ToastHolder.context, message, Toast.LENGTH_SHORT).apply {
                setGravity(Gravity.CENTER, 0, 0)
                ToastHolder.toastTextView.text = message
                setView(ToastHolder.toastTextView)
                show()
            }
            return false
        } else {
            return true
        }
    }
}
