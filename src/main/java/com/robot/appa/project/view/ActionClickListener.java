/*
 * Turns a click on one of the member-detail buttons into a dialog on the given fragment. The type
 * code is fixed when the listener is built, and onViewCreated builds one listener per button.
 */
package com.robot.appa.project.view;

import android.view.View;

/**
 * 监听退出项目动作、删除成员动作、转换项目动作
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    @Override
    public final void onClick(View view) {
        // Type 0 opens the remove dialog, type 1 the transfer dialog and type 2 the exit dialog.
        // The target is cast to MembersDetailFragment in every case.
        switch(type) {
            case 0:
                MembersDetailFragment.showRemoveDialog((MembersDetailFragment)target);
                break;
            case 1:
                MembersDetailFragment.showTransferDialog((MembersDetailFragment)target);
                break;
            case 2:
                MembersDetailFragment.showExitDialog((MembersDetailFragment)target);
                break;
            default:
                throw null;
        }

    }

    public ActionClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }
}
