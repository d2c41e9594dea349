/*
 * Shows an organisation's robots in a list, loading through RobotViewModel and showing the result
 * or an empty view when the API callbacks arrive. A load starts on the first resume, on a swipe,
 * or when an "org_id" event comes over LiveEventBus, and each one carries the current orgId. The
 * refresh and list setup run in onViewCreated before onResume creates the view model, so a null
 * view model also marks the first pass. MQTT messages from MqttServerViewModel fill the adapter's
 * online, status and task maps by topic, then redraw rows whose robotSn matches the topic's
 * serial.
 */
package com.robot.appa.robot

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.robot.appa.R
import com.robot.appa.network.mqtt.viewmodel.MqttServerViewModel
import com.robot.appa.robot.adapter.RobotAdapter
import com.robot.appa.robot.bean.RealTimeTaskInfo
import com.robot.appa.robot.bean.Robot
import com.robot.appa.robot.bean.RobotInfo
import com.robot.appa.robot.bean.RobotStatusInfo
import com.robot.appa.robot.viewmodles.RobotViewModel
import com.robot.appa.utils.GsonHelper
import com.robot.appa.utils.InjectorUtils
import com.robot.appa.utils.ToastUtils
import com.robot.appa.viewmodel.baseView.BaseFragment
import org.json.JSONObject

class RobotFragment : BaseFragment() {
    private val TAG = RobotFragment::class.java.simpleName
    /**
     * Inflated once and returned on every later onCreateView, so listeners and the adapter set on
     * it stay in place when the view is recreated.
     */
    private var contentView: View? = null

    /**
     * Stays 0 until an "org_id" event arrives, and is copied into the view model before every
     * load.
     */
    var orgId = 0L

