/*
 * Binds each RobotListDetail2 into a robot card. bindItem matches the status code against
 * RobotStatus WARNING, WORKING, IDLE and OFFLINE to choose the header text, card background, error
 * line, sub-status title and in-task panel. It then sets the battery and water indicators for
 * every item. When a working or idle robot has real-time task info, bindTaskInfo fills the panel's
 * progress, elapsed time and remaining time. getRobotStatusKey turns a sub-status key into a
 * WorkState label in the app language.
 */
package com.robot.appa.robot.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.chart.AppConfig;
import app.robot.model.RobotStatus;
import app.robot.model.WorkState;
import app.util.DateUtils;

import com.bumptech.glide.Glide;
import com.robot.appa.R;
import com.robot.appa.common.recyclerview.CommonViewHolder;
import com.robot.appa.robot.bean.RealTimeTaskInfo;
import com.robot.appa.robot.bean.RobotListDetail2;
import com.robot.appa.widget.BatteryView;
import com.robot.appa.widget.CircleProgressArcBar;
import com.robot.appa.widget.RectProgressBar;
import com.robot.appa.widget.WaterView;

import java.util.List;
import java.util.Objects;

import unnamed.CommonRecyclerViewAdapter;

public final class RobotListAdapter extends CommonRecyclerViewAdapter {

    public final Context context;

    public RobotListAdapter(Context context, List<RobotListDetail2> robots) {
        super(context, 2131558606, robots);
        this.context = context;
    }

    @Override
    public void bindItem(final CommonViewHolder viewHolder, Object o, int i) {
        final RobotListDetail2 item = (RobotListDetail2) o;
        TextView headTitle = (TextView) viewHolder.findView(R.id.tv_robot_state);
        // The section header shows only for items flagged by getHeadTitleVisible, and other rows
        // hide it so a recycled row does not keep it.
        if (item.getHeadTitleVisible()){
            headTitle.setVisibility(View.VISIBLE);
        }else {
            headTitle.setVisibility(View.GONE);
        }

        viewHolder.setTextById(R.id.tv_nick_name, item.getNickName());
        viewHolder.setTextById(R.id.tv_sn, item.getModelNum());
        // This text shows the battery string as received with "%" appended; the parsed number is
        // used only for the BatteryView below.
        viewHolder.setTextById(R.id.tv_cover_ratio, item.getBattery() + "%");
        ImageView mainGraph = (ImageView) viewHolder.findView(R.id.iv_main_map);
        Glide.with(context).load(item.getMainGraph()).into(mainGraph);
        ConstraintLayout clRobotStatus = (ConstraintLayout) viewHolder.findView(R.id.cl_robot_workState_good);
        ConstraintLayout inTask = (ConstraintLayout) viewHolder.findView(R.id.in_task);
        TextView error = (TextView) viewHolder.findView(R.id.tv_robot_stateTitle2);
        TextView tvRobotStateTitle = (TextView) viewHolder.findView(R.id.tv_robot_stateTitle);
        // A status code that matches none of the four branches leaves the header text, background,
        // title and both panels as they were.
        if (item.getRobotStatus() == RobotStatus.WARNING.code) {
            headTitle.setText(context.getText(2131820947));
            clRobotStatus.setBackgroundResource(2131230898);
            inTask.setVisibility(View.GONE);
            // Only the first error's name is shown, and a null or empty list hides the line.
            if (item.getErrorList() == null || item.getErrorList().isEmpty()){
                error.setVisibility(View.GONE);
            }else {
                error.setVisibility(View.VISIBLE);
                error.setText(item.getErrorList().get(0).getErrorName());
            }

            // Only the exact string "false" counts as offline, so null or any other value shows
            // the sub-status label.
            if (!Objects.equals(item.getOnline(), "false")) {
                String robotStatusText = getRobotStatusKey(item.getRobotSubStatus());
                tvRobotStateTitle.setText(robotStatusText);
            } else {
                tvRobotStateTitle.setText(context.getText(2131820928));
            }
        } else if (item.getRobotStatus() == RobotStatus.WORKING.code) {
            headTitle.setText(context.getText(2131820948));
            clRobotStatus.setBackgroundResource(2131230866);
            error.setVisibility(View.GONE);
            String robotStatusText = getRobotStatusKey(item.getRobotSubStatus());
            tvRobotStateTitle.setText(robotStatusText);
            // The task panel is visible only while real-time task info exists.
            if (item.getRealTimeTaskInfo() == null) {
                if (inTask.getVisibility() == View.VISIBLE) {
                    inTask.setVisibility(View.GONE);
                }
            } else {
                if(inTask.getVisibility() != View.VISIBLE){
                    inTask.setVisibility(View.VISIBLE);
                }
                bindTaskInfo(viewHolder,item.getRealTimeTaskInfo());
            }


        } else if (item.getRobotStatus() == RobotStatus.IDLE.code) {
            headTitle.setText(context.getText(2131820921));
            clRobotStatus.setBackgroundResource(2131230866);
            // A sub-status equal to WorkState.IDLE.key gives an empty title, and any other
            // sub-status shows its label.
            if(!Objects.equals(item.getRobotSubStatus(), WorkState.IDLE.key)){
                String robotStatusText = getRobotStatusKey(item.getRobotSubStatus());
                tvRobotStateTitle.setText(robotStatusText);
            }else {
                tvRobotStateTitle.setText("");
            }

            // The panel is hidden first, so it ends hidden unless the check below finds task info.
            inTask.setVisibility(View.GONE);
            error.setVisibility(View.GONE);
            if (item.getRealTimeTaskInfo() == null) {
                if (inTask.getVisibility() == View.VISIBLE) {
                    inTask.setVisibility(View.GONE);
                }
            } else {
                if(inTask.getVisibility() != View.VISIBLE){
                    inTask.setVisibility(View.VISIBLE);
                }
                bindTaskInfo(viewHolder,item.getRealTimeTaskInfo());
            }
        } else if (item.getRobotStatus() == RobotStatus.OFFLINE.code) {
            // An offline robot clears the sub-status title and hides both the task panel and the
            // error line.
            headTitle.setText(context.getText(2131820928));
            clRobotStatus.setBackgroundResource(2131230866);
            tvRobotStateTitle.setText("");
            inTask.setVisibility(View.GONE);
            error.setVisibility(View.GONE);
        }
        BatteryView batteryView = (BatteryView) viewHolder.findView(R.id.battery_small);
        WaterView waterView = (WaterView) viewHolder.findView(R.id.water_index);
        // A null, empty or non-numeric battery string shows as 0; a decimal value is truncated.
        int power = 0;
        if (!TextUtils.isEmpty(item.getBattery())) {
            try {
                power = (int) Double.parseDouble(item.getBattery());
            } catch (NumberFormatException e) {
                power = 0;
            }
        }
        batteryView.setPower(power);
        String waterTip = null;
        // Only the exact string "0" counts as empty, showing progress 0 and the water_empty text.
        // Any other value, including null, shows a fixed 50 and water_no_empty, so "1" and "30"
        // look the same.
        if (Objects.equals(item.getCleanWater(), "0")) {
            waterView.setProgress(0);
            waterTip = context.getString(R.string.water_empty);
        } else {
            waterView.setProgress(50);
            waterTip = context.getString(R.string.water_no_empty);
        }

        viewHolder.setTextById(R.id.clean_water, waterTip);
    }

