/*
 * Binds each robot row from live MQTT state kept in three public maps, keyed by full topic
 * strings, that hold online flags, status reports and real-time task data. For each robot, convert
 * subscribes to the online, status and task topics while the matching entry is missing. It then
 * derives the status text, progress, fault line and battery display. convert only reads these
 * maps, so a row changes once a value is stored under its topic and the row is bound again.
 */
package com.robot.appa.robot.adapter

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.TextView

import com.hivemq.client.mqtt.datatypes.MqttQos
import com.robot.appa.R
import com.robot.appa.network.mqtt.MqttClientProxy
import com.robot.appa.network.mqtt.bean.MqttMessage
import com.robot.appa.robot.bean.RealTimeTaskInfo
import com.robot.appa.robot.bean.RobotInfo
import com.robot.appa.robot.bean.RobotStatusInfo
import com.robot.appa.viewmodel.recyclerview.CommonViewHolder
import com.robot.appa.widget.BatteryView
import com.robot.appa.widget.TaskProgress

import java.util.UUID

import org.json.JSONObject

import com.robot.appa.viewmodel.recyclerview.CommonRecyclerViewAdapter

class RobotAdapter(private val context: Context, robots: MutableList<RobotInfo>) :
    CommonRecyclerViewAdapter<RobotInfo>(context, R.layout.recycler_item_robot, robots) {
    /**
     * Keyed by the full status topic, not the serial number, so lookups must build the same
     * "flw/robot/<sn>/status/data" string.
     */
    val robotStatusMap = hashMapOf<String, RobotStatusInfo>()

    val robotOnlineMap = hashMapOf<String, Boolean>()

    val robotTaskMap = hashMapOf<String, RealTimeTaskInfo>()
    override fun convert(holder: CommonViewHolder, item: RobotInfo, position: Int) {
        holder.setText(R.id.tv_robot_name, item.nickname)
        val tvStatus = holder.getView<TextView>(R.id.tv_robot_status)
        val tvFault = holder.getView<TextView>(R.id.tv_fault)
        val tvBattery = holder.getView<TextView>(R.id.tv_battery)
        val batteryView = holder.getView<BatteryView>(R.id.widget_battery_view)
        val taskProgress = holder.getView<TaskProgress>(R.id.robot_task_progress)


        val mqttOnlineTopic = "flw/robot/${item.robotSn}/online/data"
        Log.d("RobotAdapter", "robotOnlineMap->${robotOnlineMap[mqttOnlineTopic]},$mqttOnlineTopic")
        // While no online flag is stored for this topic, every bind subscribes again and sends an
        // empty-payload message to the same topic, so scrolling repeats both calls until an entry
        // appears.
        if (robotOnlineMap[mqttOnlineTopic] == null) {
            val subscribeMsg = MqttMessage(mqttOnlineTopic, "")
            MqttClientProxy.getInstance().subscribe(subscribeMsg)
            MqttClientProxy.getInstance().sendMessage(subscribeMsg)
        }


        val mqttStatusTopic = "flw/robot/${item.robotSn}/status/data"
        if (robotStatusMap[mqttStatusTopic] == null) {

            val subscribeMsg = MqttMessage(mqttStatusTopic, "")
            MqttClientProxy.getInstance().subscribe(subscribeMsg)
            MqttClientProxy.getInstance().sendMessage(subscribeMsg)
        }


        val mqttRealTask = "flw/robot/${item.robotSn}/task/data"
        if (robotTaskMap[mqttRealTask] == null) {

            val subscribeMsg = MqttMessage(mqttRealTask, "")
            MqttClientProxy.getInstance().subscribe(subscribeMsg)
            MqttClientProxy.getInstance().sendMessage(subscribeMsg)
        }

        //设置任务进度
        taskProgress.setProgress(item.progress)
        //设置电量
        batteryView.setPower(item.battery)


        // The live status overwrites item.status and item.online. A missing status gives an empty
        // string and a missing online flag means offline.
        val statusInfo = robotStatusMap[mqttStatusTopic]
        item.status = statusInfo?.status ?: ""
        val isOnline = robotOnlineMap[mqttOnlineTopic] ?: false
        item.online = isOnline

        //设置机器人工作状态
        if (!item.online) {
            // Offline wins over any status: the fault line is hidden and progress is reset to 0 on
            // both the item and the widget.
            tvFault.visibility = View.INVISIBLE
            item.progress = 0
            taskProgress.setProgress(item.progress)
            tvStatus.text = context.getString(R.string.robot_tx_offline)
        } else if (item.status.length > 0) {
            // An empty status leaves the status text as it was, and a status string outside the
            // three cases below also changes nothing.
            tvFault.visibility = View.INVISIBLE
            when (item.status) {
                "IDLE" -> {
                    tvStatus.text = context.getString(R.string.robot_tx_idle)
                }
                "WORKING" -> {
                    val realDetailTaskInfo = robotTaskMap[mqttRealTask]
                    if (statusInfo?.mode == "MODE_AUTO") {
                        tvStatus.text = context.getString(R.string.robot_tx_auto_clean)
                    }
                    // In auto mode the progress changes only once task progress is above
                    // 0.
                    if (statusInfo?.mode == "MODE_AUTO" && (realDetailTaskInfo?.progress
                            ?: 0) > 0
                    ) {
                        item.progress = realDetailTaskInfo?.progress ?: 0
                        taskProgress.setProgress(item.progress)
                    }
                    if (statusInfo?.mode == "MODE_MANUAL") {
                        tvStatus.text = context.getString(R.string.robot_tx_manual_clean)
                    }
                }
                "FAULT" -> {
                    tvStatus.text = context.getString(R.string.robot_tx_fault)
                    // Only a non-empty fault collection is shown, with square brackets stripped
                    // from its string form, so "[E1, E2]" displays as "E1, E2".
                    val faults = statusInfo?.exception?.exception
                    if (!faults.isNullOrEmpty()) {
                        item.fault = faults.toString()
                        tvFault.visibility = View.VISIBLE
                        tvFault.text = item.fault.replace("[", "").replace("]", "")
                    }
                }
            }

        }


        //设置电池电量

        statusInfo?.battery?.let {
            // The lambda ends in an assignment and so returns Unit, which means the ?: branch
            // below runs only when the status or its battery is null.
            item.battery = it.battery
            tvBattery.visibility = View.VISIBLE
            batteryView.visibility = View.VISIBLE
            batteryView.setPower(it.battery)
            tvBattery.text = "${it.battery}%"
        } ?: apply {
            // Without live battery data both the gauge and the percentage are hidden, even though
            // setPower was already called with the item's stored value.
            batteryView.visibility = View.GONE
            tvBattery.visibility = View.GONE
        }
    }

    /**
     * 恢复任务
     */
    private fun sendOptCleanTaskMessage(robotSn: String, phone: String) {

        // Builds a RESUME_TASK envelope with a fresh random op_id on each call, the current time
        // in milliseconds, direction C2R, the phone as sender, robotSn as receiver and an empty
        // op_data object.
        val jsonPayload = JSONObject()

        jsonPayload.put("op_category", "CLEANING_TASK")
        jsonPayload.put("op_code", "RESUME_TASK")
        jsonPayload.put("op_id", UUID.randomUUID().toString())
        jsonPayload.put("timestamp", System.currentTimeMillis())
        jsonPayload.put("msg_direction", "C2R")
        jsonPayload.put("from", phone)
        jsonPayload.put("to", robotSn)
        val op_data = JSONObject()
        jsonPayload.put("op_data", op_data)
        val topic = "flw/robot/${robotSn}/task/command"
        val payload = jsonPayload.toString()
        // Sent to the robot's task/command topic at MQTT QoS 2, the exactly-once delivery level.
        val qoS = MqttQos.EXACTLY_ONCE
        val msg = MqttMessage(topic, payload, qoS, false)
        Log.d("RobotAdapter", "sendOptCleanTaskMessage->$msg")
        MqttClientProxy.getInstance().sendMessage(msg)
    }

}
