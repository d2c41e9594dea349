package app.project.listener;

import androidx.lifecycle.ViewModelKt;

import app.project.viewmodel.DissolveProjectCoroutine;
import app.util.ActionCallback;
import com.robot.appa.project.view.ProjectReportFragment;
import com.robot.appa.project.viewmodel.ProjectViewModel;
import kotlinx.coroutines.Dispatchers;

public final class ProjectReportListener implements ActionCallback {

    public final ProjectReportFragment fragment;

    public ProjectReportListener(final ProjectReportFragment fragment) {

        this.fragment = fragment;

    }

    /**
     * Shows the loading dialog, then launches DissolveProjectCoroutine with the fragment's project
     * and user ids; this method never hides the dialog.
     */
    @Override
    public void requestReport() {
        fragment.loadingDialog.getValue().show();
        ProjectViewModel viewModel = fragment.projectViewModel.getValue();
        long projectId = ProjectReportFragment.projectId(fragment);
        long userId = ProjectReportFragment.userId(fragment);
        // launch the request in the view model's scope
        kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new DissolveProjectCoroutine(viewModel, projectId, userId, null));
    }
}
