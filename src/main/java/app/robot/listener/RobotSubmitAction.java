package app.robot.listener;

import androidx.lifecycle.ViewModelKt;

import app.robot.action.DeleteRobotCoroutine;
import app.util.ActionCallback;
import com.robot.appa.robot.view.RobotMoreInfoFragment;
import com.robot.appa.robot.viewmodel.RobotViewModel;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shows the loading dialog, then starts DeleteRobotCoroutine for the fragment's user, project and
 * robot serial.
 */
public final class RobotSubmitAction implements ActionCallback {
    public final RobotMoreInfoFragment fragment;

    public RobotSubmitAction(RobotMoreInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void submit() {
        RobotMoreInfoFragment.getLoadingDialogOf(this.fragment).show();
        RobotMoreInfoFragment fragment = this.fragment;
        RobotViewModel viewModel = fragment.getViewModel();
        // The userId value must be a Number; anything else fails this cast.
        long userId = ((Number) fragment.userId.getValue()).longValue();
        long projectId = RobotMoreInfoFragment.getProjectIdOf(fragment);
        String robotSn = fragment.getRobotSn();
        // A missing serial is sent as an empty string rather than null.
        if (robotSn == null) {
            robotSn = "";
        }
        // A null view model throws NullPointerException before anything is started, with the
        // loading dialog already showing.
        if (viewModel == null) throw null;
        Intrinsics.checkNotNullParameter(robotSn, "robotSn");
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new DeleteRobotCoroutine(viewModel, userId, projectId, robotSn, null));
    }
}
