// Stand-in for Tencent push (com.tencent.android.tpush); not the library.
package com.tencent.android.tpush;

import android.content.Context;

import java.util.UUID;

/** Registration makes a token here on the device (no push server) and reports it to the callback. */
public class XGPushManager {
    public static void registerPush(Context context, XGIOperateCallback callback) {
        synchronized (XGPushConfig.class) {
            if (XGPushConfig.token == null) XGPushConfig.token = UUID.randomUUID().toString().replace("-", "");
        }
        if (callback != null) callback.onSuccess(XGPushConfig.token, 0);
    }
}
