/*
 * Binds each RobotSubMsg row: the nickname text, and a subscribe icon and nickname colour chosen
 * by whether the item is subscribed.
 */
package com.robot.appa.notices.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.robot.appa.R;
import com.robot.appa.common.recyclerview.CommonViewHolder;
import com.robot.appa.notices.bean.RobotSubMsg;

import unnamed.CommonRecyclerViewAdapter;

public final class RobotSubMsgAdapter extends CommonRecyclerViewAdapter<RobotSubMsg> {
    @Override
    public void bindItem(CommonViewHolder holder, RobotSubMsg item, int position) {
        holder.setTextById(2131362677, item.getNickName());
        ImageView img_subscribe = (ImageView)holder.findView(R.id.img_subscribe);
        TextView tv_nick_name = (TextView) holder.findView(R.id.tv_nick_name);
        // Colour resources are resolved with the row view's own context.
        Context context = tv_nick_name.getContext();
        // Both branches set the icon visibility and the colour, because a recycled holder keeps
        // whatever the previous item left; GONE also removes the icon's space.
        if (item.getSubscribe()) {
            img_subscribe.setVisibility(View.VISIBLE);
            tv_nick_name.setTextColor(ContextCompat.getColor(context, 2131099722));
        } else {
            img_subscribe.setVisibility(View.GONE);
            tv_nick_name.setTextColor(ContextCompat.getColor(context, 2131099712));
        }

    }

    protected RobotSubMsgAdapter() {
        super(null, 0, null);
    }
}
