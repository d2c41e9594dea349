/*
 * Shows one line per RobotException, using its user tip when present and its error name otherwise.
 */
package com.robot.appa.robot.adapter;

import android.content.Context;

import com.robot.appa.R;
import com.robot.appa.common.recyclerview.CommonViewHolder;
import com.robot.appa.robot.bean.RobotException;

import java.util.List;

import unnamed.CommonRecyclerViewAdapter;

public final class ExceptionAdapter extends CommonRecyclerViewAdapter {

    public ExceptionAdapter(Context context, List<RobotException> errorList) {
        super(context, 2131558601, errorList);
    }

    @Override
    public void bindItem(CommonViewHolder viewHolder, Object o, int i) {
        RobotException item = (RobotException) o;
        String title = null;
        // Only a null tip falls back to the error name, so an empty tip shows as empty text. If
        // both are null the row shows an empty string.
        if (item.getUserTip() != null) {
            title = item.getUserTip();
        } else {
            title = item.getErrorName();
        }
        viewHolder.setTextById(R.id.limited_to, title == null ? "" : title);
    }
}
