/*
 * Reacts to project changes on the non-work schedule list. A non-null project sets the fragment's
 * projectId and turns on the refresh spinner; a null one resets projectId to 0 without the
 * spinner. Either way, it then queries non-work entries for that id, so a null project queries
 * with 0.
 */
package app.schedule.adapter;

import androidx.lifecycle.Observer;

import com.robot.appa.R;
import com.robot.appa.project.bean.ProjectInfo;
import com.robot.appa.schedule.view.NonTaskScheduleFragment;
import com.robot.appa.schedule.viewmodel.TaskScheduleViewModel;
import com.robot.appa.widget.MySwipeRefreshLayout;

import kotlin.jvm.internal.Intrinsics;

public final class NonTaskProjectObserver<T> implements Observer {
    public final NonTaskScheduleFragment fragment;

    public NonTaskProjectObserver(NonTaskScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object t) {
        ProjectInfo projectInfo = (ProjectInfo) t;
        if (projectInfo != null) {
            NonTaskScheduleFragment fragment = this.fragment;
            fragment.projectId = projectInfo.getProjectId();
            MySwipeRefreshLayout findCachedView = (MySwipeRefreshLayout) this.fragment.findCachedView(R.id.refresh_no_work);
            // If the refresh layout lookup returns null, this check throws NullPointerException
            // and the query below never runs.
            Intrinsics.checkNotNullExpressionValue(findCachedView, "refresh_no_work");
            findCachedView.setRefreshing(true);
        } else {
            this.fragment.projectId = 0;
        }
        ((TaskScheduleViewModel) this.fragment.taskScheduleViewModel.getValue()).queryNoWorkSop(this.fragment.projectId);
    }
}
