/*
 * Navigates from the overview screen to the robot more-info screen, passing the fragment's project
 * id, serial and nickname in a Bundle built when execute runs.
 */
package app.robot.listener;

import android.os.Bundle;

import app.util.ActionCallback;
import com.robot.appa.R;
import com.robot.appa.robot.view.RobotOverviewFragment;

public final class NavigateToDetailAction implements ActionCallback {
    public final RobotOverviewFragment fragment;

    public NavigateToDetailAction(RobotOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        Bundle bundle = new Bundle();
        // The project id goes in as a long; a null robotSn or nickName is stored as null under its
        // key.
        bundle.putLong("project_id", this.fragment.projectId);
        bundle.putString("robotSn", this.fragment.robotSn);
        bundle.putString("nickname", this.fragment.nickName);
        this.fragment.getNavHostFragment().getNavController().navigate((int) R.id.action_deliveryFragment_to_robotMoreInfoFragment, bundle);
    }
}
