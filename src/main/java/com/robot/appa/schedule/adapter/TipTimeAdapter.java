/*
 * Binds TipTime items into item_select_plan rows showing each item's content text. The row at
 * selectedPosition gets the check image and the main colour, and the rest get black text with no
 * image.
 */
package com.robot.appa.schedule.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.robot.appa.R;
import com.robot.appa.common.recyclerview.CommonViewHolder;
import com.robot.appa.schedule.bean.TipTime;

import java.util.List;

import unnamed.CommonRecyclerViewAdapter;

public final class TipTimeAdapter extends CommonRecyclerViewAdapter<TipTime> {
    public final Context context;
    /**
     * Holds -1 until a caller sets it. No row is marked while it is -1, and rows reflect a new
     * value only when rebound.
     */
    public int selectedPosition;

    public TipTimeAdapter(Context context, List<TipTime> cleanPlans) {
        super(context, R.layout.item_select_plan, cleanPlans);
        this.context = context;
        selectedPosition = -1;
    }

    @Override
    public void bindItem(CommonViewHolder holder, TipTime item, int position) {
        TextView tvPlanName = (TextView) holder.findView(R.id.tv_plan_name);
        ImageView imgSelect = (ImageView) holder.findView(R.id.img_select);

        tvPlanName.setText(item.getContent());
        // Setting both visibility and colour on every bind stops a reused row from carrying over
        // another item's selection.
        if (position == selectedPosition) {
            imgSelect.setVisibility(View.VISIBLE);
            tvPlanName.setTextColor(ContextCompat.getColor(context, R.color.main_color));
        } else {
            imgSelect.setVisibility(View.GONE);
            tvPlanName.setTextColor(ContextCompat.getColor(context, R.color.black));
        }
    }

}
