/*
 * Binds a list of camera name strings into rows that each show the name and a marker icon. The row
 * at selectedPosition shows the icon and the highlight text color, and every other row hides the
 * icon and uses the normal color.
 */
package com.robot.appa.robot.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.robot.appa.R;
import com.robot.appa.common.recyclerview.CommonViewHolder;

import java.util.List;

import unnamed.CommonRecyclerViewAdapter;

public final class CameraAdapter extends CommonRecyclerViewAdapter {

    public final Context context;

    /**
     * Read only in bindItem, so a change reaches a row the next time that row is bound; it
     * defaults to 0, so the first row is highlighted.
     */
    public int selectedPosition;

    public CameraAdapter(Context context, List<String> cameras) {
        super(context, 2131558612, cameras);
        this.context = context;
    }

    @Override
    public void bindItem(CommonViewHolder viewHolder, Object o, int i) {
        String item = (String) o;
        TextView v = (TextView) viewHolder.findView(R.id.limited_to);
        ImageView imageView = (ImageView) viewHolder.findView(R.id.iv_aaa);
        v.setText(item);
        if (i == this.selectedPosition) {
            imageView.setVisibility(View.VISIBLE);
            v.setTextColor(ContextCompat.getColor(context, 2131099722));
        } else {
            imageView.setVisibility(View.GONE);
            v.setTextColor(ContextCompat.getColor(context, 2131099712));
        }
    }
}
