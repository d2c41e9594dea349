/*
 * Shows the loading dialog and then requests robot deletion through launchDeleteRobot, using the
 * user id, project id and serial taken from the more-info fragment. This action never hides the
 * dialog itself.
 */
package app.robot.listener;

import androidx.lifecycle.ViewModelKt;

import app.robot.action.DeleteRobotCoroutineKt;
import app.util.ActionCallback;
import com.robot.appa.robot.view.RobotMoreInfoFragment;
import com.robot.appa.robot.viewmodel.RobotViewModel;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.internal.Intrinsics;

public final class RobotSubmitAction implements ActionCallback {
    public final RobotMoreInfoFragment fragment;

    public RobotSubmitAction(RobotMoreInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        this.fragment.getLoadingDialog().show();
        RobotMoreInfoFragment fragment = this.fragment;
        RobotViewModel viewModel = fragment.getViewModel();
        long userId = fragment.getUserId();
        long projectId = fragment.getProjectId();
        String robotSn = fragment.getRobotSn();
        // A null serial becomes an empty string, so the non-null check below passes and deletion
        // is requested with an empty serial.
        if (robotSn == null) {
            robotSn = "";
        }
        // A null view model throws here, after the loading dialog is already showing.
        if (viewModel == null) throw null;
        Intrinsics.checkNotNullParameter(robotSn, "robotSn");
        DeleteRobotCoroutineKt.launchDeleteRobot(viewModel, userId, projectId, robotSn);
    }
}
