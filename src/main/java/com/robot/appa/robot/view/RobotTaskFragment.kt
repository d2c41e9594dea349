/*
 * Displays one robot's live task on a map and lets the user start a clean task from a chosen plan,
 * send the robot to a supply station, or open a task menu. Robot state arrives by two paths:
 * RobotViewModel LiveData carrying BaseResp wrappers, and LiveEventBus pushes under the keys
 * "robot_online", "robot_status", "robot_task", "robot_position" and "remote_control". Both paths
 * feed the same companion helpers. Those helpers update the fragment's string state fields
 * (taskStatus, statusCode, robotStatus, online), redraw the two action buttons, set the parent
 * fragment's tv_task_state label and recolor the RobotLayer. When the view is created, the map
 * layer is attached first and the click handlers are wired. Clean plans are requested after 300
 * ms, and each plan response triggers a remote-task request, so a running task can be matched to a
 * loaded plan.
 */
package com.robot.appa.robot.view

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.BitmapRegionDecoder
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jeremyliao.liveeventbus.LiveEventBus
import com.robot.appa.R
import com.robot.appa.common.base.BaseFragment
import com.robot.appa.common.recyclerview.LineaLayoutItemDecoration
import com.robot.appa.dialog.ConfirmDialog
import com.robot.appa.dialog.SupplyDialog
import com.robot.appa.dialog.TaskStatusDialog
import com.robot.appa.network.http.net.BaseResp
import com.robot.appa.network.http.net.DataState
import com.robot.appa.robot.adapter.CleanPlanAdapter
import com.robot.appa.robot.bean.CleanPlan
import com.robot.appa.robot.bean.RealTimeTaskInfo
import com.robot.appa.robot.bean.RemoteControl
import com.robot.appa.robot.bean.RemoteControlExt
import com.robot.appa.robot.bean.RemoteTaskInfo
import com.robot.appa.robot.bean.RmCleanPlanTaskDetail
import com.robot.appa.robot.bean.RobotOnline
import com.robot.appa.robot.bean.RobotPosition
import com.robot.appa.robot.bean.RobotStatusInfo
import com.robot.appa.robot.listener.TaskMenuDismissListener
import com.robot.appa.robot.listener.TaskSwitchListener
import com.robot.appa.robot.map.RobotLayer
import com.robot.appa.robot.repository.RobotRepository
import com.robot.appa.robot.request.RemoteTaskRequest
import com.robot.appa.robot.request.RobotInfoRequest
import com.robot.appa.robot.request.RobotStateRequest
import com.robot.appa.robot.request.SupplyNavigationRequest
import com.robot.appa.robot.request.TaskNavigationRequest
import com.robot.appa.robot.state.ActionCode
import com.robot.appa.robot.state.CleanStatus
import com.robot.appa.robot.state.NavigationStatus
import com.robot.appa.robot.state.SupplyStatus
import com.robot.appa.robot.state.TaskType
import com.robot.appa.robot.viewmodel.RobotViewModel
import com.robot.appa.robot.viewmodel.RobotViewModelFactory
import com.robot.appa.ui.list.OnItemClickListener
import com.robot.appa.user.UserRole
import com.robot.appa.user.UserSession
import com.robot.appa.util.ClickUtil
import com.robot.appa.util.GsonUtil
import com.robot.appa.util.SpUtil
import com.robot.appa.util.TimeUtil
import com.robot.appa.util.ToastUtil
import com.robot.appa.widget.LoadingDialog
import com.robot.appa.widget.MapView
import com.robot.appa.widget.MarqueeTextView
import com.robot.appa.widget.MaxRecyclerView
import com.robot.appa.widget.TaskProgress
import com.umeng.analytics.MobclickAgent

import java.io.ByteArrayOutputStream
import java.text.DecimalFormat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Task state is kept in plain mutable fields rather than in the ViewModel. The fields are written
 * from LiveData and LiveEventBus observers, from the main-looper Handler, and from click
 * listeners. All of these run on the main thread.
 */
class RobotTaskFragment : BaseFragment() {

    /**
     * The serial comes from the "robotSn" argument and is null when that argument is missing. Some
     * request launches are skipped when it is null or empty. Others, such as getCleanPlans and
     * getRemoteTask, receive it unchecked.
     */
    private val robotSn: String?
            by lazy { arguments?.getString("robotSn") }
    /**
     * The view is inflated once and reused by onCreateView when the view is recreated. This is why
     * onViewCreated guards map-layer creation with a null check on mapController.
     */
    private var rootView: View? = null
    /**
     * The pattern groups thousands and drops decimals. For example, 2500 is shown as "2,500".
     */
    private val decimalFormat: DecimalFormat
            by lazy { DecimalFormat("#,###") }
    /**
     * The phone is read from SpUtil under "user_phone", defaulting to empty. It goes into
     * RemoteControl requests. When it is empty, every analytics event in this class is skipped.
     */
    private val userPhone: String
            by lazy { SpUtil.get(requireContext(), "user_phone", "") as String }
    /**
     * Map images are addressed as this prefix + "/file_maps/" + mapName + ".png", both in
     * updateRealTimeTask and in the position observers.
     */
    private val baseUrl: String by lazy { "https://download.vendor.example" }
    /**
     * The ViewModel is scoped to this fragment and built by RobotViewModelFactory over
     * RobotRepository.getInstance(). It outlives view recreation along with the fragment.
     */
    private val viewModel: RobotViewModel
            by viewModels { RobotViewModelFactory(RobotRepository.getInstance()) }
    /**
     * Holds the id of the remote task found or started for this robot, with 0 meaning none.
     * RemoteTaskObserver writes it. The supply button checks whether it is greater than 0 to
     * choose TaskNavigationRequest over SupplyNavigationRequest.
     */
    private var taskId: Long = 0

    /**
     * Looks up the status label in the parent fragment's view only once, on first access. The
     * result is kept from then on, including null when there is no parent, no parent view or no
     * such id. For that reason every use goes through ?.
     */
    private val parentTextView: TextView? by lazy {
        val v = parentFragment?.view?.findViewById<TextView>(R.id.tv_task_state)
        v
    }

    /**
     * Shown by onViewCreated while the first map loads. It is dismissed when the map bitmap is
     * applied, when loading fails, and in onDestroyView.
     */
    val loadingDialog: LoadingDialog by lazy { LoadingDialog(requireContext()) }

    private var cleanTaskId: Long = 0

    // 清洁计划
    private val cleanPlans: ArrayList<CleanPlan> = ArrayList()

    /**
     * The adapter shares the same cleanPlans list instance that the observers clear and refill.
     * Its selectPosition is used as a direct index into cleanPlans, so callers must ensure the
     * list is non-empty first.
     */
    private val adapter: CleanPlanAdapter by lazy {
        CleanPlanAdapter(requireContext(), cleanPlans)
    }

    /**
     * One dialog is reused for the task menu. showMoreMenu replaces its content on every open.
     * handleTaskStatus and handleRobotStatus dismiss it when a supply or navigation task starts or
     * the robot starts supplying.
     */
    private val bottomSheet: BottomSheetDialog by lazy {
        BottomSheetDialog(requireContext(), 2131886310)
    }
    /**
     * Points at the pause/resume TextView of the most recently opened menu content. It is null
     * until showMoreMenu runs, so refreshStatusButton does nothing before then.
     */
    private var statusButton: TextView? = null

