/*
 * When a project arrives, stores its id in the add fragment's planTimestamp field and in
 * scheduleRequest, then fetches that project's robot list with getRobotListCoroutine on the view
 * model's scope and IO dispatcher. A null value does nothing: no fetch runs and the earlier ids
 * stay.
 */
package app.schedule.adapter;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelKt;

import app.schedule.action.GetRobotListCoroutineKt;
import com.robot.appa.project.bean.ProjectInfo;
import com.robot.appa.schedule.view.TaskScheduleAddFragment;
import com.robot.appa.schedule.viewmodel.TaskScheduleViewModel;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class TaskScheduleProjectObserver<T> implements Observer {
    public final TaskScheduleAddFragment fragment;

    public TaskScheduleProjectObserver(TaskScheduleAddFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object t) {
        ProjectInfo projectInfo = (ProjectInfo) t;
        if (projectInfo != null) {
            TaskScheduleAddFragment fragment = this.fragment;
            // planTimestamp holds the project id here; it is read back below for the request and
            // for the robot list fetch.
            fragment.planTimestamp = projectInfo.getProjectId();
            TaskScheduleAddFragment fragment1 = this.fragment;
            fragment1.scheduleRequest.setProjectId(fragment1.planTimestamp);
            TaskScheduleViewModel viewModel = this.fragment.getViewModel();
            // Copied into a local before the lambda, so the coroutine uses this id even if the
            // field changes later.
            long j = this.fragment.planTimestamp;
            // A null view model throws after both fields are already updated, so no fetch starts.
            if (viewModel == null) throw null;
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, cont) -> GetRobotListCoroutineKt.getRobotListCoroutine(viewModel, j, cont));
        }
    }
}
