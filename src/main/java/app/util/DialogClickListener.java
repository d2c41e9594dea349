/*
 * Handles clicks for a CommonDialog: the negative button (-2) dismisses the dialog and then runs
 * the callback, the positive button (-1) only dismisses it, and other values do nothing.
 */
package app.util;

import android.content.DialogInterface;
import app.controller.CommonDialog;
import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements CommonDialog.DialogClickListener {
   public final ActionCallback callback;

   @Override
   public void onClick(DialogInterface dialog, int which) {
      Intrinsics.checkNotNullParameter(dialog, "dialog");
      switch (which) {
         case -2:
            dialog.dismiss();
            this.callback.execute();
            break;
         case -1:
            dialog.dismiss();
            break;
         default:
            return;
      }

   }

   public DialogClickListener(ActionCallback callback) {
      this.callback = callback;
   }
}
