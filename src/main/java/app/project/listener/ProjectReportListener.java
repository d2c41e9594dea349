/*
 * Runs the dissolve-project action from the report fragment. It shows the fragment's loading
 * dialog, then reads the fragment's project and user ids and launches the dissolve request with
 * them through the view model.
 */
package app.project.listener;

import app.project.viewmodel.DissolveProjectCoroutineKt;
import app.util.ActionCallback;
import com.robot.appa.project.view.ProjectReportFragment;
import com.robot.appa.project.viewmodel.ProjectViewModel;
import com.robot.appa.widget.LoadingDialog;

public final class ProjectReportListener implements ActionCallback {

    public final ProjectReportFragment fragment;

    public ProjectReportListener(final ProjectReportFragment fragment) {

        this.fragment = fragment;

    }

    @Override
    public void execute() {
        ((LoadingDialog) fragment.loadingDialog$delegate.getValue()).show();
        // The dialog is shown before the request starts, and nothing in this listener dismisses
        // it.
        ProjectViewModel viewModel = (ProjectViewModel) fragment.projectViewModel$delegate.getValue();
        long projectId = ProjectReportFragment.getProjectId(fragment);
        long userId = ProjectReportFragment.getUserId(fragment);
        // launch the request in the view model's scope
        DissolveProjectCoroutineKt.launchDissolveProject(viewModel, projectId, userId);
    }
}
