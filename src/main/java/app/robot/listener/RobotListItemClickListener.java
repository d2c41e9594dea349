/*
 * Opens the device screens for the tapped robot. It passes the robot's serial, nickname, model
 * number and brand, the current project id, and the fragment's selectedTab as videoPermission in
 * the navigation arguments.
 */
package app.robot.listener;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.robot.appa.R;
import com.robot.appa.robot.bean.RobotListDetail2;
import com.robot.appa.robot.view.RobotListFragment;

import app.robot.core.common.listener.OnItemClickListener;

import kotlin.jvm.internal.Intrinsics;

public final class RobotListItemClickListener implements OnItemClickListener {
    @Override
    public void onItemClick(View itemView, int position) {
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        // position must be a valid index into robotList; this method does no bounds check, so an
        // out-of-range position throws.
        RobotListDetail2 robot = fragment.robotList.get(position);
        Bundle bundle =new Bundle();
        bundle.putString("robotSn", robot.getRobotSn());
        bundle.putString("nickname", robot.getNickName());
        bundle.putString("model_num", robot.getModelNum());
        bundle.putString("brand", fragment.robotList.get(position).getBrand());
        // ProjectChangeObserver stores the project id in projectId, 0 when no project is selected.
        bundle.putLong("project_id", fragment.projectId);
        // selectedTab is 1 when ProjectChangeObserver found authority 1 in the project and 0
        // otherwise, including when there is no project.
        bundle.putInt("videoPermission", fragment.selectedTab);
        // Navigates through the fragment's nav host controller, not through a controller looked up
        // from itemView.
        fragment.getNavHostFragment().getNavController().navigate(R.id.action_fragment_robot_to_fragment_device_nav, bundle);
    }

    private final RobotListFragment fragment;

    public RobotListItemClickListener(RobotListFragment fragment) {
        this.fragment = fragment;
    }
}
