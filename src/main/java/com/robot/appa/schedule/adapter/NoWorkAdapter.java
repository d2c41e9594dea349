/*
 * Binds NonWorkResponse items into list rows built from item_robot_sop, showing a time range, an
 * optional reason, and either a one-off date or a list of repeat weekdays. The constructor builds
 * a weekday lookup once from the week string array. bindItem then uses that lookup to turn the
 * comma-separated weekday keys in repeatShow into display names.
 */
package com.robot.appa.schedule.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.robot.appa.R;
import com.robot.appa.common.recyclerview.CommonViewHolder;
import com.robot.appa.schedule.bean.NonWorkResponse;

import app.util2.ChartViewUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import kotlin.text.StringsKt;

import unnamed.CommonRecyclerViewAdapter;

public final class NoWorkAdapter extends CommonRecyclerViewAdapter<NonWorkResponse> {
    public final Context context;
    /**
     * Keys are the strings "1", "2", … up to the size of the week array, in array order; they are
     * filled once and never changed.
     */
    public final HashMap<String, String> weekNames;

    public NoWorkAdapter(Context context, List<NonWorkResponse> sopList) {
        super(context, R.layout.item_robot_sop, sopList);
        this.context = context;
        weekNames = new HashMap<>();

        // Weekday number (starting at 1) to its display name
        String[] week = this.context.getResources().getStringArray(R.array.week);
        int i = 0;
        for (String s : week) {
            i++;
            weekNames.put(String.valueOf(i), s);
        }
    }

    @Override
    public void bindItem(CommonViewHolder holder, NonWorkResponse item, int position) {
        // The stripped value is written back into the item, so later splits on "," give keys like
        // "3" instead of " 3" that match weekNames, e.g. "1, 3" becomes "1,3".
        item.setRepeatShow(StringsKt.replace(item.getRepeatShow(), " ", "", false));

        // This compares the strings character by character, not as times. With zero-padded values
        // such as start "22:00" and end "06:00", the end compares lower and the else branch adds
        // the "tomorrow" text. Equal start and end also take the else branch.
        if (item.getEndTime().compareTo(item.getStartTime()) > 0) {
            holder.setTextById(R.id.tv_time_range, item.getStartTime() + " - " + item.getEndTime());
        } else {
            // End time falls on the next day
            holder.setTextById(R.id.tv_time_range, item.getStartTime() + " - " + context.getString(R.string.tomorrow) + item.getEndTime());
        }

        TextView tvReason = (TextView) holder.findView(R.id.tv_reason);
        // An empty reason collapses the view entirely, so the row takes no space for it.
        if (item.getReason().length() > 0) {
            tvReason.setVisibility(View.VISIBLE);
            tvReason.setText(item.getReason());
        } else {
            tvReason.setVisibility(View.GONE);
        }

        LinearLayout linearWeek = (LinearLayout) holder.findView(R.id.ll_week);
        LinearLayout linearDate = (LinearLayout) holder.findView(R.id.ll_date);

        // A repeatType of 0 shows only the date row and 1 shows only the weekday row; any other
        // value leaves both rows' visibility as it was.
        if (item.getRepeatType() == 0) {
            linearDate.setVisibility(View.VISIBLE);
            linearWeek.setVisibility(View.GONE);
            List<String> time = StringsKt.split(item.getBeginDate(), new String[]{"-"}, false, 0);
            if (!time.isEmpty()) {
                // With fewer than three "-" parts the method returns before tv_date is set, e.g.
                // for a value with a single dash.
                if (time.size() < 3) {
                    return;
                }
                String format = context.getString(R.string.month_day);
                // Parts 1 and 2 of beginDate are fed into the month_day format string; for "a-b-c"
                // it receives "b" and "c".
                String format2 = String.format(format, Arrays.copyOf(new Object[]{time.get(1), time.get(2)}, 2));
                holder.setTextById(R.id.tv_date, format2);
            }

        } else if (item.getRepeatType() == 1) {
            linearDate.setVisibility(View.GONE);
            if (item.getRepeatShow().length() > 0) {
                linearWeek.setVisibility(View.VISIBLE);
                // For "1,3" this yields the keys "1" and "3".
                List<String> weeks = StringsKt.split(item.getRepeatShow(), new String[]{","}, false, 0);
                String weekText = "";
                for (String weekName : weeks) {
                    // Each key's display name from weekNames is passed to ChartViewUtils along
                    // with the text built so far and a two-space string. The result becomes the
                    // new weekText.
                    weekText = ChartViewUtils.appendTwoStrings(ChartViewUtils.newBuilderFromString(weekText), weekNames.get(weekName), "  ");
                }
                holder.setTextById(R.id.tv_repeat, weekText);
            } else {
                linearWeek.setVisibility(View.GONE);
            }
        }
    }

}
