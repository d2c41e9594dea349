// Stand-in for Tencent push (com.tencent.android.tpush); not the library.
package com.tencent.android.tpush;

/** What a shown notification reports to the receiver; the stand-in shows no notifications, so it makes none. */
public class XGPushShowedResult {
    private int pushChannel;

    public int getPushChannel() { return pushChannel; }

    @Override
    public String toString() { return "XGPushShowedResult [pushChannel=" + pushChannel + "]"; }
}