    // 当前任务状态
    private var taskState: TaskType = TaskType.NONE
    /**
     * Created on first use by the supply button when the robot reports statusCode "SUPPLYING". It
     * is finished when the robot goes offline or a NAVIGATION status arrives.
     */
    private var supplyDialog: SupplyDialog? = null
    /**
     * A single TaskStatusDialog is created lazily by showStatusDialog. It is finished by CLEAN and
     * NAVIGATION statuses, by DOCKING while it shows NAVIGATION, and when the robot goes offline.
     */
    private var statusDialog: TaskStatusDialog? = null
    private var dialog: Dialog? = null
    private var tempDialog: Dialog? = null
    /**
     * Holds the last map URL handed to Glide. loadMap compares against it so that frequent
     * position updates on the same map do not reload the image.
     */
    private var mapPath = ""
    /**
     * Holds the clean-task status from real-time updates. Only "RUNNING" and "PAUSE" are recorded
     * by updateRealTimeTask. handleRobotStatus sets it to "END" when supplying, and resetTask
     * clears it. The start and supply buttons branch on it.
     */
    private var taskStatus = ""
    /**
     * Holds the supply sub-status recorded by the SUPPLY branch of handleTaskStatus. The codes
     * compare it to "DEPARTING", "SUPPLYING", "NAVIGATION" and "DOCKING".
     */
    private var statusCode = ""
    /**
     * Holds the robot-level status such as "IDLE", "WORKING_AUTO", "WORKING_MANUAL" or
     * "SUPPLYING". handleRobotStatus acts only when this value changes. Coming back online forces
     * it to "IDLE".
     */
    private var robotStatus = ""
    /**
     * Starts false, so checkOperable rejects every button action until an online report arrives.
     */
    private var online = false
    /**
     * Records the kind of task this fragment started or adopted from the remote task.
     * RemoteTaskObserver uses it on failure to decide which button to re-enable, and resetTask
     * uses it the same way.
     */
    private var taskType = TaskType.NONE
    private var planName: String? = ""
    /**
     * Set when a clean task is requested while a supply is in progress. Any later CLEAN status
     * clears it.
     */
    private var cleanPending = false


    /**
     * A RobotLayer is attached to the MapView once. It is null before onViewCreated, so early
     * observers and bus events skip recoloring and position updates.
     */
    private var mapController: RobotLayer? = null


