/*
 * A loading dialog that the user cannot cancel and that closes itself after a fixed delay. show
 * lays out the window and posts message 801 to a main-thread handler with a delay of
 * timeoutMillis. The handler dismisses the dialog on that message, and dismiss clears every
 * pending message, so a closed dialog leaves no timer behind.
 */
package com.robot.appa.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.robot.appa.R;

/**
 * 加载框Dialog
 **/
public final class LoadingDialog extends AlertDialog {

  public final long timeoutMillis;
  public final Handler handler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // 自动隐藏
      if (msg.what == 801) {
        dismiss();
      }
    }
  };

  public LoadingDialog(Context context, long timeoutMillis) {
    super(context, R.style.dialog_no_background);
    this.timeoutMillis = timeoutMillis;
  }

  @Override
  public void dismiss() {
    super.dismiss();
    handler.removeCallbacksAndMessages(null);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    new StringBuilder("onCreate:").append(getContext()).append(' ').toString();
    setContentView(R.layout.dialog_loading);
    // Neither the back key nor a touch outside closes it, so only dismiss or the timeout does.
    setCancelable(false); //false禁止点击返回键
    setCanceledOnTouchOutside(false);//false禁止点击dialog外部
  }

  @Override
  public void show() {

    super.show();
    // 设置不可获取焦点
    Window window = this.getWindow();
    if (window != null) {
      window.setFlags(
          WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
          WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
      );
    }

    super.show();
    // 再恢复可获取焦点
    window = this.getWindow();
    if (window != null) {
      window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    // 设置宽度
    WindowManager.LayoutParams params = null;
    window = this.getWindow();
    if (window != null) {
      params = window.getAttributes();
    }
    if (params != null) {
      // The width comes from the dp_120 dimension resource, already converted to pixels.
      params.width = (int) getContext().getResources().getDimension(R.dimen.dp_120);
    }
    // 设置高度
    if (params != null) {
      params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }
    window = this.getWindow();
    if (window != null) {
      window.setAttributes(params);
    }
    // 设置自动隐藏
    handler.removeMessages(801);
    handler.sendEmptyMessageDelayed(801, timeoutMillis);
  }

}
