/*
 * Routes clicks from two screens to actions, chosen by the pair of kind and target. If target is a
 * RobotOverviewFragment, the click goes to onOverviewClick. Otherwise target is cast to
 * RecentVideoFragment and kind picks a video control. The video controls toggle the two lists,
 * open fullscreen, or guard play/pause behind network, robot-online and mobile-data checks. The
 * overview controls read fields of the fragment such as currentTaskId, supplyState, taskStatus,
 * taskType and nonWorkList. From these they show a toast, navigate with a Bundle, or send a task
 * command through the fragment's viewModel, keyed either by task id in an IO coroutine or by
 * robotSn as an op-code message.
 */
package com.robot.appa.robot.view

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.navigation.Navigation
import app.controller.CommonDialog
import app.controller.ToastDialog
import app.robot.action.goToSupplyDepotCoroutine
import app.robot.action.ignoreCleanAreaCoroutine
import app.robot.action.pauseTaskCoroutine
import app.robot.action.remoteTaskGoToSupplyDepot
import app.robot.action.resumeCurrentTask
import app.robot.listener.NavigateToDetailAction
import app.robot.listener.RecentVideoPlayClick
import app.robot.model.SupplyState
import app.robot.model.WorkMode
import app.util.DateUtils
import app.util.DialogClickListener
import app.util.FastClickGuard
import app.util.ToastHolder
import com.robot.appa.R
import com.robot.appa.robot.bean.RemoteControl
import com.robot.appa.schedule.view.NonWorkDialog
import com.robot.appa.widget.MarqueeTextView
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.android.synthetic.main.fragment_recent_infrared_video.*

/**
 * Click handler shared by the recent video's controls and the robot overview's; [kind] selects which
 * control was clicked, [target] is the fragment that holds it (RecentVideoFragment or
 * RobotOverviewFragment).
 */
