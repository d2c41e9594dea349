/*
 * Reacts to project changes on the task schedule list. A non-null project stores its id on the
 * fragment and starts the refresh spinner; a null one sets projectId to 0 with no spinner. In both
 * cases the view model is then asked for SOPs of that id, so clearing the project queries with 0.
 */
package app.schedule.adapter;

import androidx.lifecycle.Observer;

import com.robot.appa.R;
import com.robot.appa.project.bean.ProjectInfo;
import com.robot.appa.schedule.view.TaskScheduleFragment;
import com.robot.appa.schedule.viewmodel.TaskScheduleViewModel;
import com.robot.appa.widget.MySwipeRefreshLayout;

import kotlin.jvm.internal.Intrinsics;

public final class TaskProjectObserver<T> implements Observer {
    public final TaskScheduleFragment fragment;

    public TaskProjectObserver(TaskScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object t) {
        ProjectInfo projectInfo = (ProjectInfo) t;
        if (projectInfo != null) {
            TaskScheduleFragment fragment = this.fragment;
            fragment.projectId = projectInfo.getProjectId();
            MySwipeRefreshLayout findCachedView = (MySwipeRefreshLayout) this.fragment._$_findCachedViewById(R.id.refresh_task_sop);
            // A null refresh layout makes this check throw NullPointerException, so
            // querySopByProjectId is never reached.
            Intrinsics.checkNotNullExpressionValue(findCachedView, "refresh_task_sop");
            findCachedView.setRefreshing(true);
        } else {
            this.fragment.projectId = 0;
        }
        ((TaskScheduleViewModel) this.fragment.scheduleViewModel$delegate.getValue()).querySopByProjectId(this.fragment.projectId);
    }
}
