/*
 * Handles the two buttons of UpgradeAppDialog, chosen by action: 0 starts the APK download and 1
 * dismisses the dialog. Confirm first checks the storage-write permission. Without it, a centered
 * toast says the update cannot be downloaded and the dialog stays as it is. With it, a progress
 * row replaces both buttons and the download is launched on the dialog's userViewModel with its
 * apkUrl.
 */
package com.robot.appa.my.view;

import android.Manifest;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelKt;

import com.robot.appa.R;
import com.robot.appa.my.viewmodel.UserViewModel;

import app.user.viewmodel.coroutine.DownloadFileCoroutineKt;
import app.util.ToastHolder;

import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.internal.Intrinsics;

public final class UpgradeButtonClickListener implements View.OnClickListener {

    /**
     * 0 is confirm and 1 is cancel; any other value makes onClick throw a NullPointerException.
     */
    public final int action;

    /**
     * Must be an UpgradeAppDialog, since it is cast on every click.
     */
    public final Object owner;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // Any result other than PERMISSION_GRANTED (0) is treated as missing permission.
                if (ContextCompat.checkSelfPermission(((UpgradeAppDialog) owner).getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {
                    Intrinsics.checkParameterIsNotNull("暂无存储权限，无法下载更新app", "text");
                    // The toast uses ToastHolder's shared context and text view, and this path
                    // throws if either one is still uninitialized.
                    Context context = ToastHolder.context;
                    if (context == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("context");
                        throw null;
                    }
                    Toast toast = Toast.makeText(context, "暂无存储权限，无法下载更新app", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    TextView toastTextView = ToastHolder.toastTextView;
                    if (toastTextView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("toastTextView");
                        throw null;
                    }
                    toastTextView.setText("暂无存储权限，无法下载更新app");
                    Intrinsics.checkExpressionValueIsNotNull(toast, "toast");
                    TextView toastTextView2 = ToastHolder.toastTextView;
                    if (toastTextView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("toastTextView");
                        throw null;
                    }
                    // The shared toastTextView, with the message already set on it, serves as the
                    // toast's view.
                    toast.setView(toastTextView2);
                    toast.show();
                } else {
                    LinearLayout ll_progress = (LinearLayout) ((UpgradeAppDialog) owner).findViewById(R.id.ll_progress);
                    Intrinsics.checkExpressionValueIsNotNull(ll_progress, "ll_progress");
                    // The buttons are hidden, so with the dialog non-cancelable the user cannot
                    // close it while the download runs.
                    ll_progress.setVisibility(View.VISIBLE);
                    Button btn_confirm = (Button) ((UpgradeAppDialog) owner).findViewById(R.id.btn_confirm);
                    Intrinsics.checkExpressionValueIsNotNull(btn_confirm, "btn_confirm");
                    btn_confirm.setVisibility(View.GONE);
                    Button btn_cancel = (Button) ((UpgradeAppDialog) owner).findViewById(R.id.btn_cancel);
                    Intrinsics.checkExpressionValueIsNotNull(btn_cancel, "btn_cancel");
                    btn_cancel.setVisibility(View.GONE);
                    UpgradeAppDialog upgradeAppDialog = (UpgradeAppDialog) owner;
                    UserViewModel userViewModel = upgradeAppDialog.userViewModel;
                    String url = upgradeAppDialog.apkUrl;
                    // A dialog whose userViewModel was never set throws here, and a null apkUrl
                    // throws on the next check.
                    if (userViewModel == null) {
                        throw null;
                    }
                    Intrinsics.checkParameterIsNotNull(url, "url");
                    // Passes the view model's scope and a DownloadFileCoroutine built from the
                    // view model and apkUrl, with a progress callback that does nothing.
                    DownloadFileCoroutineKt.launchDownloadFile(userViewModel, url, (bytesWritten, contentLength) -> { });
                }
                return;
            case 1:
                ((UpgradeAppDialog) owner).dismiss();
                return;
        }
        // Reached only for an action other than 0 or 1.
        throw null;
    }

    public UpgradeButtonClickListener(int action, Object owner) {
        this.action = action;
        this.owner = owner;
    }
}
