/*
 * Turns robot-screen requests into backend calls and publishes each reply through the LiveData
 * fields it owns. Most fetch methods skip the call when a serial is null or empty. Otherwise they
 * build a JSON body on the IO dispatcher and give executeResp a suspending call together with the
 * field that should receive the result. A separate path subscribes to a per-robot MQTT group topic
 * and records the serial. Fetching the cleaning path is gated by two flags, isRealTimeEnabled and
 * canFetchCpp, and cleanPath reopens the second. Some work is launched in viewModelScope and some
 * in GlobalScope, which outlives the view model.
 */
package com.robot.appa.robot.viewmodel

import androidx.lifecycle.viewModelScope

import com.robot.appa.common.base.BaseViewModel
import com.robot.appa.common.support.SingleLiveData
import com.robot.appa.network.http.net.StateLiveData
import com.robot.appa.notices.bean.CleanReportData
import com.robot.appa.robot.bean.CleanPlan
import com.robot.appa.robot.bean.MapInfo
import com.robot.appa.robot.bean.OtaVersion
import com.robot.appa.robot.bean.RealTimeCleanPath
import com.robot.appa.robot.bean.RemoteControl
import com.robot.appa.robot.bean.RemoteTaskInfo
import com.robot.appa.robot.bean.RobotChartData
import com.robot.appa.robot.bean.RobotDataInfo
import com.robot.appa.robot.bean.RobotDetail2
import com.robot.appa.robot.bean.RobotInfo
import com.robot.appa.robot.bean.RobotListDetail2
import com.robot.appa.robot.bean.RobotProps
import com.robot.appa.robot.bean.RobotVersion
import com.robot.appa.robot.bean.RobotVideo
import com.robot.appa.schedule.bean.NonWorkResponse

import app.util.JsonHelper
import app.mqtt.MqttManager
import app.mqtt.client.message.MqttMessage
import app.chart.AppConfig
import app.report.model.ReportPeriod
import app.robot.model.RobotProperty
import app.robot.repository.coroutines.SharedInstanceHolder
import app.robot.repository.coroutines.AddRemoteTaskCoroutine
import app.robot.repository.coroutines.GetCleanPlanListCoroutine
import app.robot.repository.coroutines.GetProjectRobotDetailsCoroutine
import app.robot.repository.coroutines.GetProjectRobotListDetailsCoroutine
import app.robot.repository.coroutines.GetRobotCleanReportListCoroutine
import app.robot.repository.coroutines.GetRobotHistoryVideoCoroutine
import app.robot.repository.coroutines.getRobotListByProjectId
import app.robot.repository.coroutines.getRobotRealTimeVideo
import app.robot.repository.coroutines.getRobotVersionInfo
import app.robot.repository.coroutines.getTaskRealTimeCpp
import app.robot.repository.coroutines.readReport
import app.robot.repository.coroutines.robotCleanDataByTime
import app.robot.repository.coroutines.robotDataInfoSuspend
import app.robot.repository.coroutines.SendOpCodeCleanTaskMessageCoroutine
import com.hivemq.client.mqtt.datatypes.MqttQos
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import app.robot.action.getCurrentTaskInfoCoroutine
import app.robot.action.queryNoWorkSop
import app.robot.action.startNewRemoteTask
import app.robot.action.startOldLocalTask
import app.robot.action.startOldTask
import org.json.JSONArray
import org.json.JSONObject

import java.util.UUID

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * All network work goes through the injected holder: each method passes executeResp a suspending
 * call and the StateLiveData meant to receive its outcome, so observers of these fields see the
 * replies.
 */
class RobotViewModel(private val robotRepository: SharedInstanceHolder) : BaseViewModel() {

    /**
     * Read-only access to the constructor's holder, for callers that need the same repository
     * instance.
     */
    val repository: SharedInstanceHolder get() = robotRepository

