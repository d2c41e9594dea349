// Stand-in for Tencent push (com.tencent.android.tpush); not the library.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver of push events. Nothing here sends them; a test or host may call the callbacks,
 * or broadcast an Intent whose "action" extra is "register", "text" or "click".
 */
public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getStringExtra("action");
        if ("register".equals(action)) {
            // Reports errorCode 0 and the current token, null until registerPush has run.
            onRegisterResult(context, 0, new XGPushRegisterResult(XGPushConfig.getToken(context)));
        } else if ("text".equals(action)) {
            onTextMessage(context, new XGPushTextMessage(intent.getStringExtra("title"), intent.getStringExtra("content"), intent.getStringExtra("custom_content")));
        } else if ("click".equals(action)) {
            // A missing action_type counts as clicked (0).
            onNotificationClickedResult(context, new XGPushClickedResult(intent.getStringExtra("title"), intent.getStringExtra("content"),
                    intent.getStringExtra("custom_content"), intent.getStringExtra("activity"), intent.getIntExtra("action_type", NotificationAction.clicked.getType())));
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);
    /**
     * This and the callbacks below, save the text and click ones, are never invoked here.
     */
    public abstract void onUnregisterResult(Context context, int errorCode);
    public abstract void onSetTagResult(Context context, int errorCode, String tagName);
    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);
    public abstract void onSetAccountResult(Context context, int errorCode, String account);
    public abstract void onDeleteAccountResult(Context context, int errorCode, String account);
    public abstract void onSetAttributeResult(Context context, int errorCode, String attribute);
    public abstract void onDeleteAttributeResult(Context context, int errorCode, String attribute);
    public abstract void onQueryTagsResult(Context context, int errorCode, String data, String operateName);
    public abstract void onTextMessage(Context context, XGPushTextMessage message);
    public abstract void onNotificationClickedResult(Context context, XGPushClickedResult result);
    public abstract void onNotificationShowedResult(Context context, XGPushShowedResult result);
}
