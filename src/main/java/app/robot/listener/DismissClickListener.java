/*
 * Dismisses the dialog when the negative (-2) or positive (-1) button is clicked, the values of
 * DialogInterface.BUTTON_NEGATIVE and BUTTON_POSITIVE; any other value, such as the neutral
 * button, leaves the dialog open.
 */
package app.robot.listener;

import android.content.DialogInterface;

import app.controller.CommonDialog.DialogClickListener;
import kotlin.jvm.internal.Intrinsics;

public final class DismissClickListener implements DialogClickListener {
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        switch (which) {
            case -2:
            case -1:
                dialog.dismiss();
                break;
            default: // do nothing
        }
    }
}
