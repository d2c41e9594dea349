/*
 * Dispatches a click on the report preview screen by the action code set at construction: 0 saves
 * the report and 1 shares the current preview bitmap.
 */
package com.robot.appa.project.view;

import android.view.View;

public final class PreviewActionListener implements View.OnClickListener {
    /**
     * Held as Object, and cast to PreviewReportFragment in each case, so the target must be one.
     */
    public final Object PreviewReportFragment;
    public final int action;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                com.robot.appa.project.view.PreviewReportFragment.saveReport((PreviewReportFragment) this.PreviewReportFragment);
                return;
            case 1:
                PreviewReportFragment PreviewReportFragment = (PreviewReportFragment) this.PreviewReportFragment;
                PreviewReportFragment.shareBitmap(PreviewReportFragment.previewBitmap);
                return;
            default:
                // Any other action code throws a NullPointerException.
                throw null;
        }
    }

    /**
     * The action code chooses the branch in onClick, and obj is the fragment it acts on.
     */
    public PreviewActionListener(int i, Object obj) {
        this.action = i;
        PreviewReportFragment = obj;
    }
}