    @JvmField var isRefreshing = false
    var isPolling = false
    var isSubscribed = false
    var isReady = true
    /**
     * Off by default. While it is false, getTaskRealTimeCpp returns at once, so it must be set
     * before any cleaning path is requested.
     */
    var isRealTimeEnabled = false

    val robotDetail = StateLiveData<RobotDetail2>()
    val robotListDetails = StateLiveData<List<RobotListDetail2>>()
    val robotList = StateLiveData<List<RobotInfo>>()

    init {
        // created but not kept
        SingleLiveData<Any>()
    }

    val robotVersion = StateLiveData<RobotVersion>()
    @JvmField val operationResult = StateLiveData<String>()
    @JvmField val cleanPlans = StateLiveData<List<CleanPlan>>()
    val remoteTaskInfo = StateLiveData<RemoteTaskInfo>()
    val lastMessage = StateLiveData<String>()
    val commandResult = StateLiveData<String>()

    init {
        StateLiveData<Any>()
        StateLiveData<Any>()
        StateLiveData<Any>()
        StateLiveData<Any>()
    }

    val taskInfo = StateLiveData<RemoteTaskInfo>()

    init {
        StateLiveData<Any>()
        StateLiveData<Any>()
        StateLiveData<Any>()
        StateLiveData<Any>()
    }

    val realTimeCleanPath = StateLiveData<RealTimeCleanPath>()
    val robotVideos = StateLiveData<List<RobotVideo>>()
    val realTimeVideos = StateLiveData<List<RobotVideo>>()
    val mapInfo = SingleLiveData<MapInfo>()
    val nonWorkSchedules = StateLiveData<List<NonWorkResponse>>()
    /**
     * One-shot gate for the cleaning path fetch. getTaskRealTimeCpp clears it when it launches a
     * request and only cleanPath sets it back, so at most one path request starts between two
     * cleanPath calls.
     */
    var canFetchCpp = true

    init {
        StateLiveData<Any>()
    }

    @JvmField val robotDataInfo = StateLiveData<RobotDataInfo>()
    @JvmField val chartData = StateLiveData<RobotChartData>()
    val cleanReport = StateLiveData<CleanReportData>()
    val reportText = StateLiveData<String>()
    @JvmField val otaVersions = StateLiveData<List<OtaVersion>>()
    @JvmField val stringResult = StateLiveData<String>()
    /**
     * Serials passed to subscribeRobotGroup, kept in first-subscribed order; a serial subscribed
     * twice is stored once.
     */
    val subscribedSns: MutableSet<String> = LinkedHashSet()

    fun addRemoteTask(remoteControl: RemoteControl) {
        // A null or empty serial skips the request. return@let leaves only the let block, and
        // nothing follows it, so the method simply ends.
        remoteControl.robotSn?.let {
            if (it.isEmpty()) return@let
            // GlobalScope keeps this request running after the view model is cleared, unlike the
            // viewModelScope calls below, which are cancelled with it.
            GlobalScope.launch(Dispatchers.IO) {
                // The whole RemoteControl object is serialised as the request body and sent with
                // an explicit UTF-8 JSON media type.
                val json = JsonHelper.instance.toJson(remoteControl)
                robotRepository.executeResp(
                    { AddRemoteTaskCoroutine(
                        json.toRequestBody("application/json; charset=utf-8".toMediaType())
                    )() }, remoteTaskInfo
                )
            }
        }
    }

    fun getCleanPlanList(robotSn: String?) {
        robotSn?.let {
            if (it.isEmpty()) return@let
            // As in addRemoteTask, launched in GlobalScope so the plan list request is not tied to
            // the view model's lifetime.
            GlobalScope.launch(Dispatchers.IO) {
                val params = JSONObject()
                params.put("robotSn", robotSn)
                robotRepository.executeResp(
                    { GetCleanPlanListCoroutine(robotRepository.createJsonBody(params))() }, cleanPlans
                )
            }
        }
    }

