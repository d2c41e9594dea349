/*
 * Static slots for a toast's text view, view and two contexts; lint's static-field-leak warning is
 * suppressed for them.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

@SuppressLint({"StaticFieldLeak"})
public final class ToastHolder {
   public static TextView toastTextView;
   public static View toastView;
   public static Context appContext;
   public static Context context;
}
