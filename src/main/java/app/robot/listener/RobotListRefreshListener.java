/*
 * Swipe-to-refresh handler that reloads the robot list for the project id stored on
 * RobotListFragment, the same id that ProjectChangeObserver set.
 */
package app.robot.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.robot.appa.robot.view.RobotListFragment;

public final class RobotListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    @Override
    public final void onRefresh() {
        // projectId is 0 when no project is selected.
        RobotListFragment.obtainViewModel(fragment).getProjectRobotListDetails(fragment.projectId);
    }

    private final RobotListFragment fragment;

    public RobotListRefreshListener(RobotListFragment fragment) {
        this.fragment = fragment;
    }
}
