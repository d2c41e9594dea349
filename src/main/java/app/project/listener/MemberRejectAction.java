/*
 * A callback that shows the loading dialog, sets removePending on the fragment and calls
 * deleteUser with the member's project id, the member's user id, the fragment's user id and the
 * flag "1". It differs from MemberAcceptAction only in the flag it sets and in that last argument.
 */
package app.project.listener;

import app.util.ActionCallback;

import com.robot.appa.project.view.MembersDetailFragment;
import com.robot.appa.project.viewmodel.ProjectViewModel;

public final class MemberRejectAction implements ActionCallback {
    @Override
    public void execute() {
        MembersDetailFragment.getLoadingDialog(this.fragment).show();
        this.fragment.removePending = true;
        MembersDetailFragment.getViewModel(this.fragment).deleteUser(this.fragment.getMember().getProjectId(), this.fragment.getMember().getUserId(), MembersDetailFragment.getUserId(this.fragment), "1");
    }

    public MemberRejectAction(MembersDetailFragment fragment) {
        this.fragment = fragment;
    }

    public final MembersDetailFragment fragment;
}
