/*
 * Opens the member detail screen for a clicked row. It passes the viewer's user id, the project
 * id, the viewer's role and the clicked member to the navigation action through a Bundle. Nothing
 * happens when the members list is empty.
 */
package app.project.listener;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.Navigation;

import app.robot.core.common.listener.OnItemClickListener;
import com.robot.appa.R;
import com.robot.appa.project.view.MembersManageFragment;

public final class MemberItemClickListener implements OnItemClickListener {
    @Override
    public void onItemClick(View itemView, int position) {
        // 打开所点击成员的详情页面
        if (!this.fragment.members.isEmpty()) {
            Bundle bundle = new Bundle();
            // A null userId value would throw here when unboxed through Number.longValue.
            bundle.putLong("user_id", ((Number)this.fragment.userId.getValue()).longValue());
            bundle.putLong("project_id", this.fragment.getProjectId());
            Integer role = (Integer)this.fragment.userRole.getValue();
            bundle.putInt("user_role", role != null ? role : 1);
            // A role with no value falls back to 1 above. The position must index an existing row
            // of members.
            bundle.putParcelable("member", this.fragment.members.get(position));
            Navigation.findNavController(itemView).navigate(R.id.action_membersManageFragment_to_membersDetailFragment,bundle);
        }

    }

    public MemberItemClickListener(MembersManageFragment fragment) {
        this.fragment = fragment;
    }

    public final MembersManageFragment fragment;
}