    companion object {
        fun newInstance(): Fragment {
            val args = Bundle()
            val fragment = RobotFragment()
            fragment.arguments = args
            return fragment
        }
    }
    /**
     * Null until the first onResume, so onViewCreated and onResume use it to tell a first pass
     * from a later one.
     */
    private var robotViewModel: RobotViewModel? = null
    private val robotAdapter: RobotAdapter by lazy {  RobotAdapter(requireContext(),
        arrayListOf()
    ) }
    private val mqttServerViewModel by viewModels<MqttServerViewModel> {
        InjectorUtils.providerMqttServerViewModel()
    }
    /**
     * Replaced only by a response with status 200, and its positions are the adapter rows that
     * MQTT updates notify by index.
     */
    private var robotList: MutableList<RobotInfo> = mutableListOf<RobotInfo>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_robot, container, false)
        }
        return contentView!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On a later pass the cached contentView still has its refresh listener and adapter, so
        // setting them up again is skipped.
        if (robotViewModel == null) {
            setSwipeRefresh()
            setRvAdapter()
        }
        subscribeOrgIdMessage()
    }

    @SuppressLint("RestrictedApi")
    private fun subscribeOrgIdMessage() {
        // If the event comes before onResume has created the view model, the safe calls only store
        // orgId and start the spinner, and the first onResume then loads with that orgId.
        LiveEventBus.get<Int>("org_id").observe(viewLifecycleOwner, Observer { obj: Int? ->
            val swipeRefreshLayout = (view!!.findViewById(R.id.refresh_robot) as SwipeRefreshLayout)
            swipeRefreshLayout.isRefreshing = true
            orgId = obj!!.toLong()
            robotViewModel?.orgId = orgId
            robotViewModel?.loadData()
        })
    }

    /**
     * 设置下拉刷新参数
     */
    private fun setSwipeRefresh() {
        (view!!.findViewById(R.id.refresh_robot) as SwipeRefreshLayout).setColorSchemeColors(
            ContextCompat.getColor(
                requireContext(),
                R.color.color_theme
            )
        )
        (view!!.findViewById(R.id.refresh_robot) as SwipeRefreshLayout).setOnRefreshListener {
            // A swipe reloads with the last orgId received, or 0 if no "org_id" event has come
            // yet.
            robotViewModel?.orgId = orgId
            robotViewModel?.loadData()
        }
    }

    /**
     * 初始化适配器
     */
    private fun setRvAdapter() {
        ((view!!.findViewById<View>(R.id.rv_robot) as RecyclerView).itemAnimator
                as SimpleItemAnimator).supportsChangeAnimations = false
        (view!!.findViewById<View>(R.id.rv_robot) as RecyclerView).layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        (view!!.findViewById<View>(R.id.rv_robot) as RecyclerView).adapter = robotAdapter
    }

    /**
     * Online, status and task updates fill their maps and redraw every row whose serial
     * matches.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The three checks are independent, so a topic whose text holds both "status" and "task"
        // is parsed and stored by both branches.
        mqttServerViewModel.result.observe(viewLifecycleOwner, Observer {
            Log.d(TAG, "服务端mqtt消息->${it}")

            // The serial is the third "/" segment, so for a topic like "x/y/SN1/online" it is
            // "SN1", and the topic needs at least three segments. The map is keyed by the whole
            // topic, not by the serial.
            if (it.topic.contains("online") && it.body.isNotEmpty()) {
                val body = JSONObject(it.body)
                // optBoolean gives false when the body has no "online" key, so such a message
                // marks the robot offline.
                robotAdapter.robotOnlineMap[it.topic] = body.optBoolean("online")
                for (position in 0 until robotList.size) {
                    if (it.topic.split("/")[2] == robotList[position].robotSn) {
                        robotAdapter.notifyItemChanged(position)
                    }
                }
            }

            if (it.topic.contains("status") && it.body.isNotEmpty()) {
                val robotStatusInfo = GsonHelper.getInstance().fromJson(it.body,RobotStatusInfo::class.java)
                robotAdapter.robotStatusMap[it.topic] = robotStatusInfo
                for (position in 0 until robotList.size) {
                    if (it.topic.split("/")[2] == robotList[position].robotSn) {
                        robotAdapter.notifyItemChanged(position)
                    }
                }
            }

            // Like the status branch, this stores the parsed body by its full topic and leaves
            // drawing it to the adapter's notified rows.
            if (it.topic.contains("task") && it.body.isNotEmpty()) {
                val realTimeTaskInfo = GsonHelper.getInstance().fromJson(it.body,RealTimeTaskInfo::class.java)
                robotAdapter.robotTaskMap[it.topic] = realTimeTaskInfo
                for (position in 0 until robotList.size) {
                    if (it.topic.split("/")[2] == robotList[position].robotSn) {
                        robotAdapter.notifyItemChanged(position)
                    }
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // The view model is created and loaded only on the first resume, while the observer
        // registration below runs on every resume.
        if (robotViewModel == null) {
            (view!!.findViewById(R.id.refresh_robot) as SwipeRefreshLayout).isRefreshing = true
            robotViewModel = createViewModel(RobotViewModel::class.java)
            robotViewModel!!.orgId = orgId
            robotViewModel!!.loadData()
        }
        registerViewModelObserver(robotViewModel!!)
    }

    /**
     * The spinner stops before parsing, so it ends even when the status is not 200 and the
     * previous list is shown again.
     */
    override fun onApiSuccessCallBack(data: String) {
        super.onApiSuccessCallBack(data)
        (view!!.findViewById(R.id.refresh_robot) as SwipeRefreshLayout).isRefreshing = false
            val robots = GsonHelper.getInstance().fromJson(data,Robot::class.java)
            if (robots.status == 200) {
                robotList = robots.robotList as MutableList<RobotInfo>
            }
            // With an empty list the empty view is shown in place of the list and the adapter is
            // cleared.
            if (robotList.isNotEmpty()) {
                // The views are switched only when the list was hidden, such as after an empty
                // result.
                if ((view!!.findViewById(R.id.rv_robot) as RecyclerView).visibility != View.VISIBLE) {
                    (view!!.findViewById(R.id.rv_robot) as RecyclerView).visibility = View.VISIBLE
                    (view!!.findViewById(R.id.ll_empty_data) as LinearLayout).visibility =
                        View.GONE
                }
                robotAdapter.update(robotList)
            } else {
                (view!!.findViewById(R.id.rv_robot) as RecyclerView).visibility = View.GONE
                (view!!.findViewById(R.id.ll_empty_data) as LinearLayout).visibility =
                    View.VISIBLE
                robotAdapter.update(robotList)
            }
        }

    /**
     * A failed load only stops the spinner and shows a toast, so the rows already shown stay as
     * they are.
     */
    override fun onApiErrorCallBack(error: String) {
        super.onApiErrorCallBack(error)
        (view!!.findViewById(R.id.refresh_robot) as SwipeRefreshLayout).isRefreshing = false
        ToastUtils.showToast(getString(R.string.toast_data_fail))
    }

    /**
     * Because contentView is reused, the spinner is stopped here so a recreated view does not open
     * still refreshing.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (view!!.findViewById(R.id.refresh_robot) as SwipeRefreshLayout).isRefreshing = false
    }
}