    /**
     * The helpers take the fragment as an explicit argument and reach its private members. Each
     * one calls requireView(), so they may only run while the view exists. The observers that call
     * them are bound to viewLifecycleOwner for this reason.
     */
    companion object {
        /**
         * With dis = true the start button is made non-clickable and given the disabled drawable
         * and color. With false it is made clickable again and given the normal look.
         */
        private fun updateStartCleanButton(fragment: RobotTaskFragment, dis: Boolean) {
            if (dis) {
                fragment.requireView().findViewById<TextView>(R.id.tv_start_clean).isClickable = false
                val topDrawable = ContextCompat.getDrawable(fragment.requireContext(), 2131231039)
                fragment.requireView().findViewById<TextView>(R.id.tv_start_clean)
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(null, topDrawable, null, null)
                fragment.requireView().findViewById<TextView>(R.id.tv_start_clean).setTextColor(
                    ContextCompat.getColor(
                        fragment.requireContext(),
                        2131099710
                    )
                )
            } else {
                fragment.requireView().findViewById<TextView>(R.id.tv_start_clean).isClickable = true
                val topDrawable = ContextCompat.getDrawable(fragment.requireContext(), 2131231040)
                fragment.requireView().findViewById<TextView>(R.id.tv_start_clean)
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(null, topDrawable, null, null)
                fragment.requireView().findViewById<TextView>(R.id.tv_start_clean)
                    .setTextColor(ContextCompat.getColor(fragment.requireContext(), 2131099681))
            }

        }

        /**
         * Only the drawable and text color change here; clickability is left alone. Taps on the
         * supply button therefore still reach ClickHandler(1) while it looks disabled.
         */
        private fun updateGoSupplyButton(fragment: RobotTaskFragment, dis: Boolean) {
            if (dis) {
                val topDrawable = ContextCompat.getDrawable(fragment.requireContext(), 2131231041)
                fragment.requireView().findViewById<TextView>(R.id.tv_go_supply)
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(null, topDrawable, null, null)
                fragment.requireView().findViewById<TextView>(R.id.tv_go_supply)
                    .setTextColor(ContextCompat.getColor(fragment.requireContext(), 2131099710))
            } else {
                val topDrawable = ContextCompat.getDrawable(fragment.requireContext(), 2131231042)
                fragment.requireView().findViewById<TextView>(R.id.tv_go_supply)
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(null, topDrawable, null, null)
                fragment.requireView().findViewById<TextView>(R.id.tv_go_supply)
                    .setTextColor(ContextCompat.getColor(fragment.requireContext(), 2131099681))
            }
        }

        /**
         * Fills the task card on every update. The status-dependent part runs only when the
         * reported status differs from the stored taskStatus, so repeated updates with the same
         * status only refresh the numbers.
         */
        private fun updateRealTimeTask(fragment: RobotTaskFragment, realTimeTaskInfo: RealTimeTaskInfo) {
            if (fragment.requireView().findViewById<RelativeLayout>(R.id.rl_task_info).visibility != View.VISIBLE)
                fragment.requireView().findViewById<RelativeLayout>(R.id.rl_task_info).visibility = View.VISIBLE
            // 设置进度条
            val progress = realTimeTaskInfo.progress ?: 0
            fragment.requireView().findViewById<TaskProgress>(R.id.task_progress).setProgress(progress)
            // 设置任务名称
            fragment.requireView().findViewById<TextView>(R.id.tv_task_name).text = realTimeTaskInfo.name
            // 计划清扫面积(/10000)
            val targetArea = fragment.decimalFormat.format(realTimeTaskInfo.targetCleanArea / 10000).toString()
            // Area is divided by 10000 before formatting. For example, 25000000 becomes 2500,
            // shown as "2,500".
            val targetAreaStr = fragment.getString(R.string.robot_tx_target_clean_area)
            fragment.requireView().findViewById<TextView>(R.id.tv_target_clean_area).text =
                String.format(targetAreaStr, targetArea)
            // 实际清扫面积(/10000)
            val actualArea = fragment.decimalFormat.format(realTimeTaskInfo.actualCleanArea / 10000).toString()
            val actualAreaStr = fragment.getString(R.string.robot_tx_actual_clean_area)
            fragment.requireView().findViewById<TextView>(R.id.tv_actual_clean_area).text =
                String.format(actualAreaStr, actualArea)
            // 覆盖率(/10)百分比
            val coverRate = (realTimeTaskInfo.coverageRate / 10).toString() + "%"
            // Coverage is divided by 10. For example, 900 is shown as "90%".
            val coverRateStr = fragment.getString(R.string.robot_tx_coverage)
            fragment.requireView().findViewById<TextView>(R.id.tv_coverage_rate).text =
                String.format(coverRateStr, coverRate)
            // 剩余时长
            val remainTime = realTimeTaskInfo.remainTime
            // Any remaining time below 1, including 0 or negative values, is displayed as 1.
            val remainTimeStr = fragment.getString(R.string.robot_tx_remain_time)
            val newRemainTime: String =
                if (remainTime < 1) String.format(remainTimeStr, 1)
                else String.format(remainTimeStr, remainTime)
            fragment.requireView().findViewById<TextView>(R.id.tv_remain_time).text = newRemainTime

            // The name is stored so that later plan-list and remote-task responses can reselect
            // the matching plan through findPlanIndex.
            fragment.planName = realTimeTaskInfo.name.toString()

            // 更新状态栏
            if (fragment.taskStatus != realTimeTaskInfo.status) {
                // 1. 清扫任务正在运行  2. 当前任务被暂停
                if (fragment.robotStatus != "SUPPLYING"
                    && (realTimeTaskInfo.status == "RUNNING" || realTimeTaskInfo.status == "PAUSE")
                ) {
                    // This branch runs only when the status changed to RUNNING or PAUSE and the
                    // robot is not supplying. The start button is greyed only while the plan
                    // dropdown is closed, so an open dropdown keeps it usable. Statuses other than
                    // RUNNING and PAUSE only hide the more icon and leave taskStatus unchanged.
                    fragment.loadMap(fragment.baseUrl + "/file_maps/" + realTimeTaskInfo.mapName + ".png")
                    if (fragment.requireView().findViewById<ImageView>(R.id.iv_task_more).visibility != View.VISIBLE)
                        fragment.requireView().findViewById<ImageView>(R.id.iv_task_more).visibility = View.VISIBLE

                    if (fragment.parentTextView?.visibility != View.VISIBLE)
                        fragment.parentTextView?.visibility = View.VISIBLE

                    if (fragment.requireView().findViewById<RelativeLayout>(R.id.rl_clean_plan).visibility != View.VISIBLE)
                        updateStartCleanButton(fragment, true)

                    updateGoSupplyButton(fragment, false)

                    fragment.taskStatus = realTimeTaskInfo.status

                    // The label is found by matching the status string to a CleanStatus enum name.
                    // If nothing matches, the label is empty.
                    var statusLabel = ""
                    for (status in CleanStatus.values()) {
                        if (fragment.taskStatus == status.name) {
                            statusLabel = status.label
                            break
                        }
                    }
                    fragment.parentTextView?.text = statusLabel

                    // A negative index means the running plan name is not in the loaded list, and
                    // the selection is then left as it is.
                    val cleanPlan = fragment.viewModel.findPlanIndex(fragment.cleanPlans, fragment.planName)
                    if (cleanPlan >= 0) {
                        fragment.selectCleanPlan(cleanPlan)
                    }
                } else {
                    if (fragment.requireView().findViewById<ImageView>(R.id.iv_task_more).visibility == View.VISIBLE)
                        fragment.requireView().findViewById<ImageView>(R.id.iv_task_more).visibility = View.GONE
                }
            }
        }

        /**
         * Does nothing unless both strings are non-empty. It branches on stateType, which can be
         * CLEAN, SUPPLY or NAVIGATION. Each branch records taskState and sets the parent label
         * from the matching enum, falling back to empty text.
         */
        private fun handleTaskStatus(fragment: RobotTaskFragment, taskStatus: String?, stateType: String?) {
            if (taskStatus.isNullOrEmpty() || stateType.isNullOrEmpty()) return
            if (stateType == "CLEAN") {
                // 当前任务正在进行
                fragment.taskState = TaskType.CLEAN
                if (fragment.requireView().findViewById<ImageView>(R.id.iv_task_more).visibility != View.VISIBLE)
                    fragment.requireView().findViewById<ImageView>(R.id.iv_task_more).visibility = View.VISIBLE
                if (fragment.parentTextView?.visibility != View.VISIBLE)
                    fragment.parentTextView?.visibility = View.VISIBLE
                if (fragment.parentTextView != null) {
                    var statusLabel = ""
                    for (status in CleanStatus.values()) {
                        if (taskStatus == status.name) {
                            statusLabel = status.label
                            break
                        }
                    }
                    fragment.parentTextView?.text = statusLabel
                }
                // Any CLEAN status closes the departure dialog opened by startCleanTask and clears
                // cleanPending, whatever the specific status is.
                fragment.cleanPending = false
                fragment.statusDialog?.finish()
                // 清洁任务结束
                if (taskStatus == "END") {
                    fragment.taskState = TaskType.NONE
                    // 埋点，清洁任务完成
                    val context = fragment.requireContext()
                    val phone = fragment.userPhone
                    val robotId = fragment.robotSn
                    // The finish event is logged only when both phone and serial are non-empty.
                    // This also applies to every other analytics block below.
                    if (!phone.isNullOrEmpty() && !robotId.isNullOrEmpty()) {
                        val map = HashMap<String, Any>()
                        map["time"] = TimeUtil.formatTime(System.currentTimeMillis())
                        map["phone"] = phone
                        map["robot_sn"] = robotId
                        MobclickAgent.onEventObject(context, "clean_task_finish", map)
                    }
                }
            } else if (stateType == "SUPPLY") {
                // 补给任务正在进行
                fragment.bottomSheet.dismiss()
                // A supply status closes the task menu and hides its entry icon.
                if (fragment.requireView().findViewById<ImageView>(R.id.iv_task_more).visibility == View.VISIBLE)
                    fragment.requireView().findViewById<ImageView>(R.id.iv_task_more).visibility = View.GONE
                fragment.taskState = TaskType.SUPPLY
                // Stored for the supply button and startCleanTask. For example, "DEPARTING" makes
                // the start button only show the status dialog without sending a request.
                fragment.statusCode = taskStatus
                if (fragment.parentTextView?.visibility != View.VISIBLE)
                    fragment.parentTextView?.visibility = View.VISIBLE
                if (fragment.parentTextView != null) {
                    var statusLabel = ""
                    for (status in SupplyStatus.values()) {
                        if (taskStatus == status.name) {
                            statusLabel = status.label
                            break
                        }
                    }
                    fragment.parentTextView?.text = statusLabel
                }
                // The navigation dialog stays open through earlier supply stages. It is closed
                // only once the robot reports DOCKING while that dialog is showing NAVIGATION.
                if (fragment.statusDialog?.status == SupplyStatus.NAVIGATION &&
                    fragment.statusCode == "DOCKING") {
                    fragment.statusDialog?.finish()
                }
            } else if (stateType == "NAVIGATION") {
                // Unlike the other two branches, the NAVIGATION branch does not force the parent
                // label visible. It only replaces the label text.
                fragment.bottomSheet.dismiss()
                if (fragment.requireView().findViewById<ImageView>(R.id.iv_task_more).visibility == View.VISIBLE)
                    fragment.requireView().findViewById<ImageView>(R.id.iv_task_more).visibility = View.GONE
                // 导航任务正在进行
                fragment.taskState = TaskType.NAVIGATION
                if (fragment.parentTextView != null) {
                    var statusLabel = ""
                    for (status in NavigationStatus.values()) {
                        if (taskStatus == status.name) {
                            statusLabel = status.label
                            break
                        }
                    }
                    fragment.parentTextView?.text = statusLabel
                }
                // Navigation closes both the status dialog and the supply dialog.
                fragment.statusDialog?.finish()
                fragment.supplyDialog?.finish()
            }
        }

        /**
         * Acts only on a change of status, and null is stored as "". Known statuses set the idle,
         * working or supplying color. Unknown statuses keep the previous color. The offline check
         * runs last, so an offline robot always ends up with the offline color.
         */
        private fun handleRobotStatus(fragment: RobotTaskFragment, status: String?) {
            if (fragment.robotStatus != status) {
                fragment.robotStatus = status ?: ""
                if (fragment.robotStatus == "IDLE") {
                    // 机器处于空闲(待机)状态
                    fragment.mapController?.setColor(
                        ContextCompat.getColor(fragment.requireContext(), 2131099708)
                    )
                } else if (fragment.robotStatus == "WORKING_AUTO" ||
                    fragment.robotStatus == "WORKING_MANUAL") {
                    // 机器处于工作状态（支持自动或手动工作模式）
                    fragment.mapController?.setColor(
                        ContextCompat.getColor(fragment.requireContext(),
                            2131099719))
                } else if (fragment.robotStatus == "SUPPLYING") {
                    // 机器处于补给中
                    if (fragment.taskState == TaskType.NONE) {
                        // The generic supplying label is shown only when no task is tracked, so
                        // that a task-specific label already on screen is not overwritten.
                        fragment.parentTextView?.visibility = View.VISIBLE
                        fragment.parentTextView?.text = "补给中"
                    }
                    updateGoSupplyButton(fragment, true)
                    updateStartCleanButton(fragment,false)
                    // Setting "END" means the next RUNNING or PAUSE update counts as a change and
                    // redraws the card state. It also keeps the start button from offering the
                    // task-switch dialog.
                    fragment.taskStatus = "END"
                    fragment.bottomSheet.dismiss()
                    if (fragment.requireView().findViewById<ImageView>(R.id.iv_task_more).visibility
                        == View.VISIBLE) {
                        fragment.requireView().findViewById<ImageView>(R.id.iv_task_more).visibility = View.GONE
                    }
                    fragment.mapController?.setColor(
                        ContextCompat.getColor(fragment.requireContext(), 2131099719))
                }
                // 机器人离线时使用离线颜色
                if (!fragment.online) {
                    fragment.mapController?.setColor(
                        ContextCompat.getColor(fragment.requireContext(),
                            2131099713))
                }
            }
        }

        /**
         * Matches the string against each ActionCode's numeric code as text. An unknown code still
         * makes the label visible but with empty text. Both callers run this after
         * handleTaskStatus, so a present action message replaces the status label.
         */
        private fun updateActionCodeText(fragment: RobotTaskFragment, actionCode: String?) {
            if (!actionCode.isNullOrEmpty()) {
                fragment.parentTextView?.visibility = View.VISIBLE
                if (fragment.parentTextView != null) {
                    var message = ""
                    for (code in ActionCode.values()) {
                        if (actionCode == code.code.toString()) {
                            message = code.message
                            break
                        }
                    }
                    fragment.parentTextView?.text = message
                }
            }
        }

        /**
         * Null reports are ignored. When the robot goes offline, the offline color is set and open
         * task dialogs are closed. When it comes back online, robotStatus is forced to "IDLE", so
         * a following IDLE report is not treated as a change.
         */
        private fun handleOnlineChanged(fragment: RobotTaskFragment, it: RobotOnline?) {
            if (it != null) {
                fragment.online = it.online
                if (!fragment.online) {
                    // 设置机器人颜色，变为离线状态
                    fragment.mapController?.setColor(
                        ContextCompat.getColor(fragment.requireContext(), 2131099713)
                    )
                    fragment.statusDialog?.finish()
                    fragment.supplyDialog?.finish()
                } else {
                    fragment.robotStatus = "IDLE"
                    fragment.mapController?.setColor(
                        ContextCompat.getColor(fragment.requireContext(), 2131099708)
                    )
                }
            }
        }

        /**
         * Checks the role before the online flag, so a normal-role user sees the permission toast
         * even when the robot is offline. Each failure shows a centered toast using the shared
         * ToastUtil.toastTextView.
         */
        private fun checkOperable(fragment: RobotTaskFragment): Boolean {
            if (UserSession.role == UserRole.ROLE_NORMAL) {
                val toast = Toast.makeText(ToastUtil.context, "操作员无权限操作", Toast.LENGTH_SHORT)
                toast.setGravity(Gravity.CENTER, 0, 0)
                ToastUtil.toastTextView.text = "操作员无权限操作"
                toast.view = ToastUtil.toastTextView
                toast.show()
                return false
            }
            if (!fragment.online) {
                val toast = Toast.makeText(ToastUtil.context, "机器处于离线中，请稍后操作", Toast.LENGTH_SHORT)
                toast.setGravity(Gravity.CENTER, 0, 0)
                ToastUtil.toastTextView.text = "机器处于离线中，请稍后操作"
                toast.view = ToastUtil.toastTextView
                toast.show()
                return false
            }
            return true
        }

        /**
         * Does nothing when no task type or id is tracked. Otherwise it hides and empties the
         * parent label and clears all task fields. It re-enables the start button only when the
         * tracked task was CLEAN, while the supply button is always restored.
         */
        fun resetTask(fragment: RobotTaskFragment) {
            if (fragment.taskType != TaskType.NONE || fragment.taskId != 0L) {
                fragment.parentTextView?.visibility = View.GONE
                fragment.parentTextView?.text = ""
                fragment.taskState = TaskType.NONE
                fragment.taskStatus = ""
                fragment.statusCode = ""
                fragment.planName = ""
                fragment.taskId = 0L
                if (fragment.taskType == TaskType.CLEAN) {
                    updateStartCleanButton(fragment, false)
                }
                updateGoSupplyButton(fragment, false)
                fragment.taskType = TaskType.NONE
            }
        }

        private fun getBaseUrl(fragment: RobotTaskFragment): String {
            return fragment.baseUrl
        }

        /**
         * Refuses to run with no plans. During a departing supply it only shows the DEPARTING
         * dialog and sends nothing. Otherwise it closes the dropdown and shows DEPARTING if a
         * supply is active or IDLE if not. It then greys the start button and sends a
         * RemoteControl request for the selected plan.
         */
        fun startCleanTask(fragment: RobotTaskFragment) {
            if (fragment.cleanPlans.isEmpty()) {
                val toast = Toast.makeText(ToastUtil.context, "无清洁方案，不能发起远程任务", Toast.LENGTH_SHORT)
                toast.setGravity(Gravity.CENTER, 0, 0)
                ToastUtil.toastTextView.text = "无清洁方案，不能发起远程任务"
                toast.view = ToastUtil.toastTextView
                toast.show()
                return
            }
            // 补给任务正在出发时只显示状态对话框
            if (fragment.taskState == TaskType.SUPPLY && fragment.statusCode == "DEPARTING") {
                fragment.showStatusDialog(SupplyStatus.DEPARTING)
            } else {
                fragment.requireView().findViewById<RelativeLayout>(R.id.rl_clean_plan).visibility = View.GONE

                fragment.showStatusDialog(
                    if (fragment.taskState == TaskType.SUPPLY || fragment.robotStatus == "SUPPLYING")
                        SupplyStatus.DEPARTING
                    else
                        SupplyStatus.IDLE
                )
                if (fragment.taskState == TaskType.SUPPLY || fragment.robotStatus == "SUPPLYING") {
                    fragment.cleanPending = true
                }

                updateStartCleanButton(fragment, true)
                // Reaching this line requires a non-empty list, checked above, and an in-range
                // adapter selection.
                val plan = fragment.cleanPlans[fragment.adapter.selectPosition]
                // taskType is set before sending so that a failed remoteControlResult in
                // RemoteTaskObserver(0) knows to re-enable the start button.
                fragment.taskType = TaskType.CLEAN
                val remoteControl = RemoteControl(
                    fragment.userPhone,
                    fragment.robotSn,
                    plan.planName,
                    plan.mapName
                )
                fragment.viewModel.sendRemoteControl(remoteControl)
                // 记录埋点
                val context = fragment.requireContext()
                val phone = fragment.userPhone
                val robotId = fragment.robotSn
                if (!phone.isNullOrEmpty() && !robotId.isNullOrEmpty()) {
                    val map = HashMap<String, Any>()
                    map["time"] = TimeUtil.formatTime(System.currentTimeMillis())
                    map["phone"] = phone
                    map["robot_sn"] = robotId
                    MobclickAgent.onEventObject(context, "start_clean_task", map)
                }
            }
        }
    }

