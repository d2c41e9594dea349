/*
 * Swipe-to-refresh handler that reloads the robot's data for the fragment's project id and robot
 * serial through its view model.
 */
package app.robot.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.robot.appa.robot.view.RobotDataFragment;

public final class RobotDataRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    @Override
    public final void onRefresh() {
        RobotDataFragment.accessViewModel(fragment).robotDataInfo(fragment.getProjectId(), fragment.getRobotSn());
    }

    private final RobotDataFragment fragment;

    public RobotDataRefreshListener(RobotDataFragment fragment) {
        this.fragment = fragment;
    }
}
