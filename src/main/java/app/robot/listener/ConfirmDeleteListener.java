/*
 * Handles the buttons of a confirmation dialog on the robot overview screen by asking the
 * fragment's view model to start a task. Task ids and the serial are read from the fragment's
 * public fields at click time, not at construction. Both handled buttons dismiss the dialog; any
 * other button value returns and leaves it open.
 */
package app.robot.listener;

import android.content.DialogInterface;

import app.controller.CommonDialog.DialogClickListener;
import com.robot.appa.robot.view.RobotOverviewFragment;
import com.robot.appa.robot.viewmodel.RobotViewModel;

import kotlin.jvm.internal.Intrinsics;

/**
 * Positive starts StartNewRemoteTask from currentTaskId. Negative starts StartOldTask
 * from oldTaskId when it is above zero, otherwise StartOldLocalTask from the serial.
 */
public final class ConfirmDeleteListener implements DialogClickListener {
        public final RobotOverviewFragment fragment;

        public ConfirmDeleteListener(RobotOverviewFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            Intrinsics.checkNotNullParameter(dialog, "dialog");
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    RobotViewModel viewModel = this.fragment.getViewModel();
                    // A null view model ends the click with an exception before any task is
                    // launched or the dialog is dismissed.
                    if (viewModel == null) throw null;
                    viewModel.launchStartNewRemoteTask(this.fragment.currentTaskId);
                    dialog.dismiss();
                    return;
                case DialogInterface.BUTTON_NEGATIVE:
                    // An oldTaskId of zero or below counts as no earlier task, so the local path
                    // keyed by the serial is taken instead.
                    if (this.fragment.oldTaskId > 0) {
                        RobotViewModel oldTaskViewModel = this.fragment.getViewModel();
                        if (oldTaskViewModel == null) throw null;
                        oldTaskViewModel.launchStartOldTask(this.fragment.oldTaskId);
                    } else {
                        RobotViewModel localTaskViewModel = this.fragment.getViewModel();
                        String robotSn = this.fragment.robotSn;
                        if (localTaskViewModel == null) throw null;
                        // With a null or empty serial nothing is launched, yet the fetch flag
                        // below is still set and the dialog still dismissed.
                        if (!(robotSn == null || robotSn.length() == 0)) {
                            localTaskViewModel.launchStartOldLocalTask(robotSn);
                        }
                    }
                    // Set after either negative branch, including when nothing was started; the
                    // positive path never sets it.
                    this.fragment.getViewModel().setCanFetchCpp(true);
                    dialog.dismiss();
                    return;
                default:
                    return;
            }
        }
    }
