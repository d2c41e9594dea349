/*
 * Switches the project statistics between area and duration when a tab is picked. The selected
 * index sets the fragment's statType and relabels tv_data_type, and then ProjectFragment2 is
 * always asked to redraw its date chart. The listener writes straight into the fragment it holds.
 * Unselect and reselect events are ignored.
 */
package app.project.listener;

import android.widget.TextView;

import app.report.model.CleanMetric;

import com.google.android.material.tabs.TabLayout;
import com.robot.appa.R;
import com.robot.appa.project.view.ProjectFragment2;

public final class DataTypeTabListener implements TabLayout.OnTabSelectedListener {
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A null tab gives a null position, so neither branch runs and statType keeps its old
        // value. Any index other than 0 or 1 also leaves it unchanged.
        Integer position = tab != null ? tab.getPosition() : null;
        if (position != null && position == 0) {
            this.fragment.statType = CleanMetric.AREA;
            TextView dataTypeText = (TextView)this.fragment.getCachedView(R.id.tv_data_type);
            dataTypeText.setText(this.fragment.getString(R.string.area_value));
        } else if (position != null && position == 1) {
            this.fragment.statType = CleanMetric.DURATION;
            TextView dataTypeText = (TextView)this.fragment.getCachedView(R.id.tv_data_type);
            dataTypeText.setText(this.fragment.getString(R.string.duration_value));
        }

        // Runs after every selection, including null and unknown tabs, so the chart is redrawn
        // even when statType did not change.
        ProjectFragment2.refreshDateChart(this.fragment);
    }

    public DataTypeTabListener(ProjectFragment2 fragment) {
        this.fragment = fragment;
    }

    public final ProjectFragment2 fragment;

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
