/*
 * Shows a non-cancelable app upgrade prompt whose confirm and cancel buttons are handled by
 * UpgradeButtonClickListener, and sizes its window after showing.
 */
package com.robot.appa.my.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.robot.appa.R;
import com.robot.appa.my.viewmodel.UserViewModel;

import kotlin.jvm.internal.Intrinsics;

/**
 * app 下载更新
 */
public final class UpgradeAppDialog extends AlertDialog {

    /**
     * Must be set by the caller before confirm is tapped, because the download is launched on this
     * view model.
     */
    public UserViewModel userViewModel;

    /**
     * The URL handed to the download; it must be non-null by the time confirm is tapped.
     */
    public String apkUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558468);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        ((Button) findViewById(R.id.btn_confirm)).setOnClickListener(new UpgradeButtonClickListener(0, this));
        ((Button) findViewById(R.id.btn_cancel)).setOnClickListener(new UpgradeButtonClickListener(1, this));
    }

    @Override
    public void show() {
        // Window attributes are changed only after super.show(), so they apply to the window that
        // was just shown.
        super.show();
        // 设置dialog宽高
        Window window = getWindow();
        if (window != null) {
            // Flag bit 8 is set here and cleared just below, so it ends up cleared.
            window.setFlags(8, 8);
        }
        Window window1 = getWindow();
        if (window1 != null) {
            window1.clearFlags(8);
        }
        Window window2 = getWindow();
        WindowManager.LayoutParams lp = window2 != null ? window2.getAttributes() : null;
        if (lp != null) {
            Context context = getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "context");
            // getDimension returns pixels, and the cast truncates them, for example 266.7 becomes
            // 266. The height is then set to -2.
            lp.width = (int) context.getResources().getDimension(2131165272);
        }
        if (lp != null) {
            lp.height = -2;
        }
        Window window3 = getWindow();
        if (window3 != null) {
            window3.setAttributes(lp);
        }
    }

    protected UpgradeAppDialog(Context context) {
        super(context);
    }
}
