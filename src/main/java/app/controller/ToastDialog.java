/*
 * A modal message dialog that cannot be cancelled and dismisses itself two seconds after each
 * show. show sizes the window to 265 dp wide and posts a delayed message to a main-looper handler.
 * The handler dismisses the dialog when that message arrives, and dismiss removes any
 * still-pending message, whoever closes the dialog.
 */
package app.controller;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

public final class ToastDialog extends Dialog {
   public final Handler handler;

   public ToastDialog(Context context) {
      super(context, 2131886371);
      this.handler = new Handler(Looper.getMainLooper()) {
         // Dismisses the dialog when the delayed message arrives
         @Override
         public void handleMessage(Message msg) {
            // The isShowing check skips dismissing a dialog that is already gone.
            if (msg.what == 2048 && ToastDialog.this.isShowing()) {
               ToastDialog.this.dismiss();
            }

         }
      };
   }

   @Override
   public void dismiss() {
      super.dismiss();
      // Removing pending messages means a dialog shown again later is not cut short by the timer
      // of an earlier showing.
      this.handler.removeMessages(2048);
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.setContentView(2131558467);
      // With back and outside touches disabled, only the timer or calling code can close it.
      this.setCancelable(false);
      this.setCanceledOnTouchOutside(false);
   }

   @Override
   public void show() {
      super.show();
      Window window = this.getWindow();
      if (window != null) {
         window.setFlags(8, 8);
      }

      window = this.getWindow();
      if (window != null) {
         window.clearFlags(8);
      }

      Window attributesWindow = this.getWindow();
      WindowManager.LayoutParams attributes;
      if (attributesWindow != null) {
         attributes = attributesWindow.getAttributes();
      } else {
         attributes = null;
      }

      if (attributes != null) {
         Context context = this.getContext();
         Resources resources = context.getResources();
         float density = resources.getDisplayMetrics().density;
         // For example, 265 dp at density 3.0 gives 795.5, which rounds down to 795 px.
         attributes.width = (int)(265 * density + 0.5F);
      }

      int height = WindowManager.LayoutParams.WRAP_CONTENT;
      if (attributes != null) {
         attributes.height = height;
      }

      attributesWindow = this.getWindow();
      if (attributesWindow != null) {
         attributesWindow.setAttributes(attributes);
      }

      // Posted after the window is set up, so the two seconds count from when show finished.
      this.handler.sendEmptyMessageDelayed(2048, 2000L);
   }
}
