/*
 * A callback that, when run, shows the member-detail loading dialog, sets exitPending on the
 * fragment and calls deleteUser on the view model. The call passes the member's project id, the
 * member's user id, the fragment's user id and the flag "0".
 */
package app.project.listener;

import app.util.ActionCallback;

import com.robot.appa.project.view.MembersDetailFragment;
import com.robot.appa.project.viewmodel.ProjectViewModel;

public final class MemberAcceptAction implements ActionCallback {
    @Override
    public void execute() {
        MembersDetailFragment.getLoadingDialog(this.fragment).show();
        this.fragment.exitPending = true;
        MembersDetailFragment.getViewModel(this.fragment).deleteUser(this.fragment.getMember().getProjectId(), this.fragment.getMember().getUserId(), MembersDetailFragment.getUserId(this.fragment), "0");
    }

    public MemberAcceptAction(MembersDetailFragment fragment) {
        this.fragment = fragment;
    }

    public final MembersDetailFragment fragment;
}
