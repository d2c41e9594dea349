// Stand-in for Getui push (com.igexin.sdk), written for this app; not the library.
package com.igexin.sdk;

import android.content.Context;

import java.util.UUID;

/** No push server: the client id is made here on the device; feedback is accepted and dropped. */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private String clientId;

    public static PushManager getInstance() { return INSTANCE; }

    public synchronized String getClientid(Context context) {
        if (clientId == null) clientId = UUID.randomUUID().toString().replace("-", "");
        return clientId;
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return taskId != null && messageId != null;
    }
}
