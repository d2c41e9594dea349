/*
 * A callback that navigates from the member detail screen to the project transfer screen, passing
 * the fragment's user id and the member's project id. The nav controller is found from the
 * btn_transfer_project view, so that cached view must be attached when execute runs.
 */
package app.project.listener;

import android.os.Bundle;
import android.widget.Button;

import androidx.navigation.Navigation;

import app.util.ActionCallback;

import com.robot.appa.R;
import com.robot.appa.project.view.MembersDetailFragment;

public final class TransferProjectClickListener implements ActionCallback {
    @Override
    public void execute() {
        Bundle bundle = new Bundle();
        bundle.putLong("user_id", MembersDetailFragment.getUserId(this.fragment));
        bundle.putLong("project_id", this.fragment.getMember().getProjectId());
        Navigation.findNavController((Button)this.fragment.findCachedView(R.id.btn_transfer_project))
                .navigate(R.id.action_membersDetailFragment_to_projectTransferFragment,bundle);
    }

    public TransferProjectClickListener(MembersDetailFragment fragment) {
        this.fragment = fragment;
    }

    public final MembersDetailFragment fragment;
}
