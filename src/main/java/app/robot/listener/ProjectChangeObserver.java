/*
 * Reacts to a change of project by showing the refresh spinner and storing the project id and a
 * tab value on RobotListFragment. It then requests that project's robot list. A null project sets
 * both values to 0 and still requests the list, with id 0.
 */
package app.robot.listener;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.robot.appa.R;
import com.robot.appa.project.bean.ProjectInfo;
import com.robot.appa.robot.view.RobotListFragment;
import com.robot.appa.widget.MySwipeRefreshLayout;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ProjectChangeObserver<T> implements Observer<T> {
    @Override
    public void onChanged( T t) {
        // Unchecked cast: the observed value must be a ProjectInfo or null, or this line throws
        // ClassCastException.
        ProjectInfo projectInfo=(ProjectInfo) t;
        SwipeRefreshLayout refreshLayout = (MySwipeRefreshLayout) fragment.requireView().findViewById(R.id.refresh_robot);
        Intrinsics.checkExpressionValueIsNotNull(refreshLayout, "refresh_robot");
        // The spinner is turned on before any branch, so it shows for null projects too.
        refreshLayout.setRefreshing(true);
        if(projectInfo==null){
            fragment.selectedTab=0;
            fragment.projectId=0L;
        }
        else {
            fragment.projectId=projectInfo.getProjectId();

            List<Integer> authorities = projectInfo.getAuthorities();

            // 权限列表包含1时为1, 否则为0
            boolean b;
            if (authorities != null && !authorities.isEmpty()) {
                List<Integer> authorityList = projectInfo.getAuthorities();
                if (authorityList == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                b = authorityList.contains(1);
            } else {
                b = false;
            }

            // Stored as 1 or 0; RobotListItemClickListener later passes it on as videoPermission.
            fragment.selectedTab = b ? 1 : 0;
        }
        // Reads the field that was just set, so this request, later refreshes and item clicks all
        // use the same project id.
        fragment.getViewModel().getProjectRobotListDetails(fragment.projectId);
    }

    private final RobotListFragment fragment;

    public ProjectChangeObserver(RobotListFragment fragment) {
        this.fragment = fragment;
    }
}
