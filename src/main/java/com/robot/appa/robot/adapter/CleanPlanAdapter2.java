/*
 * Shows each CleanPlan as a card with its name and a map preview. The card at selectedPosition is
 * marked through the view's selected state rather than by setting colors directly.
 */
package com.robot.appa.robot.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.controller.RoundedCornerTransformation;

import com.bumptech.glide.Glide;
import com.robot.appa.R;
import com.robot.appa.common.recyclerview.CommonViewHolder;
import com.robot.appa.robot.bean.CleanPlan;

import java.util.List;

import unnamed.CommonRecyclerViewAdapter;

public final class CleanPlanAdapter2 extends CommonRecyclerViewAdapter {

    public final Context context;

    public int selectedPosition;

    public CleanPlanAdapter2(Context context, List<CleanPlan> cleanPlans) {
        super(context, 2131558598, cleanPlans);
        this.context = context;
    }

    @Override
    public void bindItem(CommonViewHolder viewHolder, Object o, int position) {
        CleanPlan item = (CleanPlan) o;
        viewHolder.setTextById(R.id.tv_plan_name, item.getPlanName());
        View v = viewHolder.findView(R.id.rl_plan);
        // selectedPosition defaults to 0, so the first card is selected until the value is
        // changed.
        boolean selected = selectedPosition == position;
        v.setSelected(selected);
        ImageView iv = (ImageView) viewHolder.findView(R.id.iv_map);

        // TextUtils.isEmpty covers both a null and an empty URL, and either way the image is
        // hidden and tv_static_map is shown instead. Otherwise Glide loads the URL with corners
        // rounded by 8.
        if (TextUtils.isEmpty(item.getMapUrl())) {
            iv.setVisibility(View.GONE);
            viewHolder.findView(R.id.tv_static_map).setVisibility(View.VISIBLE);
        }else {
            iv.setVisibility(View.VISIBLE);
            viewHolder.findView(R.id.tv_static_map).setVisibility(View.GONE);
            Glide.with(context).load(item.getMapUrl()).transform(new RoundedCornerTransformation(8)).into(iv);
        }
    }
}
