/*
 * A pull-to-refresh handler for the members list. It reloads the project's users through the view
 * model, but only when projectIdOf reports an id above zero. Otherwise the refresh requests
 * nothing.
 */
package app.project.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.robot.appa.project.view.MembersManageFragment;

public final class MembersRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    @Override
    public final void onRefresh() {
        if (MembersManageFragment.projectIdOf(this.fragment) > 0L) {
            this.fragment.getViewModel().getUserByProjectId(this.fragment.getProjectId());
        }

    }

    public MembersRefreshListener(MembersManageFragment fragment) {
        this.fragment = fragment;
    }

    public final MembersManageFragment fragment;
}
