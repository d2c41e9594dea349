/*
 * Click listener for RobotAddFragment whose action is fixed by the index given at construction.
 * The target must be that fragment.
 */
package com.robot.appa.robot.view;

import android.view.View;
import android.widget.EditText;

import com.robot.appa.R;

public final class ClickDispatcher implements View.OnClickListener {
    public final int index;
    public final Object target;

    public ClickDispatcher(int i, Object obj) {
        this.index = i;
        this.target = obj;
    }

    // index 0 clears the serial number field, index 1 submits it
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.index;
        if (i != 0) {
            if (i != 1) {
                // Any index other than 0 or 1 throws a NullPointerException on click.
                throw null;
            }
            // Hands serial validation and the add request to the fragment's static addRobot.
            RobotAddFragment.addRobot((RobotAddFragment) this.target);
            return;
        }
        ((EditText) ((RobotAddFragment) this.target).findCachedView(R.id.edt_robot_sn)).setText("");
    }
}
