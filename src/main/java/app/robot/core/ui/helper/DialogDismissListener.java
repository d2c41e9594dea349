/*
 * Click listener that dismisses the bottom-sheet dialog it was given on any click, whichever view
 * was clicked.
 */
package app.robot.core.ui.helper;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DialogDismissListener implements View.OnClickListener {
    public final BottomSheetDialog dialog;

    public DialogDismissListener(BottomSheetDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view2) {
        this.dialog.dismiss();
    }
}
