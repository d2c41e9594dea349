/*
 * Opens a clean report when its row is tapped. An unread report (readStatus 0) is first set to 1
 * in the local list and its row is redrawn. A mark-as-read request is then launched for its id.
 * Every valid tap then navigates to the report screen, passing the report as a Parcelable under
 * "clean_report".
 */
package app.project.listener;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.Navigation;

import app.robot.core.common.listener.OnItemClickListener;
import app.project.viewmodel.ReadReportCoroutineKt;
import com.robot.appa.R;
import com.robot.appa.project.view.ProjectFragment2;
import com.robot.appa.project.viewmodel.ProjectViewModel;

public final class ProjectItemClickListener implements OnItemClickListener {

    public final ProjectFragment2 fragment;

    public ProjectItemClickListener(final ProjectFragment2 fragment) {

        this.fragment = fragment;

    }

    @Override
    public void onItemClick(View itemView, int position) {
        // A position at or past the list size is ignored before get() can throw.
        if (fragment.cleanReports.isEmpty() || position >= fragment.cleanReports.size()) {
            return;
        }
        if (fragment.cleanReports.get(position).getReadStatus() == 0) {
            // The local flag changes before the request, so notifyItemChanged redraws only this
            // row, already shown as read.
            fragment.cleanReports.get(position).setReadStatus(1);
            fragment.getCleanReportAdapter().notifyItemChanged(position);
            ProjectViewModel viewModel = fragment.getViewModel();
            String taskNo = fragment.cleanReports.get(position).getId();
            // launch the "mark as read" request in the view model's scope
            ReadReportCoroutineKt.launchReadReport(viewModel, taskNo);
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("clean_report", fragment.cleanReports.get(position));
        Navigation.findNavController(itemView).navigate(R.id.nav_cleanReport, bundle);
    }
}