    /**
     * One listener class serves five views, keyed by event as wired in onViewCreated: 0 start
     * clean, 1 go supply, 2 more menu, 3 plan label, 4 dropdown icon. Events 0 and 1 pass through
     * the fast-click filter and checkOperable first.
     */
    class ClickHandler(private val event: Int, private val viewHolder: RobotTaskFragment) :
        View.OnClickListener {

        override fun onClick(v: View) {
            when (event) {
                0 -> {
                    // 发起清洁任务
                    if (!ClickUtil.isFastClick() && checkOperable(viewHolder)) {
                        // While a clean task is running or paused, a ConfirmDialog with
                        // TaskSwitchListener is shown instead of starting a new task.
                        if (viewHolder.taskStatus == "RUNNING" || viewHolder.taskStatus == "PAUSE") {
                            val context = viewHolder.requireContext()
                            val title = viewHolder.getString(R.string.robot_tx_task_switch)
                            val content = viewHolder.getString(R.string.robot_tx_task_restart)
                            val positiveText = "结束当前任务"
                            val negativeText = "开始新任务"
                            val dialog = ConfirmDialog(context, 2131886314)
                            dialog.apply {
                                titleView?.text = title
                                setCanceledOnTouchOutside(true)
                                messageView?.text = content
                                positiveView?.text = positiveText
                                negativeView?.text = negativeText
                                listener = TaskSwitchListener(viewHolder)
                            }.show()
                        } else {
                            // 发起清洁任务
                            startCleanTask(viewHolder)
                        }
                    }
                }
                1 -> {
                    // 前往补给站对接
                    // 首先判断是否为补给状态
                    if (!ClickUtil.isFastClick() && checkOperable(viewHolder)) {
                        // While the robot is supplying, only a supply task this fragment tracks
                        // gets a response. statusCode "SUPPLYING" opens the SupplyDialog and
                        // "NAVIGATION" reopens the status dialog. Other codes do nothing, and
                        // without a tracked supply task a toast is shown instead.
                        if (viewHolder.robotStatus == "SUPPLYING") {
                            // 判断当前是否处于补给任务中
                            if (viewHolder.taskState == TaskType.SUPPLY) {
                                if (viewHolder.statusCode == "SUPPLYING") {
                                    if (viewHolder.supplyDialog == null) {
                                        val context = viewHolder.requireContext()
                                        viewHolder.supplyDialog = SupplyDialog(context)
                                    }
                                    viewHolder.supplyDialog?.show()
                                } else if (viewHolder.statusCode == "NAVIGATION") {
                                    viewHolder.showStatusDialog(SupplyStatus.NAVIGATION)
                                }
                            } else {
                                val toast = Toast.makeText(ToastUtil.context, "机器处于自动补给中", Toast.LENGTH_SHORT)
                                toast.setGravity(Gravity.CENTER, 0, 0)
                                ToastUtil.toastTextView.text = "机器处于自动补给中"
                                toast.view = ToastUtil.toastTextView
                                toast.show()
                            }
                        } else {
                            // With a clean task running or paused, a known taskId leads to
                            // TaskNavigationRequest and shows the navigation dialog. Without a
                            // taskId, SupplyNavigationRequest is sent by serial and no dialog is
                            // shown. Both requests are launched on GlobalScope with the IO
                            // dispatcher.
                            if (viewHolder.taskStatus == "RUNNING" || viewHolder.taskStatus == "PAUSE") {
                                if (viewHolder.taskId > 0L) {
                                    updateGoSupplyButton(viewHolder, true)
                                    viewHolder.showStatusDialog(SupplyStatus.NAVIGATION)
                                    val model = viewHolder.viewModel
                                    val taskId = viewHolder.taskId
                                    GlobalScope.launch(Dispatchers.IO, block = TaskNavigationRequest(model, taskId, null))
                                } else {
                                    updateGoSupplyButton(viewHolder, true)
                                    val model = viewHolder.viewModel
                                    val sn = viewHolder.robotSn
                                    if (!sn.isNullOrEmpty()) {
                                        GlobalScope.launch(Dispatchers.IO, block = SupplyNavigationRequest(model, sn, null))
                                    }
                                }
                                val context = viewHolder.requireContext()
                                val phone = viewHolder.userPhone
                                val robotId = viewHolder.robotSn
                                if (phone.isNullOrEmpty() || robotId.isNullOrEmpty())
                                    // This early return only skips the analytics event; the
                                    // request has already been launched.
                                    return
                                val map = HashMap<String, Any>()
                                map["time"] = TimeUtil.formatTime(System.currentTimeMillis())
                                map["phone"] = phone
                                map["robot_sn"] = robotId
                                MobclickAgent.onEventObject(context, "navigation_supply_depot", map)
                            } else {
                                // 判定清洁方案是否为空
                                if (viewHolder.cleanPlans.isEmpty()) {
                                    val toast = Toast.makeText(ToastUtil.context, "无清洁方案，不能发起远程任务", Toast.LENGTH_SHORT)
                                    toast.setGravity(Gravity.CENTER, 0, 0)
                                    ToastUtil.toastTextView.text = "无清洁方案，不能发起远程任务"
                                    toast.view = ToastUtil.toastTextView
                                    toast.show()
                                } else {
                                    viewHolder.showStatusDialog(SupplyStatus.NAVIGATION)
                                    updateGoSupplyButton(viewHolder, true)
                                    viewHolder.taskType = TaskType.SUPPLY
                                    val plan = viewHolder.cleanPlans[viewHolder.adapter.selectPosition]
                                    val remoteControl = RemoteControl(
                                        viewHolder.userPhone,
                                        viewHolder.robotSn,
                                        planName = plan.planName,
                                        mapName = plan.mapName,
                                        taskIntent = "补给任务",
                                        skipPlanFinishedAction = 1,
                                        batteryExit = 100
                                    )
                                    viewHolder.viewModel.sendRemoteControl(remoteControl)
                                    val context = viewHolder.requireContext()
                                    val phone = viewHolder.userPhone
                                    val robotId = viewHolder.robotSn
                                    if (!phone.isNullOrEmpty() && !robotId.isNullOrEmpty()) {
                                        val map = HashMap<String, Any>()
                                        map["time"] = TimeUtil.formatTime(System.currentTimeMillis())
                                        map["phone"] = phone
                                        map["robot_sn"] = robotId
                                        MobclickAgent.onEventObject(context, "start_supply_task", map)
                                    }
                                }
                            }
                        }
                    }
                }
                2 -> {
                    viewHolder.showMoreMenu(viewHolder)
                }
                // Closing the dropdown reselects the plan named by planName and greys the start
                // button when that plan is found and the robot is not supplying. This reverts any
                // pick made while the dropdown was open. Opening it refetches plans and enables
                // the start button so the picked plan can be started.
                3 -> {
                    if (viewHolder.requireView().findViewById<RelativeLayout>(R.id.rl_clean_plan).visibility == View.VISIBLE) {
                        viewHolder.requireView().findViewById<RelativeLayout>(R.id.rl_clean_plan).visibility = View.GONE
                        // 尝试恢复之前的设置
                        val cleanPlan = viewHolder.viewModel
                            .findPlanIndex(viewHolder.cleanPlans, viewHolder.planName)
                        if (cleanPlan >= 0) {
                            // 置灰发起清洁任务
                            if (viewHolder.robotStatus != "SUPPLYING") {
                                updateStartCleanButton(viewHolder, true)
                                viewHolder.selectCleanPlan(cleanPlan)
                            }
                        }
                    } else {
                        viewHolder.requireView().findViewById<RelativeLayout>(R.id.rl_clean_plan).visibility = View.VISIBLE
                        viewHolder.viewModel.getCleanPlans(viewHolder.robotSn)
                        // 恢复发起清洁任务按钮
                        updateStartCleanButton(viewHolder, false)
                    }
                }
                // The dropdown icon only ever closes the list, applying the same restore as
                // closing it through the plan label.
                4 -> {
                    viewHolder.requireView().findViewById<RelativeLayout>(R.id.rl_clean_plan).visibility = View.GONE
                    // 尝试恢复之前的设置
                    val cleanPlan = viewHolder.viewModel
                        .findPlanIndex(viewHolder.cleanPlans, viewHolder.planName)
                    // 置灰发起清洁任务
                    if (cleanPlan >= 0 && viewHolder.robotStatus != "SUPPLYING") {
                        updateStartCleanButton(viewHolder, true)
                        viewHolder.selectCleanPlan(cleanPlan)
                    }
                }
            }
        }
    }

