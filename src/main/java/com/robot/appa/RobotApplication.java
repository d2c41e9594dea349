/*
 * Sets up app-wide services when the application starts, and handles crashes that no thread
 * catches. onCreate keeps the previous default handler before installing itself. uncaughtException
 * then logs the whole cause chain to Umeng and logcat, and passes the crash on to that earlier
 * handler, or kills the process if there was none. Startup also fills ToastHolder's static fields
 * with the application context and an inflated toast layout, pre-initializes Umeng and turns off
 * LiveEventBus logging.
 */
package com.robot.appa;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.umcrash.UMCrash;

import app.util.ToastHolder;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

import kotlin.jvm.internal.Intrinsics;

public final class RobotApplication extends Application implements Thread.UncaughtExceptionHandler{
    private Thread.UncaughtExceptionHandler defaultHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        // This must be read before installing this object, or it would return this instance and
        // uncaughtException would call itself without end.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        // prepare the shared toast view
        Context context = getApplicationContext();
        ToastHolder.context = context;
        ToastHolder.appContext = context;
        View toastView = LayoutInflater.from(context).inflate(2131558634, null);
        ToastHolder.toastView = toastView;
        ToastHolder.toastTextView = (TextView) toastView.findViewById(2131362739);
        UMConfigure.preInit(this, "YOUR_UMENG_APPKEY", "UMENG_CHANNEL");
        LiveEventBus.config().enableLogger(false);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Intrinsics.checkNotNullParameter(t,"t");
        Intrinsics.checkNotNullParameter(e,"e");
        UMCrash.generateCustomLog(e,"UmengException");
        StringBuffer buffer = new StringBuffer();
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        // print the whole cause chain
        Throwable cause = e;
        do {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        } while (cause != null);
        printWriter.close();
        buffer.append(writer.toString());
        Log.e("RobotApplication", new StringBuilder().append("uncaughtException=").append(buffer).toString());
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        } else {
            // With no earlier handler, the process is ended here so the app does not keep running
            // after the crash.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

}
