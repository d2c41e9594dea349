/*
 * Handles callbacks from the Tencent XG push SDK for registration, tag, account, attribute,
 * text-message and notification events. Most callbacks have empty bodies. Those with bodies read
 * fields from the SDK result and parse the custom content as a JSON object to look up a "key"
 * field. onTextMessage is the only one of these that does not return early on a null context. The
 * one value passed on to the rest of the app is a clicked notification's activity name, posted on
 * the LiveEventBus channel "activity_name".
 */
package com.robot.appa.push;

import android.content.Context;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.android.tpush.NotificationAction;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

public final class MessageReceiver extends XGPushBaseReceiver {

    @Override
    public void onNotificationShowedResult(Context context, XGPushShowedResult xGPushShowedResult) {
        if (context == null) {
            return;
        }
        xGPushShowedResult.toString();
        xGPushShowedResult.getPushChannel();
    }

    @Override
    public void onUnregisterResult(Context context, int i) {

    }

    @Override
    public void onSetTagResult(Context context, int i, String s) {

    }

    @Override
    public void onDeleteTagResult(Context context, int i, String s) {

    }

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result) {
        if (context == null) {
            return;
        }
        // An error code of 0 takes the branch that reads the token; any other code reads the
        // result's string form instead.
        if (errorCode == 0) {
            result.getToken();
        } else {
            result.toString();
        }

    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        String msg = "收到消息:" + message;
        String customContent = message.getCustomContent();
        // Null or empty custom content skips parsing. Content that is not a JSON object throws
        // JSONException, which is printed and swallowed so the callback still returns normally.
        if (customContent != null && customContent.length() > 0) {
            try {
                JSONObject json = new JSONObject(customContent);
                // isNull is true both when "key" is absent and when it holds JSON null, so
                // getString is reached only for a present, non-null value.
                if (json.isNull("key") == false) {
                    String key = json.getString("key");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNotificationClickedResult(Context context, XGPushClickedResult result) {
        if (context == null) {
            return;
        }

        String msg;
        // The action type is matched against the SDK's clicked and delete types, and only a click
        // posts to the event bus.
        if (result.getActionType() == NotificationAction.clicked.getType()) {
            msg = "通知被打开 :" + result;
            // Subscribers to "activity_name" receive the activity name carried by the clicked
            // notification.
            LiveEventBus.get("activity_name").post(result.getActivityName());
        } else if (result.getActionType() == NotificationAction.delete.getType()) {
            msg = "通知被清除 :" + result;
        }
        String customContent = result.getCustomContent();
        if (customContent != null && customContent.length() > 0) {
            try {
                JSONObject json = new JSONObject(customContent);
                if (json.isNull("key") == false) {
                    String key = json.getString("key");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSetAccountResult(Context context, int i, String s) {

    }

    @Override
    public void onDeleteAccountResult(Context context, int i, String s) {

    }

    @Override
    public void onSetAttributeResult(Context context, int i, String s) {

    }

    @Override
    public void onQueryTagsResult(Context context, int i, String data, String operateName) {

    }

    @Override
    public void onDeleteAttributeResult(Context context, int i, String s) {

    }
}
