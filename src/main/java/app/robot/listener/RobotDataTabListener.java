/*
 * Switches RobotDataFragment's chart metric between AREA on tab 0 and DURATION on tab 1, and sets
 * the unit label to match. It then calls RobotDataFragment.updateDate so the display follows the
 * new metric.
 */
package app.robot.listener;

import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.robot.appa.R;
import com.robot.appa.robot.view.RobotDataFragment;

import app.report.model.CleanMetric;

import kotlin.jvm.internal.Intrinsics;

public final class RobotDataTabListener implements TabLayout.OnTabSelectedListener {
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        boolean b = (tab != null) && (tab.getPosition() == 0);
        if (b) {
            fragment.chartType = CleanMetric.AREA;
            TextView tv_date_type = (TextView) fragment.findViewCached(R.id.tv_data_type);
            Intrinsics.checkExpressionValueIsNotNull(tv_date_type, "tv_data_type");
            tv_date_type.setText(fragment.getString(R.string.area2));
        }
        else if(tab != null && (tab.getPosition() == 1)) {
            fragment.chartType = CleanMetric.DURATION;
            TextView tv_date_type = (TextView) fragment.findViewCached(R.id.tv_data_type);
            Intrinsics.checkExpressionValueIsNotNull(tv_date_type, "tv_data_type");
            // The minute string is formatted with an empty argument, so only its fixed text
            // appears in the label.
            tv_date_type.setText(fragment.getString(R.string.minute, ""));
        }
        // Runs for every tab, including null and positions other than 0 or 1, for which chartType
        // and the label keep their previous values.
        RobotDataFragment.updateDate(fragment);

    }

    /**
     * Unselect and reselect events are ignored, so tapping the active tab does not reload.
     */
    @Override
    public void onTabUnselected( TabLayout.Tab tab) { }

    @Override
    public void onTabReselected( TabLayout.Tab tab) { }

    private final RobotDataFragment fragment;

    public RobotDataTabListener(RobotDataFragment fragment) {
        this.fragment = fragment;
    }

}