    /**
     * Runs on the main looper. Message 0x200 fetches clean plans and 0x300 launches
     * RemoteTaskRequest on viewModelScope with the IO dispatcher. onDestroyView removes all
     * pending messages.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                0x100 -> {
                    refreshStatusButton()
                    sendEmptyMessageDelayed(0x100, 200)
                }
                0x200 -> {
                    viewModel.getCleanPlans(robotSn)
                }
                0x300 -> {
                    val model = viewModel
                    val sn = robotSn
                    if (!sn.isNullOrEmpty()) {
                        model.viewModelScope.launch(Dispatchers.IO, block = RemoteTaskRequest(model, sn, null))
                    }
                }
            }
        }
    }

    /**
     * Registered with event 0 for remoteControlResult and event 1 for remoteTaskInfo. Every event
     * other than 0 takes the remote-task path. The value is cast to BaseResp without a check.
     */
    class RemoteTaskObserver(private val event: Int,
                             private val viewHolder: RobotTaskFragment) : Observer<Any> {
        override fun onChanged(it: Any) {
            when (event) {
                0 -> {
                    it as BaseResp<*>
                    if (it.dataState == DataState.STATE_SUCCESS) {
                        val data = it.data as RemoteTaskInfo?
                        if (data != null && data.taskType == 2) {
                            viewHolder.cleanTaskId = viewHolder.taskId
                            viewHolder.planName = data.planName
                        }
                        // taskId is taken from the response and becomes 0 when there is no data.
                        viewHolder.taskId = data?.taskId ?: 0L
                    } else {
                        // On failure, a toast is shown and the button greyed for the current
                        // taskType is re-enabled. Other task types change nothing.
                        val toast = Toast.makeText(ToastUtil.context, "发起远程任务失败", Toast.LENGTH_SHORT)
                        toast.setGravity(Gravity.CENTER, 0, 0)
                        ToastUtil.toastTextView.text = "发起远程任务失败"
                        toast.view = ToastUtil.toastTextView
                        toast.show()
                        when (viewHolder.taskType) {
                            TaskType.CLEAN ->
                                RobotTaskFragment.updateStartCleanButton(viewHolder, false)
                            TaskType.SUPPLY ->
                                RobotTaskFragment.updateGoSupplyButton(viewHolder, false)
                            else -> {
                            }
                        }
                    }
                }
                else -> {
                    it as BaseResp<*>
                    // 获取最后一条消息
                    if (it.dataState == DataState.STATE_SUCCESS && it.data != null) {
                        // Only taskStatus values 0 to 3 cause the task to be adopted. taskType 2
                        // maps to CLEAN and any other value to SUPPLY. The plan is reselected when
                        // its name is found in the loaded list.
                        val data = it.data as RemoteTaskInfo?
                        if (data?.taskStatus == 0
                            || data?.taskStatus == 1
                            || data?.taskStatus == 2
                            || data?.taskStatus == 3
                        ) {
                            viewHolder.taskId = data?.taskId ?: 0L
                            if (viewHolder.cleanTaskId <= 0L) {
                                if (data?.taskType == 2) viewHolder.cleanTaskId = viewHolder.taskId
                            }
                            viewHolder.taskType =
                                if (data?.taskType == 2) TaskType.CLEAN else TaskType.SUPPLY
                            viewHolder.planName = data?.planName ?: ""
                            val cleanPlan = viewHolder.viewModel
                                .findPlanIndex(viewHolder.cleanPlans, viewHolder.planName)
                            if (cleanPlan >= 0) {
                                viewHolder.selectCleanPlan(cleanPlan)
                            }
                        }
                    }
                    // Whatever the result, the label is refreshed with the currently selected plan
                    // whenever plans are loaded.
                    if (viewHolder.cleanPlans.isNotEmpty()) {
                        viewHolder.requireView().findViewById<MarqueeTextView>(R.id.tv_clean_plan).text =
                            viewHolder.cleanPlans[viewHolder.adapter.selectPosition].planName
                    }

                }
            }
        }
    }

