/*
 * Shows one robot's detail screen: serial number, name, model and, when enabled by an argument,
 * its software versions, with actions to rename, remove, copy the serial and upload logs.
 * Navigation arguments feed lazy properties. The activity-scoped RobotViewModel fetches versions
 * and carries removal results, which observers registered in onActivityCreated turn into text,
 * toasts and navigation. onResume starts a version fetch, and onViewCreated wires the click
 * handlers, including a hidden triple-click toggle for the app version and log upload. Name
 * changes arrive through a sticky LiveEventBus channel, and onDestroyView resets that channel.
 */
package com.robot.appa.robot.view

import android.app.DatePickerDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.robot.appa.BuildConfig
import com.robot.appa.R
import com.robot.appa.common.base.BaseFragment
import com.robot.appa.network.http.net.DataState
import com.robot.appa.robot.viewmodel.RobotViewModel
import com.robot.appa.robot.viewmodel.RobotViewModelFactory
import com.robot.appa.widget.LoadingDialog
import com.robot.appa.widget.MarqueeTextView
import app.controller.CommonDialog
import app.util.DialogClickListener
import app.util2.ChartViewUtils
import app.robot.action.uploadRobotLog
import app.util.FastClickGuard
import app.util.ToastHolder
import app.chart.AppConfig
import app.chart.Role
import app.robot.repository.coroutines.SharedInstanceHolder
import app.robot.listener.RobotSubmitAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.Calendar
import java.util.Locale

class RobotMoreInfoFragment : BaseFragment() {

    private val robotName by lazy { arguments?.getString("nickname") }
    val robotSn by lazy {
        arguments?.getString("robotSn")
    }
    private val modelNum by lazy {
        arguments?.getString("model_num")
    }
    /**
     * Kept as a string rather than a boolean. onResume fetches only on exactly "true", while
     * onViewCreated enables pull-to-refresh for anything but "false". So any other value gets a
     * refresh listener but has its version section hidden on resume. A missing argument defaults
     * to "false".
     */
    private val softwareVersionConfig by lazy {
        arguments?.getString("software_version_configuration") ?: "false"
    }
    /**
     * Null arguments give 0 through the elvis operator, and a Bundle without the key also returns
     * 0 from getLong.
     */
    val projectId by lazy {
        arguments?.getLong("project_id") ?: 0L
    }
    /**
     * Read once on first access, so a user change after that is not seen; 0 stands in when no user
     * is logged in.
     */
    val userId by lazy { AppConfig.currentUser?.id ?: 0L }
    /**
     * Built on first use, so requireContext() runs only once the fragment is attached.
     */
    val loadingDialog by lazy {
        LoadingDialog(requireContext(), 10 * 1000L)
    }

