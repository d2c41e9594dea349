/*
 * On swipe-to-refresh, reloads the users of the fragment's project through its view model by
 * calling getUserByProjectId with the fragment's project id.
 */
package app.project.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.robot.appa.project.view.TransferProjectFragment;

public final class TransferRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final TransferProjectFragment fragment;

    public TransferRefreshListener(final TransferProjectFragment fragment) {

        this.fragment = fragment;

    }

    @Override
    public final void onRefresh() {
        TransferProjectFragment.viewModelOf(fragment).getUserByProjectId(fragment.getProjectId());
    }
}
