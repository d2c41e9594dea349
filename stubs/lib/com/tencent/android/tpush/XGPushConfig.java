// Stand-in for Tencent push (com.tencent.android.tpush); not the library.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    static volatile String token;
    private static boolean debug, pullUpOtherApp = true;

    public static void enableDebug(Context context, boolean enabled) { debug = enabled; }

    public static void enablePullUpOtherApp(Context context, boolean enabled) { pullUpOtherApp = enabled; }

    /** The token handed out by the last registerPush, or null before one. */
    public static String getToken(Context context) { return token; }
}
