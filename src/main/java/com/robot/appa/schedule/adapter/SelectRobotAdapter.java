/*
 * Binds RobotInfo items into the same item_select_plan row layout as the plan picker, showing each
 * robot's nickname. The row at selectedPosition is marked with the check image and the main
 * colour.
 */
package com.robot.appa.schedule.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.robot.appa.R;
import com.robot.appa.common.recyclerview.CommonViewHolder;
import com.robot.appa.robot.bean.RobotInfo;

import java.util.List;

import unnamed.CommonRecyclerViewAdapter;

public final class SelectRobotAdapter extends CommonRecyclerViewAdapter<RobotInfo> {
    public final Context context;
    /**
     * Starts at -1, so nothing is marked. Callers assign it directly, and the new highlight
     * appears only once the affected rows are rebound.
     */
    public int selectedPosition;

    public SelectRobotAdapter(Context context, List<RobotInfo> robots) {
        super(context, R.layout.item_select_plan, robots);
        this.context = context;
        selectedPosition = -1;
    }

    @Override
    public void bindItem(CommonViewHolder holder, RobotInfo item, int position) {
        TextView tvPlanName = (TextView) holder.findView(R.id.tv_plan_name);
        ImageView imgSelect = (ImageView) holder.findView(R.id.img_select);

        tvPlanName.setText(item.getNickname());
        // Resetting both the image and the colour in the else branch keeps reused rows from
        // showing a stale selection.
        if (position == selectedPosition) {
            imgSelect.setVisibility(View.VISIBLE);
            tvPlanName.setTextColor(ContextCompat.getColor(context, R.color.main_color));
        } else {
            imgSelect.setVisibility(View.GONE);
            tvPlanName.setTextColor(ContextCompat.getColor(context, R.color.black));
        }

    }

}