    // 加载地图
    private fun loadMap(newMapPath: String) {
        // mapPath is updated before the request completes. Repeated calls with the same URL
        // therefore do nothing, whether the earlier load is still running or has failed.
        // Glide.with(this) binds the request to the fragment's lifecycle.
        if (mapPath != newMapPath) {
            mapPath = newMapPath
            // 加载回调
            Glide.with(this)
                .asBitmap()
                .load(newMapPath)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        mapBitmap: Bitmap,
                        transition: Transition<in Bitmap>?,
                    ) {
                        // The bitmap is fitted inside the view when the sizes differ. For example,
                        // a 1080x1920 view and a 2000x1000 bitmap give min(0.54, 1.92) = 0.54. Any
                        // zero dimension, such as a view not yet laid out, keeps the scale at 1.0.
                        val mapView = requireView().findViewById<MapView>(R.id.map_view)
                        val bitmapWidth = mapBitmap.width
                        val bitmapHeight = mapBitmap.height
                        val viewWidth = mapView.width
                        val viewHeight = mapView.height
                        // 地图与控件尺寸不一致时按比例缩放
                        val scale = if (viewWidth != 0 && viewHeight != 0 && bitmapWidth != 0 && bitmapHeight != 0
                            && (viewWidth > bitmapWidth || viewHeight > bitmapHeight
                                    || bitmapWidth > viewWidth || bitmapHeight > viewHeight)
                        ) {
                            (viewWidth.toFloat() / bitmapWidth).coerceAtMost(viewHeight.toFloat() / bitmapHeight)
                        } else {
                            1.0f
                        }
                        mapView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                        // The bitmap is re-encoded to PNG bytes because
                        // BitmapRegionDecoder.newInstance reads encoded image data, not a Bitmap.
                        // The quality value 100 has no effect for PNG.
                        val stream = ByteArrayOutputStream()
                        mapBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                        val bytes = stream.toByteArray()
                        val matrix = Matrix()
                        // Decoder or matrix errors are printed and swallowed, and the loading
                        // dialog is still dismissed afterward.
                        try {
                            mapView.regionDecoder = BitmapRegionDecoder.newInstance(bytes, 0, bytes.size, false)
                            mapView.setScale(scale, scale)
                            mapView.postMatrix(matrix, scale, scale, 0.0f)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        loadingDialog.dismiss()
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {

                    }

                    // A failed load also dismisses the loading dialog, so the screen is not left
                    // blocked.
                    override fun onLoadFailed(error: Drawable?) {
                        loadingDialog.dismiss()
                    }
                })
        }
    }

    /**
     * The ViewModel observers are bound to viewLifecycleOwner, so they stop when the view is
     * destroyed. Each one casts the value to BaseResp and acts only on STATE_SUCCESS, except
     * supplyResult, which handles both outcomes.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel.robotOnline.observe(viewLifecycleOwner,
            Observer {
                it as BaseResp<*>
                if (it.dataState == DataState.STATE_SUCCESS)
                    handleOnlineChanged(this, it.data as RobotOnline?)
            }
        )

        // 实时变化任务
        viewModel.realTimeTaskInfo.observe(viewLifecycleOwner,
            Observer {
                it as BaseResp<*>
                if (it.dataState == DataState.STATE_SUCCESS && it.data != null) {
                    // Real-time updates without a map name are dropped before any card field
                    // changes.
                    if ((it.data as RealTimeTaskInfo?)?.mapName.isNullOrEmpty()) return@Observer
                    updateRealTimeTask(this, it.data as RealTimeTaskInfo)
                }
            }
        )

        // 机器人位置
        viewModel.robotPosition.observe(viewLifecycleOwner,
            Observer {
                it as BaseResp<*>
                if (it.dataState == DataState.STATE_SUCCESS && it.data != null) {
                    // loadMap skips unchanged URLs, so only the first position on a map triggers a
                    // download. Every position still moves the robot on the layer.
                    val position = it.data as RobotPosition
                    val baseUrl = getBaseUrl(this)
                    loadMap("$baseUrl/file_maps/${position.mapName}.png")
                    // 更新机器人位置
                    mapController?.updatePosition(position.axisX, position.axisY, position.angle)
                }
            }
        )

        viewModel.supplyResult.observe(viewLifecycleOwner,
            Observer {
                it as BaseResp<*>
                // A failed supply request re-enables the supply button and logs supply_fail. A
                // successful one re-enables the start button and logs supply_success.
                if (it.dataState != DataState.STATE_SUCCESS) {
                    updateGoSupplyButton(this, false)
                    val context = requireContext()
                    val phone = userPhone
                    val robotId = robotSn
                    if (phone.isNullOrEmpty() || robotId.isNullOrEmpty()) return@Observer
                    val map = HashMap<String, Any>()
                    map["time"] = TimeUtil.formatTime(System.currentTimeMillis())
                    map["phone"] = phone
                    map["robot_sn"] = robotId
                    map["fail_reason"] = "服务器下发失败"
                    MobclickAgent.onEventObject(context, "supply_fail", map)
                } else {
                    updateStartCleanButton(this, false)
                    val context = requireContext()
                    val phone = userPhone
                    val robotId = robotSn
                    if (phone.isNullOrEmpty() || robotId.isNullOrEmpty()) return@Observer
                    val map = HashMap<String, Any>()
                    map["time"] = TimeUtil.formatTime(System.currentTimeMillis())
                    map["phone"] = phone
                    map["robot_sn"] = robotId
                    MobclickAgent.onEventObject(context, "supply_success", map)
                }
            }
        )

        viewModel.cleanPlanList.observe(viewLifecycleOwner,
            Observer {
                it as BaseResp<*>
                // The plan list is replaced only by a non-empty successful response; empty or
                // failed responses keep the old list. In every case the remote task is requested
                // afterward. This guarantees plans are loaded before RemoteTaskObserver(1) tries
                // to match a plan name.
                if (it.dataState == DataState.STATE_SUCCESS
                    && (it.data as Collection<*>?)?.isNotEmpty() == true) {
                    this.cleanPlans.clear()
                    @Suppress("UNCHECKED_CAST")
                    this.cleanPlans.addAll(it.data as Collection<CleanPlan>)
                    this.adapter.setData(this.cleanPlans)
                    // 设置当前正在执行的清洁任务
                    val cleanPlan =
                        viewModel.findPlanIndex(cleanPlans, planName)
                    if (cleanPlan >= 0) {
                        this.selectCleanPlan(cleanPlan)
                    }
                }
                // 获取远程清洁任务
                viewModel.getRemoteTask(this.robotSn)
            }
        )

        viewModel.remoteControlResult.observe(viewLifecycleOwner,
            RemoteTaskObserver(0, this))

        viewModel.remoteTaskInfo.observe(viewLifecycleOwner,
            RemoteTaskObserver(1, this))

        viewModel.remoteTaskDetails.observe(viewLifecycleOwner,
            Observer {
                it as BaseResp<*>
                // 获取最后一条消息
                if (it.dataState == DataState.STATE_SUCCESS
                    && (it.data as Collection<*>?)?.isNotEmpty() == true) {
                    val list = it.data as List<*>
                    // Only the newest detail is used. Its ext JSON is parsed into RemoteControlExt
                    // and fed to the same handlers as the "remote_control" bus event. A null parse
                    // result is ignored.
                    val taskDetail = list[list.size - 1] as RmCleanPlanTaskDetail
                    val ext = GsonUtil.getInstance()
                        .fromJson(taskDetail.ext, RemoteControlExt::class.java) ?: return@Observer
                    handleTaskStatus(this, ext.statusCode, ext.statusType)
                    updateActionCodeText(this, ext.actionCode)
                }
            }
        )

        viewModel.robotStatusInfo.observe(viewLifecycleOwner,
            Observer {
                it as BaseResp<*>
                if (it.dataState == DataState.STATE_SUCCESS
                    && it.data != null) {
                    // Polled robot status goes through the same change-only handler as the
                    // "robot_status" bus event.
                    handleRobotStatus(this, (it.data as RobotStatusInfo?)?.status)
                }
            }
        )
    }

    /**
     * Removing the messages stops the delayed plan and remote-task fetches from running after the
     * view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        loadingDialog.dismiss()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * The map layer is created only on the first view, because the reused rootView keeps the
     * existing layer in MapView.layers. The method then wires the listeners and plan list and
     * schedules the delayed fetches. It starts robot info, task info and robot state requests
     * immediately, and finally subscribes to the bus events.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (mapController == null) {
            loadingDialog.show()
            mapController = RobotLayer(requireView().findViewById<MapView>(R.id.map_view))
            val layer = mapController
            if (layer != null) {
                requireView().findViewById<MapView>(R.id.map_view).layers += layer
                requireView().findViewById<MapView>(R.id.map_view).invalidate()
            }
        }
        // 发起清洁任务
        requireView().findViewById<TextView>(R.id.tv_start_clean).setOnClickListener(ClickHandler(0,this))

        // 前往补给站
        requireView().findViewById<TextView>(R.id.tv_go_supply).setOnClickListener(ClickHandler(1,this))

        // 更多操作
        requireView().findViewById<ImageView>(R.id.iv_task_more).setOnClickListener(ClickHandler(2, this))

        // 清洁任务下拉框打开
        requireView().findViewById<MarqueeTextView>(R.id.tv_clean_plan).setOnClickListener(ClickHandler(3, this))

        // 清洁任务下拉图标
        requireView().findViewById<ImageView>(R.id.iv_down).setOnClickListener(ClickHandler(4, this))

        // 清洁任务列表
        val drawable = ContextCompat.getDrawable(requireContext(), 2131231002)
        // The divider is added only when the drawable resolves.
        drawable?.let {
            val dividerItemDecoration = LineaLayoutItemDecoration(drawable)
            requireView().findViewById<MaxRecyclerView>(R.id.rv_clean_plan)
                .addItemDecoration(dividerItemDecoration)
        }
        requireView().findViewById<MaxRecyclerView>(R.id.rv_clean_plan).adapter = adapter
        this.adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(itemView: View, position: Int) {
                // Tapping the row that is already selected does nothing.
                if (adapter.selectPosition != position)
                    this@RobotTaskFragment.selectCleanPlan(position)
            }
        })
        // Plans are fetched after 300 ms and the remote task after 1000 ms. The plan observer also
        // requests the remote task, so a task can be reported twice.
        handler.sendEmptyMessageDelayed(0x200, 300)
        handler.sendEmptyMessageDelayed(0x300, 1000)

        val model = viewModel
        val sn = robotSn
        if (!sn.isNullOrEmpty()) {
            model.viewModelScope.launch(Dispatchers.IO, block = RobotInfoRequest(model, sn, null))
        }

        viewModel.refreshTaskInfo(robotSn)

        viewModel.refreshRobotInfo(robotSn)

        val stateModel = viewModel
        val stateSn = robotSn
        if (!stateSn.isNullOrEmpty()) {
            // The state request runs on GlobalScope with the IO dispatcher and only when the
            // serial is non-empty.
            GlobalScope.launch(Dispatchers.IO, block = RobotStateRequest(stateModel, stateSn, null))
        }

        // 关注机器人在线状态事件
        LiveEventBus.get<Any>("robot_online")
            .observe(viewLifecycleOwner,
                Observer {
                    // This mirrors handleOnlineChanged but ignores non-RobotOnline payloads.
                    // Changes to one should be copied to the other.
                    if (it is RobotOnline) {
                        if (!it.online) {
                            // 设置机器人颜色，变为离线状态
                            mapController?.setColor(
                                ContextCompat.getColor(requireContext(), 2131099713)
                            )
                            statusDialog?.finish()
                            supplyDialog?.finish()
                        } else {
                            robotStatus = "IDLE"
                            mapController?.setColor(
                                ContextCompat.getColor(requireContext(), 2131099708)
                            )
                        }
                        online = it.online
                    }
                }
            )

        // 关注机器人状态事件
        LiveEventBus.get<Any>("robot_status")
            .observe(viewLifecycleOwner,
                Observer {
                    // Pushed robot status shares the change-only handler with the polled path.
                    if (it is RobotStatusInfo) {
                        handleRobotStatus(this, it.status)
                    }
                }
            )

        // 关注机器人实时任务事件
        LiveEventBus.get<Any>("robot_task")
            .observe(viewLifecycleOwner,
                Observer {
                    // Unlike the ViewModel path, pushed task info is applied even when mapName is
                    // empty.
                    if (it is RealTimeTaskInfo) {
                        // 更新实时任务
                        updateRealTimeTask(this, it)
                    }
                }
            )

        // 关注机器人位置事件
        LiveEventBus.get<Any>("robot_position")
            .observe(viewLifecycleOwner,
                Observer {
                    // Pushed positions follow the same load-once-then-move rule as the polled
                    // robotPosition observer.
                    if (it is RobotPosition) {
                        // 更新机器人位置
                        val position = it
                        loadMap("$baseUrl/file_maps/${position.mapName}.png")
                        mapController?.updatePosition(position.axisX, position.axisY, position.angle)
                    }
                }
            )
        // 关注远程控制事件
        LiveEventBus.get<Any>("remote_control")
            .observe(viewLifecycleOwner,
                Observer {
                    // Pushed remote-control extensions update the task status first, then the
                    // action message, matching the remoteTaskDetails observer.
                    if (it is RemoteControlExt) {
                        handleTaskStatus(this, it.statusCode, it.statusType)
                        updateActionCodeText(this, it.actionCode)
                    }
                }
            )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates only when rootView is null, without attaching the view to the container. Later
        // calls return the same view instance.
        rootView =
            rootView ?: inflater.inflate(2131492957, container, false)
        return rootView
    }

    override fun onResume() {
        super.onResume()
        // 恢复显示任务状态
        if (!parentTextView?.text.isNullOrEmpty())
            parentTextView?.visibility = View.VISIBLE
    }

    /**
     * position must be a valid index into cleanPlans. notifyDataSetChanged redraws every row so
     * the highlight moves.
     */
    private fun selectCleanPlan(position: Int) {
        this.adapter.selectPosition = position
        this.adapter.notifyDataSetChanged()
        this.requireView().findViewById<MarqueeTextView>(R.id.tv_clean_plan).text =
            this.cleanPlans[this.adapter.selectPosition].planName
    }

    /**
     * While the dialog is showing, a new status is ignored. For example, asking for NAVIGATION
     * while DEPARTING is displayed keeps DEPARTING.
     */
    private fun showStatusDialog(status: SupplyStatus) {
        if (this.statusDialog == null) {
            this.statusDialog = TaskStatusDialog(requireContext())
        }
        if (this.statusDialog!!.isShowing) return
        this.statusDialog?.status = status
        this.statusDialog?.show()
    }

    /**
     * RUNNING shows one icon and text and PAUSE shows another. Any other status leaves the button
     * as it was. Nothing happens before a menu has been opened.
     */
    private fun refreshStatusButton() {
        if (taskStatus == "RUNNING") {
            val pauseDrawable =
                ContextCompat.getDrawable(
                    requireContext(),
                    2131231033)
            statusButton?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null, pauseDrawable, null, null)
            statusButton?.text = getString(2131820773)

        } else if (taskStatus == "PAUSE") {
            val resumeDrawable =
                ContextCompat.getDrawable(
                    requireContext(),
                    2131231040)
            statusButton?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null, resumeDrawable, null, null)
            statusButton?.text = getString(2131820778)
        }
    }

    /**
     * Content is inflated fresh on every open and statusButton is rebound to it. The button is
     * refreshed right away so that it matches taskStatus. The three menu views get
     * TaskMenuClickHandler events 0, 1 and 2, and dismissal goes to TaskMenuDismissListener.
     */
    private fun showMoreMenu(fragment: RobotTaskFragment) {
        val bottomSheetView =
            LayoutInflater.from(fragment.requireContext()).inflate(2131493033, null)
        fragment.bottomSheet.setContentView(bottomSheetView)

        fragment.statusButton = bottomSheetView.findViewById(R.id.tv_task_status)
        fragment.refreshStatusButton()

        // 结束任务
        bottomSheetView.findViewById<TextView>(R.id.tv_task_end).setOnClickListener(
            TaskMenuClickHandler(0, fragment))

        // 暂停 / 恢复
        bottomSheetView.findViewById<TextView>(R.id.tv_task_status).setOnClickListener(
            TaskMenuClickHandler(1, fragment))

        // 取消
        bottomSheetView.findViewById<ImageView>(R.id.iv_cancel).setOnClickListener(
            TaskMenuClickHandler(2, fragment))

        fragment.bottomSheet.setOnDismissListener(TaskMenuDismissListener(fragment))

        fragment.bottomSheet.show()
    }
}
