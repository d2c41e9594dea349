// Stand-in for Getui push (com.igexin.sdk); not the library.
package com.igexin.sdk;

import android.content.Context;

import java.util.UUID;

/** No push server: the client id is made here on the device (the older login screen asks for it). */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private String clientId;

    public static PushManager getInstance() { return INSTANCE; }

    public synchronized String getClientid(Context context) {
        if (clientId == null) clientId = UUID.randomUUID().toString().replace("-", "");
        return clientId;
    }
}