    public final void bindTaskInfo(CommonViewHolder viewHolder, RealTimeTaskInfo taskInfo) {
        // With no task info, nothing in the panel is updated.
        if (taskInfo == null) {
            return;
        }
        // The coverage rate is divided by 10 before "%" is appended.
        viewHolder.setTextById(R.id.tv_progress, String.valueOf(taskInfo.getCoverageRate()/10) + "%");
        viewHolder.setTextById(R.id.sh_time, DateUtils.helper.formatTimeOfDay(taskInfo.getRunningTotal()));
        // A null progress is shown as 0 in this text and in both progress bars below.
        viewHolder.setTextById(R.id.tv_cleanArea, String.valueOf(taskInfo.getProgress() != null ? taskInfo.getProgress() : 0)+"%");
        ((RectProgressBar) viewHolder.findView(R.id.rec_pb)).setProgress(taskInfo.getProgress() != null ? taskInfo.getProgress() : 0);
        ((CircleProgressArcBar) viewHolder.findView(R.id.progress)).setProgress(taskInfo.getProgress() != null ? taskInfo.getProgress() : 0);
        // Remaining time shows "00:00:00" once progress reaches 100 or the remaining time is zero
        // or negative, so progress 100 with 300 remaining still shows zeros. Otherwise it is
        // formatted the same way as the running total.
        viewHolder.setTextById(R.id.tv_time, (taskInfo.getProgress() != null ? taskInfo.getProgress() : 0) >= 100 || taskInfo.getRemainTime() <= 0L ? "00:00:00" : DateUtils.helper.formatTimeOfDay(taskInfo.getRemainTime()));
    }

    /**
     * Scans WorkState values in order and returns the first whose key equals the sub-status, with
     * null treated as empty. AppConfig.language "en" picks displayName and any other language
     * picks label, and no match returns an empty string.
     */
    private String getRobotStatusKey(String subStatus) {
        if (subStatus == null) {
            subStatus = "";
        }
        String result = "";
        for (WorkState workState : WorkState.values()) {
            if (TextUtils.equals(subStatus, workState.key)) {
                if (TextUtils.equals(AppConfig.language, "en")){
                    result = workState.displayName;
                }else {
                    result = workState.label;
                }

                break;
            }
        }
        return result;
    }
}
