package app.robot.listener;

import android.content.DialogInterface;

import app.controller.CommonDialog.DialogClickListener;
import com.robot.appa.robot.view.RobotOverviewFragment;
import com.robot.appa.robot.viewmodel.RobotViewModel;

import kotlin.jvm.internal.Intrinsics;

/**
 * Positive (-1) starts StartNewRemoteTask from lastUpdateTime. Negative (-2) starts StartOldTask
 * from lastRefreshTime when it is above zero, otherwise StartOldLocalTask from the serial.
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
                case -1:
                    RobotViewModel viewModelOf = this.fragment.getViewModel();
                    long j = this.fragment.lastUpdateTime;
                    // A null view model throws NullPointerException, and the dialog stays open.
                    if (viewModelOf == null) throw null;
                    viewModelOf.launchStartNewRemoteTask(j);
                    dialog.dismiss();
                    return;
                case -2:
                    RobotOverviewFragment overviewFragment = this.fragment;
                    if (overviewFragment.lastRefreshTime > 0) {
                        RobotViewModel viewModel = overviewFragment.getViewModel();
                        long refreshTime = this.fragment.lastRefreshTime;
                        if (viewModel == null) throw null;
                        viewModel.launchStartOldTask(refreshTime);
                    } else {
                        RobotViewModel viewModel2 = overviewFragment.getViewModel();
                        String str = this.fragment.robotSn;
                        if (viewModel2 == null) throw null;
                        // With a null or empty serial nothing is started, yet canFetchCpp is still
                        // set and the dialog dismissed.
                        if (!(str == null || str.length() == 0)) {
                            viewModel2.launchStartOldLocalTask(str);
                        }
                    }
                    this.fragment.getViewModel().setCanFetchCpp(true);
                    dialog.dismiss();
                    return;
                default:
                    return;
            }
        }
    }
