/*
 * Receives callbacks from the push SDK and turns pass-through messages into Push objects broadcast
 * inside the app. Only onReceiveMessageData does real work. It acknowledges the message to the
 * SDK, decodes the payload bytes as UTF-8 JSON and parses them with the shared Gson instance. It
 * then posts the result on the "push" LiveEventBus channel, where any observer of that key
 * receives it. The other callbacks, including notification arrival and clicks, only write to the
 * log.
 */
package com.robot.appa.notices.push

import android.content.Context
import android.util.Log

import com.igexin.sdk.GTIntentService
import com.igexin.sdk.PushManager
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage
import com.jeremyliao.liveeventbus.LiveEventBus
import com.robot.appa.notices.bean.Push
import com.robot.appa.utils.GsonHelper

class NoticeIntentService : GTIntentService() {
    private val TAG = "NoticeIntentService"
    override fun onReceiveServicePid(context: Context?, pid: Int) {
        Log.d(this.TAG, "onReceiveServicePid -> $pid")

    }

    override fun onReceiveClientId(context: Context?, clientId: String?) {
        Log.d(this.TAG, "onReceiveClientId -> $clientId")

    }

    override fun onReceiveMessageData(context: Context?, message: GTTransmitMessage?) {
        Log.d(this.TAG, "onReceiveMessageData -> $message")
        // A null message is ignored, so nothing is acknowledged or posted.
        if (message != null) {
            val appId = message.appid
            val taskId = message.taskId
            val messageId = message.messageId
            val payload = message.payload
            val pkg = message.pkgName
            val cid = message.clientId
            // Report receipt of the pass-through message back to the push SDK
            val result = PushManager.getInstance().sendFeedbackMessage(context, taskId, messageId, 90001)
            // The feedback call's boolean outcome is only logged, and the payload is processed
            // whether it succeeded or not.
            Log.d(
                this.TAG,
                "call sendFeedbackMessage = " + (if (result) "success" else "failed")
            )
            Log.d(
                this.TAG,
                ("appid = " + appId + " taskid = " + taskId + " messageid = " + messageId + " pkg = " + pkg + " cid = " + cid).trimIndent()
            )
            var data = String(payload, Charsets.UTF_8)
            Log.d(this.TAG, "receiver payload = $data")
            val push = GsonHelper.getInstance().fromJson(data, Push::class.java)
            Log.d(this.TAG, "receiver push = $push")
            // Subscribers to the "push" key receive the parsed Push object rather than the raw
            // payload text.
            LiveEventBus.get("push").post(push)
        }
    }

    override fun onReceiveOnlineState(context: Context?, online: Boolean) {
        Log.d(this.TAG, "onReceiveOnlineState -> $online")
    }

    override fun onReceiveCommandResult(context: Context?, cmdMessage: GTCmdMessage?) {
        Log.d(this.TAG, "onReceiveCommandResult -> $cmdMessage")
    }

    override fun onNotificationMessageArrived(context: Context?, msg: GTNotificationMessage?) {
        Log.d(
            this.TAG,
            "onNotificationMessageArrived->title:" + msg?.title + ",content:" + msg?.content
        )

    }

    /**
     * Clicks are only logged, and no screen is opened here.
     */
    override fun onNotificationMessageClicked(context: Context?, msg: GTNotificationMessage?) {
        Log.d(
            this.TAG,
            "onNotificationMessageClicked->title:" + msg?.title + ",content:" + msg?.content
        )

    }
}
