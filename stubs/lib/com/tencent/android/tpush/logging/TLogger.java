// Stand-in for Tencent push (com.tencent.android.tpush), written for this app; not the library.
package com.tencent.android.tpush.logging;

import android.util.Log;

public class TLogger {
    public static void d(String tag, String msg) { Log.d(tag, msg); }
    public static void i(String tag, String msg) { Log.i(tag, msg); }
    public static void w(String tag, String msg) { Log.w(tag, msg); }
    public static void e(String tag, String msg) { Log.e(tag, msg); }
}
