/*
 * Shows each CleanPlan by its plan name in the same row layout as CameraAdapter. The row at
 * selectedPosition gets a visible icon and the highlight color.
 */
package com.robot.appa.robot.adapter;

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

public final class CleanPlanAdapter extends CommonRecyclerViewAdapter {

    public final Context context;

    /**
     * Read only at bind time, so a change applies to a row when it is next bound; the default of 0
     * highlights the first plan.
     */
    public int selectedPosition;

    public CleanPlanAdapter(Context context, List<CleanPlan> cleanPlans) {
        super(context, 2131558612, cleanPlans);
        this.context = context;
    }

    @Override
    public void bindItem(CommonViewHolder viewHolder, Object o, int i) {
        CleanPlan item = (CleanPlan) o;
        TextView v = (TextView) viewHolder.findView(R.id.limited_to);
        ImageView imageView = (ImageView) viewHolder.findView(R.id.iv_aaa);
        v.setText(item.getPlanName());
        // Both branches set the icon and the color, so a recycled row never keeps the selection
        // style of its previous item.
        if (i == this.selectedPosition) {
            imageView.setVisibility(View.VISIBLE);
            v.setTextColor(ContextCompat.getColor(context, 2131099722));
        } else {
            imageView.setVisibility(View.GONE);
            v.setTextColor(ContextCompat.getColor(context, 2131099712));
        }
    }
}
