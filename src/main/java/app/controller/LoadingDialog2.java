/*
 * Shows a modal loading dialog whose animated image depends on a status, with a window 265 dp
 * wide, and closes it after 15 seconds unless something closes it first. Callers set the status
 * through setViewStatus, which then shows the dialog. show picks the drawable, restarts its
 * animation and posts a timeout message to a main-looper handler, whose message calls close. close
 * and window detachment both clear every pending handler message and stop the image's animation,
 * though close stops it only while the dialog is showing. This keeps a stale timeout from closing
 * a later showing.
 */
package app.controller;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.robot.model.SupplyState;

public final class LoadingDialog2 extends Dialog {
   public ImageView imageView;
   /**
    * show reads this to pick the image. It starts as NAVIGATION until setViewStatus replaces it.
    */
   public SupplyState status;
   /**
    * Bound to the main looper, so the timeout's close runs on the UI thread.
    */
   public final Handler handler;

   public LoadingDialog2(Context context) {
      super(context, 2131886371);
      this.status = SupplyState.NAVIGATION;
      this.handler = new Handler(Looper.getMainLooper()) {
         // Closes the dialog when the timeout message arrives
         @Override
         public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 65792) {
               LoadingDialog2.this.close();
            }

         }
      };
   }

   /**
    * Dismissal and stopping the animation happen only while showing. Messages are removed in
    * either case, so a pending timeout is dropped even when the dialog was already hidden.
    */
   public final void close() {
      if (this.isShowing()) {
         this.dismiss();
         ImageView image = this.imageView;
         Drawable drawable;
         if (image != null) {
            drawable = image.getDrawable();
         } else {
            drawable = null;
         }

         // The drawable may be null or a still image, and only an AnimationDrawable has an
         // animation to stop.
         AnimationDrawable animation = drawable instanceof AnimationDrawable ? (AnimationDrawable)drawable : null;
         if (animation != null) {
            animation.stop();
         }
      }

      this.handler.removeCallbacksAndMessages(null);
   }

   /**
    * While the dialog is showing, a new status is ignored and the current image and timer carry
    * on. Otherwise the status is stored before show, because show reads it.
    */
   public final void setViewStatus(SupplyState supplyStatusEnum) {
      if (this.isShowing()) {
         return;
      }

      this.status = supplyStatusEnum;
      this.show();
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.setContentView(2131558462);
      // imageView stays null until onCreate runs, which is why every use checks it for null.
      this.imageView = (ImageView)this.findViewById(2131362168);
   }

   @Override
   public void show() {
      super.show();
      ImageView image;
      Drawable drawable;
      AnimationDrawable animation;
      // Only ordinals 0, 3 and 7 set an image, start its animation and arm the timeout. Any other
      // status shows the dialog with no timer, so it stays up until close is called.
      switch(this.status.ordinal()) {
      case 0:
         image = this.imageView;
         if (image != null) {
            image.setImageDrawable(ContextCompat.getDrawable(this.getContext(), 2131231125));
         }

         image = this.imageView;
         if (image != null) {
            drawable = image.getDrawable();
         } else {
            drawable = null;
         }

         animation = drawable instanceof AnimationDrawable ? (AnimationDrawable)drawable : null;
         // start does nothing on an animation that is already running, so stopping first makes
         // start take effect.
         if (animation != null) {
            animation.stop();
         }

         if (animation != null) {
            animation.start();
         }

         // After 15000 ms the handler receives 65792 and calls close. Each call to show posts
         // another such message, and close removes them all.
         this.handler.sendEmptyMessageDelayed(65792, 15000L);
         break;
      case 3:
         image = this.imageView;
         if (image != null) {
            image.setImageDrawable(ContextCompat.getDrawable(this.getContext(), 2131231084));
         }

         image = this.imageView;
         if (image != null) {
            drawable = image.getDrawable();
         } else {
            drawable = null;
         }

         animation = drawable instanceof AnimationDrawable ? (AnimationDrawable)drawable : null;
         if (animation != null) {
            animation.stop();
         }

         if (animation != null) {
            animation.start();
         }

         this.handler.sendEmptyMessageDelayed(65792, 15000L);
         break;
      case 7:
         image = this.imageView;
         if (image != null) {
            image.setImageDrawable(ContextCompat.getDrawable(this.getContext(), 2131230901));
         }

         image = this.imageView;
         if (image != null) {
            drawable = image.getDrawable();
         } else {
            drawable = null;
         }

         animation = drawable instanceof AnimationDrawable ? (AnimationDrawable)drawable : null;
         if (animation != null) {
            animation.stop();
         }

         if (animation != null) {
            animation.start();
         }

         this.handler.sendEmptyMessageDelayed(65792, 15000L);
         break;
      default:
         break;
      }

      Window window = this.getWindow();
      if (window != null) {
         // The flag is set and then cleared at once, so after show it is left unset.
         window.setFlags(8, 8);
      }

      window = this.getWindow();
      if (window != null) {
         window.clearFlags(8);
      }

      window = this.getWindow();
      WindowManager.LayoutParams params;
      if (window != null) {
         params = window.getAttributes();
      } else {
         params = null;
      }

      if (params != null) {
         Context context = this.getContext();
         Resources resources = context.getResources();
         float density = resources.getDisplayMetrics().density;
         // Converts 265 dp to pixels, rounding to the nearest. At density 2.0 this is 530.5, which
         // becomes 530. At density 1.5 it is 397.5 + 0.5, which becomes 398.
         params.width = (int)(265 * density + 0.5F);
      }

      int height = WindowManager.LayoutParams.WRAP_CONTENT;
      if (params != null) {
         params.height = height;
      }

      window = this.getWindow();
      if (window != null) {
         // The attributes were edited in place, and setAttributes applies them to the window.
         window.setAttributes(params);
      }

   }

   @Override
   public void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      ImageView image = this.imageView;
      Drawable drawable;
      if (image != null) {
         drawable = image.getDrawable();
      } else {
         drawable = null;
      }

      AnimationDrawable animation = drawable instanceof AnimationDrawable ? (AnimationDrawable)drawable : null;
      if (animation != null) {
         animation.stop();
      }

      // Clearing messages here keeps the timeout from calling close after the window is gone.
      this.handler.removeCallbacksAndMessages(null);
   }
}