    /**
     * History video goes to robotVideos, real-time video to realTimeVideos.
     */
    fun getHistoryVideo(videoType: String, robotSn: String?) {
        robotSn?.let {
            if (it.isEmpty()) return@let
            viewModelScope.launch(Dispatchers.IO) {
                val params = JSONObject()
                // orgId is always 1 here, and the single videoType is wrapped in a one-element
                // JSON array; getRealTimeVideo builds the same shape.
                params.put("orgId", 1)
                val videoTypes = JSONArray()
                videoTypes.put(videoType)
                params.put("videoType", videoTypes)
                params.put("robotSn", robotSn)
                robotRepository.executeResp(
                    { GetRobotHistoryVideoCoroutine(robotRepository.createJsonBody(params))() }, robotVideos
                )
            }
        }
    }

    fun getProjectRobotDetails(robotSn: String?) {
        robotSn?.let {
            if (it.isEmpty()) return@let
            viewModelScope.launch(Dispatchers.IO) {
                val params = JSONObject()
                params.put("robotSn", robotSn)
                robotRepository.executeResp(
                    { GetProjectRobotDetailsCoroutine(robotRepository, params)() },
                    robotDetail
                )
            }
        }
    }

    fun getProjectRobotListDetails(projectId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            val params = JSONObject()
            params.put("projectId", projectId)
            robotRepository.executeResp(
                { GetProjectRobotListDetailsCoroutine(robotRepository, params)() },
                robotListDetails
            )
        }
    }

    fun getRealTimeVideo(videoType: String, robotSn: String?) {
        robotSn?.let {
            if (it.isEmpty()) return@let
            viewModelScope.launch(Dispatchers.IO) {
                val params = JSONObject()
                // Same request body as getHistoryVideo; only the repository call and the target
                // LiveData differ.
                params.put("orgId", 1)
                val videoTypes = JSONArray()
                videoTypes.put(videoType)
                params.put("videoType", videoTypes)
                params.put("robotSn", robotSn)
                robotRepository.executeResp(
                    { robotRepository.getRobotRealTimeVideo(robotRepository.createJsonBody(params)) }, realTimeVideos
                )
            }
        }
    }

    fun getRobotCleanReportList(
        projectId: Long,
        robotSn: String,
        current: Int,
        mindId: String,
        size: Int,
        date: String
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val params = JSONObject()
            params.put("projectId", projectId)
            params.put("robotSn", robotSn)
            params.put("current", current)
            // The mindId argument is sent under the key minId and date under refDate; current and
            // size pass through unchanged for paging.
            params.put("minId", mindId)
            params.put("size", size)
            params.put("refDate", date)
            robotRepository.executeResp(
                { GetRobotCleanReportListCoroutine(robotRepository, params)() },
                cleanReport
            )
        }
    }

    fun getRobotListByProjectId(projectId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            val params = JSONObject()
            params.put("projectId", projectId)
            robotRepository.executeResp(
                { robotRepository.getRobotListByProjectId(
                    params.toString().toRequestBody("application/json".toMediaType())
                ) }, robotList
            )
        }
    }

    fun getRobotVersionInfo(robotSn: String?) {
        robotSn?.let {
            if (it.isEmpty()) return@let
            viewModelScope.launch(Dispatchers.IO) {
                val params = JSONObject()
                params.put("robotSn", robotSn)
                robotRepository.executeResp(
                    { robotRepository.getRobotVersionInfo(robotRepository.createJsonBody(params)) }, robotVersion
                )
            }
        }
    }

    fun getTaskRealTimeCpp(taskId: String?, robotSn: String?) {
        if (!isRealTimeEnabled) return
        taskId?.let {
            // These returns leave the whole method, not just the let block. An empty taskId, a
            // null or empty robotSn, or a closed canFetchCpp gate means no request.
            if (it.isEmpty() || robotSn.isNullOrEmpty() || !canFetchCpp) return
            // Cleared before the coroutine starts, so a second call made before the reply arrives
            // is ignored too.
            canFetchCpp = false
            viewModelScope.launch(Dispatchers.IO) {
                val json = JSONObject().apply {
                    put("taskId", taskId)
                    put("robotSn", robotSn)
                }
                robotRepository.executeResp(
                    { robotRepository.getTaskRealTimeCpp(robotRepository.createJsonBody(json)) }, realTimeCleanPath
                )
            }
        }
    }

    fun readReport(taskNo: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // A fresh LiveData per call receives the reply, so marking a report as read reports no
            // outcome through this view model.
            val resultLiveData = StateLiveData<String>()
            val params = JSONObject()
            params.put("id", taskNo)
            robotRepository.executeResp(
                { robotRepository.readReport(params) },
                resultLiveData // the result is not observed
            )
        }
    }

    fun robotCleanDataByTime(
        projectId: Long,
        robotSn: String?,
        currentDate: String,
        chartTimeType: ReportPeriod
    ) {
        robotSn?.let {
            if (it.isEmpty()) return@let
            // Day granularity with the date passed unchanged applies to ordinal 0 and to any
            // ordinal above 3.
            var timeParticle = "day" // Default case
            var startDate = currentDate

            // This logic transforms the date string based on the selected period
            when (chartTimeType.ordinal) {
                1 -> {
                    // Expects at least three dash-separated parts. With a value like a-b-c-d the
                    // start becomes a-b-c, and any further part is dropped.
                    val parts = currentDate.split('-')
                    // Rebuilds the date from its first three parts
                    startDate = "${parts[0]}-${parts[1]}-${parts[2]}"
                    timeParticle = "week"
                }
                2 -> {
                    val parts = currentDate.split('-')
                    // Formats YYYY-MM-DD to YYYY-MM-01
                    startDate = "${parts[0]}-${parts[1]}-01"
                    timeParticle = "month"
                }
                3 -> {
                    // Here currentDate is taken to hold only a year, so a value y becomes y-01-01,
                    // the first day of that year.
                    startDate = "$currentDate-01-01"
                    timeParticle = "year"
                }
                else -> {
                    // Any other period uses the date as is.
                }
            }

            // startDate and timeParticle are fixed before this launch, so the coroutine reads the
            // values chosen above.
            viewModelScope.launch(Dispatchers.IO) {
                val params = JSONObject()
                params.put("projectId", projectId)
                params.put("robotSn", robotSn)
                params.put("startDate", startDate)
                params.put("timeParticle", timeParticle)
                robotRepository.executeResp(
                    { robotRepository.robotCleanDataByTime(robotRepository.createJsonBody(params)) }, chartData
                )
            }
        }
    }

    fun robotDataInfo(projectId: Long, robotSn: String?) {
        robotSn?.let {
            if (it.isEmpty()) return@let
            viewModelScope.launch(Dispatchers.IO) {
                val params = JSONObject()
                params.put("projectId", projectId)
                params.put("robotSn", robotSn)
                // The call is the imported top-level robotDataInfoSuspend rather than a method on
                // the holder; its result goes to robotDataInfo.
                robotRepository.executeResp(
                    { robotDataInfoSuspend(robotRepository.createJsonBody(params)) }, robotDataInfo
                )
            }
        }
    }

    fun sendOpCodeCleanTaskMessage(robotSn: String?, opCode: String, phone: String) {
        // The serial check runs inside the coroutine, so a coroutine starts even for a null or
        // empty robotSn and then does nothing.
        GlobalScope.launch(Dispatchers.IO) {
            val resultLiveData = StateLiveData<String>()
            robotSn?.let {
                if (it.isEmpty()) return@let
                val params = JSONObject()
                // Each message is a TASK operation sent client-to-robot. from carries the phone,
                // to the serial, opId a fresh random UUID per call so repeated sends differ, and
                // timestamp the current time in milliseconds; opData is always empty.
                params.put("opCategory", "TASK")
                params.put("opCode", opCode)
                params.put("opId", UUID.randomUUID().toString())
                params.put("timestamp", System.currentTimeMillis())
                params.put("msgDirection", "C2R")
                params.put("from", phone)
                params.put("to", robotSn)
                params.put("opData", "")
                robotRepository.executeResp(
                    { SendOpCodeCleanTaskMessageCoroutine(robotRepository.createJsonBody(params))() },
                    resultLiveData
                )
            }
        }
    }

    fun subscribeRobotGroup(robotSn: String?) {
        robotSn?.let {
            if (it.isEmpty()) return@let
            // The topic is robot/group/RS: followed by the serial and then the current app
            // language, so a language change yields a different topic.
            var topic = "robot/group/RS:" + it
            topic = topic + "/" + AppConfig.language
            val message = MqttMessage(topic, "", MqttQos.AT_MOST_ONCE, false, 0)
            // The serial is recorded before the subscribe request is sent, whether or not the
            // broker later accepts it.
            subscribedSns.add(it)
            val connection = MqttManager.instance.manager
            val log = ("订阅：" + message + " "
                    + connection.asyncClient.config.clientIdentifier)
            // The async client's send does not wait for the broker's acknowledgement; messages on
            // this topic are delivered at most once.
            connection.asyncClient.subscribeWith()
                .topicFilter(message.topic)
                .qos(message.qos)
                .send()
        }
    }

    /**
     * Moves the MQTT status entry to index 0 and the cleaning task entry to index 1 by swapping in
     * place, so the size never changes. For example, with [A, B, MQTT, CLEAN], MQTT at index 2
     * swaps with index 0, giving [MQTT, B, A, CLEAN]. Then CLEAN at index 3 swaps with index 1,
     * giving [MQTT, CLEAN, A, B].
     */
    fun reorderPropsMqttFirst(props: MutableList<RobotProps>) {
        // If CLEAN_TASK_INFO is the only entry, there is no index 1, so it is left where it is.
        for ((i, p) in props.withIndex()) {

            // An MQTT entry already at index 0 is left alone. The entry displaced from index 0
            // lands at position i, which the loop has already passed.
            if (i != 0 && p.propCode == RobotProperty.MQTT_STATUS.key) { // 规则B：把 MQTT 前移到 0

                val temp: RobotProps = props.get(i)
                val firstProps: RobotProps = props.get(0)
                props.set(0, temp)
                props.set(i, firstProps)
            } else if (i != 1 && props.size > 1 && p.propCode == RobotProperty.CLEAN_TASK_INFO.key) { // 规则A：固定把“清扫信息”放到 1

                val temp: RobotProps = props.get(i)
                val secondProps: RobotProps = props.get(1)
                props.set(1, temp)
                props.set(i, secondProps)
            }
        }
    }

    // Robot overview and task control: the calls the overview screens make.
    fun refresh(robotSn: String) {
        // Runs on the IO dispatcher inside viewModelScope, so it stops if the view model is
        // cleared.
        viewModelScope.launch(Dispatchers.IO) { getCurrentTaskInfoCoroutine(robotSn) }
    }

    fun getPeriodInfo(projectId: Long) {
        // Passes the project id to queryNoWorkSop on the IO dispatcher; this method publishes no
        // result of its own.
        viewModelScope.launch(Dispatchers.IO) { queryNoWorkSop(projectId) }
    }

    /** A new robot on the overview may fetch its task path again. */
    fun cleanPath(robotSn: String) {
        // robotSn is not read; the call only reopens the gate that getTaskRealTimeCpp closes.
        canFetchCpp = true
    }

    /**
     * Returns the Job so a caller can wait for or cancel the task start; GlobalScope lets it
     * outlive the view model.
     */
    fun launchStartNewRemoteTask(taskId: Long) = GlobalScope.launch(Dispatchers.IO) { startNewRemoteTask(taskId) }

    fun launchStartOldTask(taskId: Long) = GlobalScope.launch(Dispatchers.IO) { startOldTask(taskId) }

    fun launchStartOldLocalTask(robotSn: String) = GlobalScope.launch(Dispatchers.IO) { startOldLocalTask(robotSn) }
}
