/*
 * Binds member rows. The name shown falls back to the username when no name is set, and a role
 * badge gets its text, background and text color from the role code. SUPER_ADMIN gets the leader
 * text and leader styling. ADMIN gets the administrator text with member styling. Any other code
 * gets the plain member text and member styling.
 */
package com.robot.appa.project.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.robot.appa.R;
import com.robot.appa.common.recyclerview.CommonViewHolder;
import com.robot.appa.project.bean.Member;

import java.util.List;

import unnamed.CommonRecyclerViewAdapter;

public final class MembersAdapter extends CommonRecyclerViewAdapter {
    public final Context context;

    public MembersAdapter(Context context, List<Member> orgMembers) {
        super(context, R.layout.item_member_info, orgMembers);
        this.context = context;
    }

    @Override // unnamed.CommonRecyclerViewAdapter
    public void bindItem(CommonViewHolder commonViewHolder, Object item, int position) {
        Member member = (Member) item;
        commonViewHolder.setTextById(R.id.tv_member_name, member.getName() == null ? member.getUsername() : member.getName());
        TextView textView = (TextView) commonViewHolder.findView(R.id.tv_member_role);
        String roleCode = member.getRoleCode();
        // This is a string switch in expanded form: the hash picks a candidate and equals confirms
        // it, so a different code sharing a hash still lands in a member branch. A null role code
        // throws here.
        int hashCode = roleCode.hashCode();
        int color;
        if (hashCode != 62130991) {
            if (hashCode == 1328264523 && roleCode.equals("SUPER_ADMIN")) {
                textView.setText(this.context.getString(R.string.project_member_leader_text));
                textView.setBackground(ContextCompat.getDrawable(this.context, R.drawable.shape_bg_project_leader));
                color = ContextCompat.getColor(this.context, R.color.color_project_leader_text);
            } else {
                textView.setText(this.context.getString(R.string.project_member_text));
                textView.setBackground(ContextCompat.getDrawable(this.context, R.drawable.shape_bg_project_member));
                color = ContextCompat.getColor(this.context, R.color.color_project_member_text);
            }
        } else if (roleCode.equals("ADMIN")) {
            textView.setText(this.context.getString(R.string.role_administrator));
            textView.setBackground(ContextCompat.getDrawable(this.context, R.drawable.shape_bg_project_member));
            color = ContextCompat.getColor(this.context, R.color.color_project_member_text);
        } else {
            textView.setText(this.context.getString(R.string.project_member_text));
            textView.setBackground(ContextCompat.getDrawable(this.context, R.drawable.shape_bg_project_member));
            color = ContextCompat.getColor(this.context, R.color.color_project_member_text);
        }
        // Every branch assigns color, so it is applied once after the branch.
        textView.setTextColor(color);
    }
}