    /**
     * Scoped to the activity, so the flags and LiveData set here are shared with other fragments
     * of the same activity and outlive this screen.
     */
    val viewModel by activityViewModels<RobotViewModel> {
        RobotViewModelFactory(SharedInstanceHolder.companion.getInstance())
    }
    private val navHostFragment by lazy {
        // The cast throws if the activity has no nav_host.
        activity?.supportFragmentManager?.findFragmentById(R.id.nav_host) as NavHostFragment
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both outcomes stop the refresh spinner. On success with null data the version fields
        // keep their previous text. Loading or other states do nothing.
        viewModel.robotVersion.observe(viewLifecycleOwner, Observer {
            when (it.dataState) {
                DataState.STATE_SUCCESS -> {
                    view?.findViewById<SwipeRefreshLayout>(R.id.refresh_more_info)
                        ?.isRefreshing = false
                    val list = it?.data
                    if (list != null) {
                        view?.findViewById<TextView>(R.id.tv_soft_version)?.text =
                            list.softwareVersion
                        view?.findViewById<TextView>(R.id.tv_algorithm_version)?.text =
                            list.algorithmVersion
                        view?.findViewById<TextView>(R.id.tv_app_version)?.text = list.appVersion
                        view?.findViewById<TextView>(R.id.tv_firmware_version)?.text =
                            list.firmwareVersion
                    }
                }

                DataState.STATE_FAILED, DataState.STATE_ERROR -> {
                    view?.findViewById<SwipeRefreshLayout>(R.id.refresh_more_info)
                        ?.isRefreshing = false
                    val contentStr = getString(R.string.toast_soft_fail)
                    // Toasts here reuse ToastHolder's shared text view as their custom view, so
                    // the same pattern appears for every message in this class.
                    val toast = Toast.makeText(
                        ToastHolder.context, contentStr, Toast.LENGTH_SHORT
                    )
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    ToastHolder.toastTextView.text = contentStr
                    toast.view = ToastHolder.toastTextView
                    toast.show()
                }

                else -> {
                }
            }
        })
        // LiveData replays its current value to a new observer, so a removal result left from an
        // earlier screen would otherwise toast and navigate up at once. Comparing by reference
        // skips exactly that replayed object and still handles every new result.
        val staleOperationResult = viewModel.operationResult.value
        viewModel.operationResult.observe(viewLifecycleOwner, Observer {
            if (it === staleOperationResult) return@Observer
            when (it.dataState) {
                DataState.STATE_SUCCESS -> {
                    loadingDialog.dismiss()
                    val contentStr = requireContext().getString(R.string.remove_device_success)
                    val toast = Toast.makeText(
                        ToastHolder.context, contentStr, Toast.LENGTH_SHORT
                    )
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    ToastHolder.toastTextView.text = contentStr
                    toast.view = ToastHolder.toastTextView
                    toast.show()
                    // After a successful removal the screen leaves and polling is re-enabled on
                    // the shared view model, for the screen underneath.
                    navHostFragment.navController.navigateUp()
                    viewModel.isPolling = true
                }

                DataState.STATE_FAILED, DataState.STATE_ERROR -> {
                    loadingDialog.dismiss()
                    // The server-supplied message is preferred, and the generic removal failure
                    // text is used only when it is null.
                    val contentStr = it.message ?: getString(R.string.toast_remove_fail)
                    val toast = Toast.makeText(
                        ToastHolder.context, contentStr, Toast.LENGTH_SHORT
                    )
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    ToastHolder.toastTextView.text = contentStr
                    toast.view = ToastHolder.toastTextView
                    toast.show()
                }

                else -> {
                }
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_more_info, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the shared flag so a later screen does not inherit a refresh in progress.
        viewModel.isRefreshing = false
        // Posts an empty name so the next robot's screen does not show a stale sticky name.
        LiveEventBus.get<String>("update_robot_name").post("")
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from the rename screen fetches the versions again.
        if (softwareVersionConfig == "true") {
            view?.findViewById<SwipeRefreshLayout>(R.id.refresh_more_info)?.isRefreshing = true
            viewModel.getRobotVersionInfo(robotSn)
        } else {
            view?.findViewById<LinearLayout>(R.id.ll_soft_version)?.visibility = View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            Navigation.findNavController(it).navigateUp()
        }
        view.findViewById<TextView>(R.id.tv_robot_sn)?.text = robotSn ?: ""
        view.findViewById<MarqueeTextView>(R.id.tv_robot_name)?.text = robotName ?: ""
        view.findViewById<TextView>(R.id.tv_model)?.text = modelNum ?: ""
        view.findViewById<SwipeRefreshLayout>(R.id.refresh_more_info)
            ?.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.color_change))
        // The refresh listener shows the spinner and fetches the versions. The spinner is stopped
        // in the robotVersion observer.
        if (softwareVersionConfig != "false") {
            view.findViewById<SwipeRefreshLayout>(R.id.refresh_more_info)
                .setOnRefreshListener {
                    view.findViewById<SwipeRefreshLayout>(R.id.refresh_more_info).isRefreshing =
                        true
                    viewModel.getRobotVersionInfo(robotSn)
                }
        }
        // Sticky observation delivers the last posted name even if it was posted before this view
        // existed. An empty name is the reset posted in onDestroyView and keeps the shown name.
        LiveEventBus.get<Any>("update_robot_name")
            .observeSticky(viewLifecycleOwner, object : Observer<Any> {
                override fun onChanged(t: Any) {
                    // Skips the empty-string reset, so the current name stays on screen.
                    if (t.toString().isEmpty()) return
                    view.findViewById<MarqueeTextView>(R.id.tv_robot_name).text = t.toString()
                }
            })
        view.findViewById<Button>(R.id.btn_remove_device).setOnClickListener {
            showRemoveDeviceDialog()
        }
        // Normal-role users lose the remove button here and are also blocked in the rename click
        // handler below.
        if (AppConfig.currentRole == Role.ROLE_NORMAL) {
            view.findViewById<Button>(R.id.btn_remove_device).visibility = View.GONE
        }
        view.findViewById<RelativeLayout>(R.id.rl_robot_name).setOnClickListener {
            if (AppConfig.currentRole == Role.ROLE_NORMAL)
                return@setOnClickListener
            // The nickname is taken from the name currently shown, so it already includes any
            // rename delivered through the event bus.
            val args = Bundle().apply {
                putString("robot_sn", robotSn)
                putString(
                    "nickname",
                    view.findViewById<MarqueeTextView>(R.id.tv_robot_name)?.text.toString()
                )
                putLong("project_id", projectId)
                putLong("user_id", userId)
            }
            Navigation.findNavController(view.findViewById<RelativeLayout>(R.id.rl_robot_name))
                .navigate(R.id.action_moreInfoFragment_to_updateRobotNameFragment, args)
        }
        // Copies whatever the serial view shows at that moment. Returning false leaves the long
        // click unconsumed.
        view.findViewById<TextView>(R.id.tv_robot_sn).setOnLongClickListener {
            val clipboard = requireContext().getSystemService(
                Context.CLIPBOARD_SERVICE
            ) as ClipboardManager
            val clip = ClipData.newPlainText("sn", view.findViewById<TextView>(R.id.tv_robot_sn).text.toString())
            clipboard.setPrimaryClip(clip)
            val contentStr = getString(R.string.toast_copied)
            val toast = Toast.makeText(
                ToastHolder.context, contentStr, Toast.LENGTH_SHORT
            )
            toast.setGravity(Gravity.CENTER, 0, 0)
            ToastHolder.toastTextView.text = contentStr
            toast.view = ToastHolder.toastTextView
            toast.show()
            false
        }

        // Hidden from the start; only the triple-click handler below makes it visible.
        view.findViewById<Button>(R.id.btn_upload_log).visibility = View.GONE
        view.findViewById<Button>(R.id.btn_upload_log).setOnClickListener {
            // Ignores clicks that FastClickGuard reports as too fast, so a double tap does not
            // open two date pickers.
            if (FastClickGuard.isFastClick()) {
                return@setOnClickListener
            }
            showDatePicker()
        }

        // These variables are captured by the click lambda and live as long as this view.
        var clickCount = 0
        var lastClickTime: Long = 0
        val tripleClickInterval = 1000L
        view.findViewById<Button>(R.id.btn_app_update).setOnClickListener {
            val currentTime = System.currentTimeMillis()

            // The gap is measured between consecutive clicks, not from the first one. Clicks at 0,
            // 900 and 1800 ms count 1, 2, 3 and toggle, while clicks at 0 and 1200 ms reset the
            // count to 1.
            if (currentTime - lastClickTime < tripleClickInterval) {
                clickCount++
            } else {
                clickCount = 1
            }

            lastClickTime = currentTime

            if (clickCount == 3) {
                val robotVersion = view.findViewById<TextView>(R.id.tv_robot_version)
                // The visibility of the version text decides the direction, and the log-upload
                // button follows it both ways.
                if (robotVersion.visibility == View.GONE) {
                    view.findViewById<Button>(R.id.btn_upload_log).visibility = View.VISIBLE
                    robotVersion.visibility = View.VISIBLE
                    view.findViewById<TextView>(R.id.tv_robot_version).text = BuildConfig.VERSION_NAME
                } else {
                    robotVersion.visibility = View.GONE
                    view.findViewById<Button>(R.id.btn_upload_log).visibility = View.GONE
                }
                // Resetting to 0 means a fourth quick click counts as 1, so another full triple
                // click is needed to toggle back.
                clickCount = 0
            }
        }
    }

    private fun showDatePicker() {
        // Anything other than "en" selects Locale.CHINA. setDefault changes the default locale for
        // the whole process, not just this dialog.
        val locale = if (AppConfig.language == "en") Locale.ENGLISH else Locale.CHINA
        Locale.setDefault(locale)
        // The picker opens on today's date.
        val c: Calendar = Calendar.getInstance()
        val dialog = DatePickerDialog(
            requireContext(),
            object : DatePickerDialog.OnDateSetListener {
                override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
                    // The picker's month is zero-based, hence the +1. Month index 2 and day 5
                    // become "03" and "05", so the log date is the year followed by "0305".
                    val strMonth =
                        if ((month + 1).toString().length == 1) {
                            "0" + (month + 1)
                        } else {
                            (month + 1).toString()
                        }
                    val strDay =
                        if (dayOfMonth.toString().length == 1) "0$dayOfMonth"
                        else dayOfMonth.toString()
                    uploadLog("$year$strMonth$strDay")
                }
            },
            c.get(Calendar.YEAR),
            c.get(Calendar.MONTH),
            c.get(Calendar.DAY_OF_MONTH)
        )
        dialog.show()
    }