class ControlClickListener(
    val kind: Int,
    val target: Any,
) : View.OnClickListener {

    // The cast throws ClassCastException for any other target type, so it is only reached after
    // onClick has returned early for RobotOverviewFragment targets.
    private val fragment: RecentVideoFragment
        get() = target as RecentVideoFragment

    // For a RecentVideoFragment, kind 0 toggles the history list, 1 enters
    // fullscreen, 2 plays or pauses, and 3 toggles the camera list.
    override fun onClick(v: View?) {
        // The overview's controls are told apart from the recent video's by their target.
        if (target is RobotOverviewFragment) {
            onOverviewClick(v)
            // Both screens use small kind numbers that overlap, for example 0 to 3, so this return
            // keeps an overview click from also running the video branch below.
            return
        }
        when (kind) {
            0 -> {
                // This only switches between VISIBLE and INVISIBLE. INVISIBLE keeps the list's
                // layout space, unlike GONE.
                val showCamera = fragment.rv_history_video.visibility == View.VISIBLE
                if (showCamera){
                    fragment.rv_history_video.visibility = View.INVISIBLE
                } else {
                    fragment.rv_history_video.visibility = View.VISIBLE
                }
            }
            1 -> {
                // Fullscreen is left again by the back-press callback in RecentVideoFragment,
                // which checks isIfCurrentIsFullscreen.
                fragment.historyVideo.startWindowFullscreen(fragment.requireContext(), false, true)
            }
            2 -> {
                // Rapid repeat taps, as judged by FastClickGuard, are dropped before any network
                // or player work.
                if (FastClickGuard.isFastClick()){
                    return
                }
                // A null activeNetworkInfo, meaning there is no active network, counts as
                // disconnected.
                val isConnected = fragment.requireContext().run {
                    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val networkInfo = connectivityManager.activeNetworkInfo
                    networkInfo != null && networkInfo.isConnected
                }
                when {
                    // The branches are tested in order: no network, then robot offline, then
                    // mobile data. The first true one wins, so the player is only touched when all
                    // three checks pass.
                    !isConnected -> {
                        val text = fragment.getString(R.string.network_unavailable)
                        // Every toast in this class is built the same way: centred, with
                        // ToastHolder's shared TextView as its view and the text set on both.
                        val toast = Toast.makeText(ToastHolder.context, text, Toast.LENGTH_SHORT)
                        toast.setGravity(Gravity.CENTER, 0, 0)
                        ToastHolder.toastTextView.text = text
                        toast.view = ToastHolder.toastTextView
                        toast.show()
                    }

                    // online is seeded from the fragment's arguments and kept current by its
                    // robot_online subscription.
                    !fragment.online ->{
                        val text = fragment.getString(R.string.robot_offline)
                        val toast = Toast.makeText(ToastHolder.context, text, Toast.LENGTH_SHORT)
                        toast.setGravity(Gravity.CENTER, 0, 0)
                        ToastHolder.toastTextView.text = text
                        toast.view = ToastHolder.toastTextView
                        toast.show()
                    }

                    // This condition is a block whose last expression is the Boolean. From API 23
                    // (M) it asks the active network's capabilities for cellular transport, and
                    // below that it checks for TYPE_MOBILE. Null capabilities give false, so
                    // playback goes ahead.
                    fragment.requireContext().run {
                        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                           val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                            networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
                        } else {
                            val networkInfo = connectivityManager.activeNetworkInfo
                            networkInfo != null && networkInfo.type == ConnectivityManager.TYPE_MOBILE
                        }
                    } -> {
                        val context = fragment.requireContext()
                        val title = fragment.getString(R.string.dialog_tip)
                        val content = fragment.getString(R.string.network_mobile_available)
                        val cancelText = fragment.getString(R.string.dialog_cancel)
                        val confirmText = fragment.getString(R.string.dialog_confirm)
                        // On mobile data this branch never touches the player itself. What happens
                        // next is left to the dialog, whose clicks go through RecentVideoPlayClick
                        // wrapped in DialogClickListener.
                        val clickListener = DialogClickListener(RecentVideoPlayClick(fragment))
                        val dialog = CommonDialog(context, R.style.CommonDialog)
                        dialog.titleView?.text = title
                        // Taps outside the dialog do not dismiss it.
                        dialog.setCanceledOnTouchOutside(false)
                        dialog.messageView?.text = content
                        dialog.positiveButton?.text = cancelText
                        dialog.negativeButton?.text = confirmText
                        dialog.listener = clickListener
                        dialog.show()
                    }
                    else -> {
                        // Any state other than the two handled first starts from the loaded URL
                        // when the list has entries. For example, before the first list arrives
                        // historyVideos is empty, so a tap only shows toast_no_video.
                        val currentState = fragment.historyVideo.currentState
                        //播放中
                        if (currentState == 2){
                            fragment.historyVideo.onVideoPause()
                        //暂停
                        } else if (currentState == 5){
                            fragment.historyVideo.onVideoResume()
                        } else if (fragment.historyVideos.isNotEmpty()){
                            // currentUrl was passed to setUp when the list loaded or an item was
                            // picked, so this starts that selection.
                            fragment.historyVideo.startPlayLogic()
                        } else {
                            val text = fragment.getString(R.string.toast_no_video)
                            val toast = Toast.makeText(ToastHolder.context, text, Toast.LENGTH_SHORT)
                            toast.setGravity(Gravity.CENTER, 0, 0)
                            ToastHolder.toastTextView.text = text
                            toast.view = ToastHolder.toastTextView
                            toast.show()
                        }
                    }
                }
            }
            3 -> {
                // Opening the camera list also hides the history list. Kind 0 does not do the
                // reverse, so opening history leaves the camera list as it was.
                val showCamera = fragment.rv_camera.visibility == View.VISIBLE
                if (showCamera){
                    fragment.rv_camera.visibility = View.INVISIBLE
                } else {
                    fragment.rv_history_video.visibility = View.INVISIBLE
                    fragment.rv_camera.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * The overview's controls: every branch casts target to RobotOverviewFragment.
     */
    private fun onOverviewClick(view: View?) {
        // Kinds 2, 3, 9 and 10 are guarded first by FastClickGuard and then by canOperate. The
        // other kinds only read views, navigate or toggle visibility.
        when (kind) {
            0 -> {
                val fragment = target as RobotOverviewFragment
                // The progress is read from the displayed TextView, so the toast repeats what the
                // overview last rendered. For example, a view text of 45% gives the clean_progress
                // string, a colon and 45%.
                val progress = fragment.requireView().findViewById<TextView>(R.id.tv_task_progress).text
                val text = "${fragment.getString(R.string.clean_progress)}:$progress"
                val toast = Toast.makeText(ToastHolder.context, text, Toast.LENGTH_SHORT)
                toast.setGravity(Gravity.CENTER, 0, 0)
                ToastHolder.toastTextView.text = text
                toast.view = ToastHolder.toastTextView
                toast.show()
            }

            1 -> {
                val fragment = target as RobotOverviewFragment
                val bundle = Bundle().apply {
                    putString("robotSn", fragment.robotSn)
                    // The plan name comes from the on-screen label, so the history search gets
                    // exactly what the user sees.
                    putString("taskName", fragment.requireView().findViewById<TextView>(R.id.tv_plan_name).text.toString())
                }
                // This navigates through the fragment's navHostFragment controller. Kind 5 instead
                // finds the controller from the clicked view.
                fragment.navHostFragment.navController.navigate(
                    R.id.searchClearHistoryFragment,
                    bundle
                )
            }

            2 -> {
                val fragment = target as RobotOverviewFragment
                if (FastClickGuard.isFastClick()) return
                if (!fragment.canOperate()) return
                // A positive currentTaskId is used as the task id. Zero or less means no task id
                // is known, so the command is sent by robotSn instead.
                if (fragment.currentTaskId > 0) {
                    // Any one of these four states makes the tap a resume; otherwise it pauses.
                    // For example, taskStatus RUNNING with supplyState FAIL still resumes.
                    if (fragment.supplyState == "PAUSE" ||
                        fragment.supplyState == "FAIL" ||
                        fragment.taskStatus == "PAUSE" ||
                        fragment.navigationState == "PAUSE"
                    ) {
                        // The coroutine uses only these locals, not the fragment. GlobalScope is
                        // not tied to the fragment's lifecycle, so the request continues after the
                        // screen closes.
                        val viewModel = fragment.viewModel
                        val taskId = fragment.currentTaskId
                        GlobalScope.launch(Dispatchers.IO) {
                            viewModel.resumeCurrentTask(taskId)
                        }
                    } else {
                        val viewModel = fragment.viewModel
                        val taskId = fragment.currentTaskId
                        GlobalScope.launch(Dispatchers.IO) {
                            viewModel.pauseTaskCoroutine(taskId)
                        }
                    }
                } else {
                    // This is the same resume-or-pause choice, but addressed by robotSn with
                    // userPhone as the op-code string RESUME_TASK or PAUSE_TASK.
                    if (fragment.supplyState == "PAUSE" ||
                        fragment.supplyState == "FAIL" ||
                        fragment.taskStatus == "PAUSE" ||
                        fragment.navigationState == "PAUSE"
                    ) {
                        fragment.viewModel.sendOpCodeCleanTaskMessage(
                            fragment.robotSn,
                            "RESUME_TASK",
                            fragment.userPhone
                        )
                    } else {
                        fragment.viewModel.sendOpCodeCleanTaskMessage(
                            fragment.robotSn,
                            "PAUSE_TASK",
                            fragment.userPhone
                        )
                    }
                }
            }

            3 -> {
                val fragment = target as RobotOverviewFragment
                if (FastClickGuard.isFastClick()) return
                if (!fragment.canOperate()) return
                // Skipping a clean area is refused during a supply or navigation task. Each case
                // shows its own toast and returns before any command is sent.
                if (fragment.taskType == WorkMode.SUPPLY) {
                    val text = fragment.getString(R.string.toast_robot_supply)
                    val toast = Toast.makeText(ToastHolder.context, text, Toast.LENGTH_SHORT)
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    ToastHolder.toastTextView.text = text
                    toast.view = ToastHolder.toastTextView
                    toast.show()
                    return
                }
                if (fragment.taskType == WorkMode.NAVIGATION) {
                    val text = fragment.getString(R.string.toast_robot_navigation)
                    val toast = Toast.makeText(ToastHolder.context, text, Toast.LENGTH_SHORT)
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    ToastHolder.toastTextView.text = text
                    toast.view = ToastHolder.toastTextView
                    toast.show()
                    return
                }
                // With a positive task id the skip goes through ignoreCleanAreaCoroutine, and the
                // return keeps the SKIP_TASK_BLOCK op-code below from also being sent.
                if (fragment.currentTaskId > 0) {
                    val viewModel = fragment.viewModel
                    val taskId = fragment.currentTaskId
                    GlobalScope.launch(Dispatchers.IO) {
                        viewModel.ignoreCleanAreaCoroutine(taskId)
                    }
                    return
                }
                fragment.viewModel.sendOpCodeCleanTaskMessage(
                    fragment.robotSn,
                    "SKIP_TASK_BLOCK",
                    fragment.userPhone
                )
            }

            4 -> {
                val fragment = target as RobotOverviewFragment
                // The same button opens and closes the exceptions popup. On close, the label is
                // refilled from warn_notice_expand formatted with the exception count; for
                // example, 3 exceptions put 3 into its placeholder.
                if (fragment.popupWindow.isShowing) {
                    fragment.popupWindow.dismiss()
                    (fragment.requireView().findViewById<TextView>(R.id.tv_robot_exception) as MarqueeTextView).text =
                        String.format(
                            fragment.getString(R.string.warn_notice_expand),
                            fragment.exceptions.size
                        )
                } else {
                    fragment.showExceptionPopup()
                }
            }

            5 -> {
                val fragment = target as RobotOverviewFragment
                // The fragment's mainBar is shown again before this screen is left.
                fragment.mainBar.apply {
                    visibility = View.VISIBLE
                }
                // The clicked view is used to find the NavController, so a null view throws a
                // NullPointerException here.
                Navigation.findNavController(view!!).navigateUp()
            }

            // Kinds 6, 7 and 8 each open a detail screen with robotSn and nickname. Kind 6 adds
            // project_id, kind 7 adds project_id, model_num and software_version_configuration,
            // and kind 8 adds the online flag.
            6 -> {
                val fragment = target as RobotOverviewFragment
                val bundle = Bundle().apply {
                    putString("robotSn", fragment.robotSn)
                    putString("nickname", fragment.nickName)
                    putLong("project_id", fragment.projectId)
                }
                fragment.navHostFragment.navController.navigate(
                    R.id.CleanTimesDetailFragment,
                    bundle
                )
            }

            7 -> {
                val fragment = target as RobotOverviewFragment
                val bundle = Bundle().apply {
                    putString("robotSn", fragment.robotSn)
                    putString("nickname", fragment.nickName)
                    putLong("project_id", fragment.projectId)
                    putString("model_num", fragment.modelNum)
                    putString("software_version_configuration", fragment.softwareVersion)
                }
                fragment.navHostFragment.navController.navigate(
                    R.id.CleanMileageDetailFragment,
                    bundle
                )
            }

            8 -> {
                val fragment = target as RobotOverviewFragment
                val bundle = Bundle().apply {
                    putString("robotSn", fragment.robotSn)
                    putString("nickname", fragment.nickName)
                    putBoolean("online", fragment.isOnline)
                }
                fragment.navHostFragment.navController.navigate(R.id.batteryFragment, bundle)
            }

            9 -> {
                val fragment = target as RobotOverviewFragment
                if (FastClickGuard.isFastClick()) return
                if (!fragment.canOperate()) return
                // flag becomes true when the current time falls inside a stored non-work period
                // that applies now. Then a NonWorkDialog is shown instead of opening the
                // NonWorkFragment list.
                var flag = false
                if (fragment.nonWorkList.isNotEmpty()) {
                    // Both dates use DateUtils' date format. beginDate is compared with them by
                    // string equality, so it must use that same format.
                    val dateToday = DateUtils.helper.formatMillis(
                        System.currentTimeMillis(),
                        DateUtils.helper.getDateFormat()
                    )
                    val dateYesterday = DateUtils.helper.formatMillis(
                        Calendar.getInstance().apply { add(Calendar.DATE, -1) }.timeInMillis,
                        DateUtils.helper.getDateFormat()
                    )
                    var currentTime: String
                    // currentTime is zero-padded to HH:mm so that plain string comparison orders
                    // times correctly. For example, 9:05 becomes 09:05, which sorts before 10:00.
                    Calendar.getInstance().apply {
                        val hour = this.get(Calendar.HOUR_OF_DAY)
                        val minute = this.get(Calendar.MINUTE)
                        currentTime =
                            (if (hour < 10) "0$hour" else hour.toString()) + ":" + (if (minute < 10) "0$minute" else minute.toString())
                    }
                    // One try covers the whole loop. A period whose time or date cannot be parsed
                    // stops the checks of all later periods, and flag keeps the value it had
                    // reached.
                    try {
                        // For example, start 22:00 and end 06:00 makes endTime 30:00, so at 23:15
                        // the test 22:00 <= 23:15 < 30:00 holds. At 02:00 the afterMidnight rule
                        // matches instead.
                        fragment.nonWorkList.forEach { vo ->
                            // An end time before the start time lies on the next day
                            val endTime: String =
                                if (vo.endTime >= vo.startTime) vo.endTime else vo.endTime.split(":")[0].toInt()
                                    .plus(24).toString() + ":" + vo.endTime.split(":")[1]
                            // An overnight period also covers the time after midnight before its end;
                            // that part belongs to the day the period began on.
                            val afterMidnight = vo.endTime < vo.startTime && currentTime < vo.endTime
                            // At 02:00 in that example period, the period is checked against
                            // yesterday's date, because it began the evening before.
                            val day = if (afterMidnight) dateYesterday else dateToday
                            val inPeriod = afterMidnight || (currentTime >= vo.startTime && currentTime < endTime)
                            // repeatType 0 matches only when beginDate equals that day. repeatType
                            // 1 matches when the day's weekday is listed in repeatShow. Any other
                            // repeatType never sets flag.
                            if (vo.repeatType == 0 &&
                                inPeriod &&
                                vo.beginDate == day
                            ) {
                                flag = true
                            } else if (vo.repeatType == 1 &&
                                inPeriod &&
                                (Calendar.getInstance()
                                    .run {
                                        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so
                                        // minus 1 gives 0 to 6. For example, a Monday yields 1,
                                        // which is looked up as "1" in repeatShow.
                                        time = DateUtils.helper.getDateFormat()
                                            .parse(day)
                                        get(Calendar.DAY_OF_WEEK)
                                    } - 1).let { day: Int ->
                                    vo.repeatShow.contains(
                                        day.toString()
                                    )
                                }
                            ) {
                                flag = true
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                if (flag) {
                    NonWorkDialog(
                        fragment.requireContext(),
                        NavigateToDetailAction(fragment)
                    ).show()
                } else {
                    val bundle = Bundle().apply {
                        putLong("project_id", fragment.projectId)
                        putString("robotSn", fragment.robotSn)
                        putString("nickname", fragment.nickName)
                    }
                    fragment.navHostFragment.navController.navigate(
                        R.id.NonWorkFragment,
                        bundle
                    )
                }
            }

            10 -> {
                val fragment = target as RobotOverviewFragment
                if (FastClickGuard.isFastClick()) return
                if (!fragment.canOperate()) return
                // A supply task that has not ended or failed is not started again. SUPPLYING opens
                // cleanController, NAVIGATION only updates the supply view, and any other supply
                // state shows a toast.
                if (fragment.taskType == WorkMode.SUPPLY &&
                    fragment.supplyState != "END" &&
                    fragment.supplyState != "FAIL"
                ) {
                    when (fragment.supplyState) {
                        "SUPPLYING" -> fragment.cleanController.show()
                        "NAVIGATION" -> fragment.supplyController
                            .setViewStatus(SupplyState.NAVIGATION)

                        else -> {
                            val text = fragment.getString(R.string.toast_robot_auto_supply)
                            val toast = Toast.makeText(ToastHolder.context, text, Toast.LENGTH_SHORT)
                            toast.setGravity(Gravity.CENTER, 0, 0)
                            ToastHolder.toastTextView.text = text
                            toast.view = ToastHolder.toastTextView
                            toast.show()
                        }
                    }
                } else if (fragment.taskStatus == "RUNNING" ||
                    fragment.taskStatus == "PAUSE"
                ) {
                    // The view switches to NAVIGATION before the request is sent. The request is
                    // keyed by task id when it is positive, else by robotSn. A null or empty
                    // robotSn sends nothing, but the view has still changed.
                    fragment.supplyController.setViewStatus(SupplyState.NAVIGATION)
                    if (fragment.currentTaskId > 0) {
                        val viewModel = fragment.viewModel
                        val taskId = fragment.currentTaskId
                        GlobalScope.launch(Dispatchers.IO) {
                            viewModel.remoteTaskGoToSupplyDepot(
                                taskId
                            )
                        }
                    } else {
                        val viewModel = fragment.viewModel
                        val robotSn = fragment.robotSn
                        if (!robotSn.isNullOrEmpty()) {
                            GlobalScope.launch(Dispatchers.IO) {
                                viewModel.goToSupplyDepotCoroutine(robotSn)
                            }
                        }
                    }
                } else {
                    // With no supply task in progress and no running or paused task, a new remote
                    // task is queued with addRemoteTask, built from userPhone and robotSn. The
                    // view again switches to NAVIGATION first.
                    fragment.supplyController.setViewStatus(SupplyState.NAVIGATION)
                    val remoteControl = RemoteControl(
                        fragment.userPhone,
                        fragment.robotSn,
                        "",
                        "",
                        taskName = "\u8865\u7ed9\u4efb\u52a1",
                        taskType = 1,
                        electricity = 100
                    )
                    fragment.viewModel.addRemoteTask(remoteControl)
                }
            }

            11 -> {
                val fragment = target as RobotOverviewFragment
                // This toggles the task-control panel between VISIBLE and GONE. Kind 12 only ever
                // closes it.
                val isVisible =
                    fragment.requireView().findViewById<LinearLayout>(R.id.ll_control_task).visibility == View.VISIBLE
                if (isVisible) {
                    fragment.requireView().findViewById<LinearLayout>(R.id.ll_control_task).visibility = View.GONE
                } else {
                    fragment.requireView().findViewById<LinearLayout>(R.id.ll_control_task).visibility = View.VISIBLE
                }
            }

            12 -> {
                val fragment = target as RobotOverviewFragment
                fragment.requireView().findViewById<LinearLayout>(R.id.ll_control_task).visibility =
                    View.GONE
            }

            13 -> {
                val fragment = target as RobotOverviewFragment
                // As in kind 0, the toast echoes on-screen text, here the clean-cover label after
                // the clean_model string and a colon.
                val cover = fragment.requireView().findViewById<TextView>(R.id.tv_clean_cover).text
                val text = "${fragment.getString(R.string.clean_model)}:$cover"
                val toast = Toast.makeText(ToastHolder.context, text, Toast.LENGTH_SHORT)
                toast.setGravity(Gravity.CENTER, 0, 0)
                ToastHolder.toastTextView.text = text
                toast.view = ToastHolder.toastTextView
                toast.show()
            }
        }
    }
}
