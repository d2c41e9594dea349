/*
 * Reacts to project info emitted to the project fragment. A null value clears projectId and sets
 * the four total and today figures to "0". A value whose id differs from the fragment's current
 * projectId resets the day strip to the current time and the date, period, metric and index
 * filters to today, DAY, AREA and 0. It also selects the first tab of both tab rows and requests
 * the project's data, chart and users from the view model. A value with the same id changes
 * nothing.
 */
package app.project.listener;

import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import app.report.model.CleanMetric;
import app.report.model.ReportPeriod;
import app.util.DateUtils;
import com.google.android.material.tabs.TabLayout;
import com.robot.appa.R;
import com.robot.appa.project.bean.ProjectInfo;
import com.robot.appa.project.view.ProjectFragment2;

public final class ProjectInfoObserver<T> implements Observer<Object> {

    public final ProjectFragment2 fragment;

    public ProjectInfoObserver(final ProjectFragment2 fragment) {

        this.fragment = fragment;

    }

    @Override
    public void onChanged(Object projectInfo) {
        // The cast accepts null, but any emitted value that is not a ProjectInfo throws
        // ClassCastException here.
        ProjectInfo info = (ProjectInfo) projectInfo;
        if (info == null) {
            fragment.projectId = 0;
            final TextView tvTotalTime = (TextView) fragment.findCachedView(R.id.tv_total_time);
            tvTotalTime.setText("0");
            final TextView tvTotalArea = (TextView) fragment.findCachedView(R.id.tv_total_area);
            tvTotalArea.setText("0");
            final TextView tvTodayArea = (TextView) fragment.findCachedView(R.id.tv_today_area);
            tvTodayArea.setText("0");
            final TextView tvTodayTime = (TextView) fragment.findCachedView(R.id.tv_today_time);
            tvTodayTime.setText("0");
            return;
        }
        // Repeated emissions for the same project fall through, so the user's current date, period
        // and tab choices survive them.
        if (fragment.projectId != info.getProjectId()) {
            fragment.projectId = info.getProjectId();
            fragment.lastDate = info.getProjectName();
            fragment.getDateAdapter().updateData(DateUtils.helper.buildDayList(System.currentTimeMillis()));
            final ViewPager2 datePager = (ViewPager2) fragment.findCachedView(R.id.datePager);
            datePager.setCurrentItem(fragment.getDateAdapter().getItemCount() / 2);
            // These resets must run before the requests below, because getCleanChartData reads
            // selectedDate and timeType.
            fragment.selectedDate = fragment.getToday();
            fragment.timeType = ReportPeriod.DAY;
            fragment.statType = CleanMetric.AREA;
            fragment.dateIndex = 0;
            ((TabLayout) fragment.findCachedView(R.id.tabs_date)).selectTab(((TabLayout) fragment.findCachedView(R.id.tabs_date)).getTabAt(0));
            ((TabLayout) fragment.findCachedView(R.id.tabs_clean)).selectTab(((TabLayout) fragment.findCachedView(R.id.tabs_clean)).getTabAt(0));
            TextView tv_date_type = (TextView) fragment.findCachedView(R.id.tv_data_type);
            tv_date_type.setText(fragment.getString(R.string.flow));
            // The three requests all use the projectId stored above rather than reading it from
            // info again.
            fragment.getViewModel().getProjectDataInfo(fragment.projectId);
            fragment.getViewModel().getCleanChartData(fragment.projectId, fragment.selectedDate, fragment.timeType);
            fragment.getViewModel().getUserByProjectId(fragment.projectId);
        }
    }
}
