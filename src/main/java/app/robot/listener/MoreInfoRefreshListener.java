/*
 * Swipe-to-refresh handler that reloads the robot's version info through the fragment's view
 * model, using the serial stored on the fragment.
 */
package app.robot.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.robot.appa.robot.view.RobotMoreInfoFragment;

public final class MoreInfoRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final RobotMoreInfoFragment fragment;

    public MoreInfoRefreshListener(RobotMoreInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        fragment.getViewModel().getRobotVersionInfo(fragment.getRobotSn());
    }
}