    private fun showRemoveDeviceDialog() {
        val dialog = getString(R.string.dialog_tip)
        val quit_dialog = getString(R.string.dialog_remove_device)
        val cancel = getString(R.string.dialog_cancel)
        val ok = getString(R.string.dialog_confirm)
        // The listener receives this fragment, through which it can reach public members such as
        // robotSn, projectId, viewModel and loadingDialog.
        val pwdInputListener = RobotSubmitAction(this@RobotMoreInfoFragment)
        val listener = DialogClickListener(pwdInputListener)
        // The positive button gets the cancel text and the negative button the confirm text. What
        // each button does is decided by DialogClickListener.
        val dialog1 = ChartViewUtils.createMessageDialog(requireContext(), R.style.common_dialog, dialog, false).apply {
            messageView?.text = quit_dialog
            positiveButton?.text = cancel
            negativeButton?.text = ok
            this.listener = listener
        }
        dialog1.show()
    }

    /**
     * With Android's org.json, putting a null value removes the key. So a null logDate, username
     * or robotSn leaves that field out of the message instead of writing null.
     */
    fun uploadLog(logDate: String?) {
        val jsonObject = JSONObject()
        jsonObject.put("logDate", logDate)
        jsonObject.put("timestamp", System.currentTimeMillis())
        jsonObject.put("msgDirection", "C2R")
        jsonObject.put("from", AppConfig.currentUser?.username)
        jsonObject.put("to", robotSn)

        val jsonStr = jsonObject.toString()

        // Launched in the view model's scope on the IO dispatcher, so the upload is not cancelled
        // when this view is destroyed.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.uploadRobotLog(jsonStr)
        }
    }
}
