package com.robot.appa.robot.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.robot.appa.R;
import com.robot.appa.common.recyclerview.CommonViewHolder;
import com.robot.appa.robot.bean.RobotVideo;

import app.util2.ChartViewUtils;

import java.util.List;

import kotlin.text.StringsKt;

import unnamed.CommonRecyclerViewAdapter;

/**
 * Lists recorded videos, each labeled by the camera name found in its URL, with the same
 * single-selection marking as the camera list.
 */
public final class HistoryVideoAdapter extends CommonRecyclerViewAdapter {

    public final Context context;

    public int selectedPosition;

    public HistoryVideoAdapter(Context context, List<RobotVideo> cameras) {
        super(context, 2131558612, cameras);
        this.context = context;
    }

    @Override
    public void bindItem(CommonViewHolder viewHolder, Object o, int i) {
        RobotVideo item = (RobotVideo) o;
        TextView v = (TextView) viewHolder.findView(R.id.limited_to);
        ImageView imageView = (ImageView) viewHolder.findView(R.id.iv_aaa);

        // the camera name follows "camera-" in the last path segment of the video url
        List<String> substring = StringsKt.split(item.getUrl(), new String[]{"/"}, false, 0);

        // The label is set only when the second split yields more than one part. Otherwise it is
        // cleared, so a recycled row never keeps the name it showed before.
        v.setText("");
        if (!substring.isEmpty()){
            List<String> cameraName = StringsKt.split((CharSequence) ChartViewUtils.getFromEnd(substring, 1), new String[]{"camera-"}, false, 0);
            if (cameraName.size()>1){
                v.setText(cameraName.get(1));
            }
        }

        // Both branches set image visibility and color, so recycled rows never keep another item's
        // selection.
        if (i == this.selectedPosition) {
            imageView.setVisibility(View.VISIBLE);
            v.setTextColor(ContextCompat.getColor(context, 2131099722));
        } else {
            imageView.setVisibility(View.GONE);
            v.setTextColor(ContextCompat.getColor(context, 2131099712));
        }
    }
}
