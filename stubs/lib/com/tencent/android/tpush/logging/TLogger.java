// Stand-in for Tencent push (com.tencent.android.tpush); not the library.
package com.tencent.android.tpush.logging;

import android.util.Log;

public class TLogger {
    public static void e(String tag, String msg) { Log.e(tag, msg); }
}
