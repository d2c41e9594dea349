package app.core;

import com.tencent.android.tpush.XGIOperateCallback;

/**
 * Receives the result of a push registration with the Tencent push SDK. Failure is ignored, and
 * success builds a message containing the returned token.
 */
public final class PushRegisterCallback implements XGIOperateCallback {
   @Override
   public void onFail(Object data, int errCode, String msg) {
   }

   @Override
   public void onSuccess(Object data, int flag) {
      String message = "注册成功，设备token为：" + data;
   }
}
