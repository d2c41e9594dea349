/*
 * On swipe-to-refresh, asks the fragment's view model to reload the data info for the fragment's
 * current projectId, leaving its date and filter state as it is.
 */
package app.project.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.robot.appa.project.view.ProjectFragment2;

public final class ProjectRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final ProjectFragment2 fragment;

    public ProjectRefreshListener(final ProjectFragment2 fragment) {

        this.fragment = fragment;

    }

    @Override
    public final void onRefresh() {
        ProjectFragment2.viewModelOf(fragment).getProjectDataInfo(fragment.projectId);
    }
}
