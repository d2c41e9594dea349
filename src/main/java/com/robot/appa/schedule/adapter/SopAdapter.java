/*
 * Binds RobotSopDetail items into item_sop_setting rows showing the work time range, robot name,
 * clean plan, and either a one-off date or repeat weekdays. The constructor prepares a weekday
 * lookup and an English date formatter. bindItem picks the date path from AppConfig.language:
 * English parses and reformats the date, while other languages split it on "-".
 */
package com.robot.appa.schedule.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.robot.appa.R;
import com.robot.appa.common.recyclerview.CommonViewHolder;
import com.robot.appa.schedule.bean.RobotSopDetail;

import app.chart.AppConfig;
import app.util.DateUtils;
import app.util2.ChartViewUtils;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import kotlin.text.StringsKt;

import unnamed.CommonRecyclerViewAdapter;

public final class SopAdapter extends CommonRecyclerViewAdapter<RobotSopDetail> {
    public final Context context;
    /**
     * Filled once with keys "1", "2", … matching the order of the week string array.
     */
    public final HashMap<String, String> weekNames;
    public final SimpleDateFormat dateFormat;

    public SopAdapter(Context context, List<RobotSopDetail> sopList) {
        super(context, R.layout.item_sop_setting, sopList);
        this.context = context;
        weekNames = new HashMap<>();
        // This formatter is used only for the English path; it prints the day then the abbreviated
        // English month, e.g. "9 Mar".
        dateFormat = new SimpleDateFormat("d MMM", Locale.ENGLISH);

        // Weekday number (starting at 1) to its display name
        String[] week = this.context.getResources().getStringArray(R.array.week);
        int i = 0;
        for (String s : week) {
            i++;
            weekNames.put(String.valueOf(i), s);
        }
    }

    @Override
    public void bindItem(CommonViewHolder holder, RobotSopDetail item, int position) {
        // The string comparison means an end such as "06:00" against a start of "22:00" compares
        // lower and is shown with the "tomorrow" prefix, as do equal times.
        if (item.getWorkEndTime().compareTo(item.getWorkStartTime()) > 0) {
            holder.setTextById(R.id.tv_time, item.getWorkStartTime() + " - " + item.getWorkEndTime());
        } else {
            // End time falls on the next day
            holder.setTextById(R.id.tv_time, item.getWorkStartTime() + " - " + context.getString(R.string.tomorrow) + item.getWorkEndTime());
        }

        holder.setTextById(R.id.tv_robot_name, item.getRobotName());
        holder.setTextById(R.id.tv_clean_plan, item.getCleanPlan());

        LinearLayout linearWeek = (LinearLayout) holder.findView(R.id.ll_week);
        LinearLayout linearDate = (LinearLayout) holder.findView(R.id.ll_date);

        // A repeatType of 0 shows the date row and 1 shows the weekday row; other values change
        // neither row.
        if (item.getRepeatType() == 0) {
            linearDate.setVisibility(View.VISIBLE);
            linearWeek.setVisibility(View.GONE);
            String date;
            if ("en".equals(AppConfig.language)) {
                // beginDate is parsed to milliseconds using DateUtils.helper's own date format,
                // then printed with dateFormat.
                long timeStamp = DateUtils.helper.parseTime(item.getBeginDate(), DateUtils.helper.getDateFormat());
                date = DateUtils.helper.formatMillis(timeStamp, dateFormat);
            } else {
                List<String> time = StringsKt.split(item.getBeginDate(), new String[]{"-"}, false, 0);
                // Fewer than three parts returns early, leaving tv_date untouched for this bind.
                if (time.isEmpty() || time.size() < 3) {
                    return;
                }
                String format = context.getString(R.string.month_day);
                // Parts 1 and 2 of the split go into the month_day format, so "a-b-c" supplies "b"
                // and "c".
                date = String.format(format, Arrays.copyOf(new Object[]{time.get(1), time.get(2)}, 2));

            }
            holder.setTextById(R.id.tv_date, date);

        } else if (item.getRepeatType() == 1) {
            linearDate.setVisibility(View.GONE);
            // An empty repeatShow hides linearWeek.
            if (item.getRepeatShow().length() > 0) {
                linearWeek.setVisibility(View.VISIBLE);
                // repeatShow is split as is, without the space stripping NoWorkAdapter does, so
                // its keys must already match weekNames exactly.
                List<String> weeks = StringsKt.split(item.getRepeatShow(), new String[]{","}, false, 0);
                String weekText = "";
                for (String weekName : weeks) {
                    // Each weekday's name is combined with the text so far through ChartViewUtils
                    // using a two-space string, and the result replaces weekText.
                    weekText = ChartViewUtils.appendTwoStrings(ChartViewUtils.newBuilderFromString(weekText), weekNames.get(weekName), "  ");
                }
                holder.setTextById(R.id.tv_repeat, weekText);
            } else {
                linearWeek.setVisibility(View.GONE);
            }
        }


    }

}
