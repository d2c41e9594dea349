/*
 * Binds a single-choice member list. Each row shows the member's name, or the username when the
 * name is null. The row at selectedPosition shows the iv_selected image and member-colored text,
 * while every other row hides the image and uses the title color.
 */
package com.robot.appa.project.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.robot.appa.R;
import com.robot.appa.common.recyclerview.CommonViewHolder;
import com.robot.appa.project.bean.Member;

import java.util.List;

import unnamed.CommonRecyclerViewAdapter;

public final class TransferMemberAdapter extends CommonRecyclerViewAdapter {
    public final Context context;
    /**
     * -1 matches no adapter position, so no row is marked. The adapter only reads this value; the
     * affected rows must be bound again for a change to show.
     */
    public int selectedPosition = -1;

    public TransferMemberAdapter(Context context, List<Member> projectMembers) {
        super(context, R.layout.item_transfer_member, projectMembers);
        this.context = context;
    }

    @Override // unnamed.CommonRecyclerViewAdapter
    public void bindItem(CommonViewHolder commonViewHolder, Object item, int position) {
        Member member = (Member) item;
        TextView textView = (TextView) commonViewHolder.findView(R.id.tv_member_name);
        ImageView imageView = (ImageView) commonViewHolder.findView(R.id.iv_selected);
        String name = member.getName();
        if (name == null) {
            name = member.getUsername();
        }
        textView.setText(name);
        int colorRes = R.color.color_title_text;
        // Visibility and color are both set on every bind, so a recycled row does not keep the
        // selection state of the item it last showed.
        if (position == this.selectedPosition) {
            imageView.setVisibility(View.VISIBLE);
            colorRes = R.color.color_project_member_text;
        } else {
            imageView.setVisibility(View.GONE);
        }
        textView.setTextColor(ContextCompat.getColor(this.context, colorRes));
    }
}
