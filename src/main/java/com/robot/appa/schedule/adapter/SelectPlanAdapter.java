/*
 * Binds CleanPlan items into item_select_plan rows that show the plan name. The row at
 * selectedPosition shows the check image and the main colour; every other row hides it and uses
 * black.
 */
package com.robot.appa.schedule.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.robot.appa.R;
import com.robot.appa.common.recyclerview.CommonViewHolder;
import com.robot.appa.robot.bean.CleanPlan;

import java.util.List;

import unnamed.CommonRecyclerViewAdapter;

public final class SelectPlanAdapter extends CommonRecyclerViewAdapter<CleanPlan> {
    public final Context context;
    /**
     * -1 means no row is highlighted. The field is public and is set from outside, and rows only
     * change when they are bound again.
     */
    public int selectedPosition;

    public SelectPlanAdapter(Context context, List<CleanPlan> cleanPlans) {
        super(context, R.layout.item_select_plan, cleanPlans);
        this.context = context;
        selectedPosition = -1;
    }

    @Override
    public void bindItem(CommonViewHolder holder, CleanPlan item, int position) {
        TextView tvPlanName = (TextView) holder.findView(R.id.tv_plan_name);
        ImageView imgSelect = (ImageView) holder.findView(R.id.img_select);

        tvPlanName.setText(item.getPlanName());
        // Both branches set the image visibility and the text colour, so a recycled row never
        // keeps the highlight of its previous item.
        if (position == selectedPosition) {
            imgSelect.setVisibility(View.VISIBLE);
            tvPlanName.setTextColor(ContextCompat.getColor(context, R.color.main_color));
        } else {
            imgSelect.setVisibility(View.GONE);
            tvPlanName.setTextColor(ContextCompat.getColor(context, R.color.black));
        }
    }
}
