/*
 * Switches the project screen between day, week, month and year views when a period tab is
 * selected. Tab index 0 to 3 sets timeType, refills the shared date adapter with a freshly built
 * list for that period, and moves datePager to the page saved for that period, or to the middle
 * page when that saved index is 0. dateIndex records the tab position, and the chart is refreshed
 * after every selection, including null or unknown tabs.
 */
package app.project.listener;

import androidx.viewpager2.widget.ViewPager2;

import app.report.model.ReportPeriod;
import app.util.DateUtils;

import com.google.android.material.tabs.TabLayout;
import com.robot.appa.R;
import com.robot.appa.project.view.ProjectFragment2;

public final class PeriodTabListener implements TabLayout.OnTabSelectedListener {
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A null tab stores 0 in dateIndex while position stays null, so none of the branches
        // below runs and only the chart refresh happens.
        this.fragment.dateIndex = tab != null ? tab.getPosition() : 0;
        Integer position = tab != null ? tab.getPosition() : null;
        if (position != null && position == 0) {
            this.fragment.timeType = ReportPeriod.DAY;

            // The day list is built from the current time on each selection, so it is rebuilt
            // rather than reused.
            this.fragment.getDateAdapter().updateData(DateUtils.helper.buildDayList(System.currentTimeMillis()));
            // 恢复之前选中的页面，否则定位到中间页
            if (this.fragment.scrollOffset != 0) {
                ViewPager2 datePager = (ViewPager2)this.fragment.getCachedView(R.id.datePager);
                datePager.setCurrentItem(this.fragment.scrollOffset);
            } else {
                ViewPager2 datePager = (ViewPager2)this.fragment.getCachedView(R.id.datePager);
                // With no saved page the pager is centred. An adapter with 61 items gives page 30,
                // because integer division rounds down.
                datePager.setCurrentItem(this.fragment.getDateAdapter().getItemCount() / 2);
            }
        } else if (position != null && position == 1) {
            this.fragment.timeType = ReportPeriod.WEEK;
            this.fragment.getDateAdapter().updateData(DateUtils.helper.buildWeekRanges(System.currentTimeMillis()));
            if (this.fragment.pageIndex != 0) {
                ViewPager2 datePager = (ViewPager2)this.fragment.getCachedView(R.id.datePager);
                datePager.setCurrentItem(this.fragment.pageIndex);
            } else {
                ViewPager2 datePager = (ViewPager2)this.fragment.getCachedView(R.id.datePager);
                datePager.setCurrentItem(this.fragment.getDateAdapter().getItemCount() / 2);
            }
        } else if (position != null && position == 2) {
            this.fragment.timeType = ReportPeriod.MONTH;
            // The month list starts from getMonthStartMillis rather than the raw current time used
            // for the day and week lists.
            this.fragment.getDateAdapter().updateData(DateUtils.helper.buildSpacedDates(DateUtils.helper.getMonthStartMillis()));
            if (this.fragment.chartIndex != 0) {
                ViewPager2 datePager = (ViewPager2)this.fragment.getCachedView(R.id.datePager);
                datePager.setCurrentItem(this.fragment.chartIndex);
            } else {
                ViewPager2 datePager = (ViewPager2)this.fragment.getCachedView(R.id.datePager);
                datePager.setCurrentItem(this.fragment.getDateAdapter().getItemCount() / 2);
            }
        } else if (position != null && position == 3) {
            this.fragment.timeType = ReportPeriod.YEAR;
            this.fragment.getDateAdapter().updateData(DateUtils.helper.buildYearList());
            // Each period keeps its own saved page: scrollOffset for day, pageIndex for week,
            // chartIndex for month and reportIndex for year. A saved value of 0 looks the same as
            // no saved value and recentres the pager.
            if (this.fragment.reportIndex != 0) {
                ViewPager2 datePager = (ViewPager2)this.fragment.getCachedView(R.id.datePager);
                datePager.setCurrentItem(this.fragment.reportIndex);
            } else {
                ViewPager2 datePager = (ViewPager2)this.fragment.getCachedView(R.id.datePager);
                datePager.setCurrentItem(this.fragment.getDateAdapter().getItemCount() / 2);
            }
        }
        // 按新的时间类型刷新图表
        ProjectFragment2.refreshDateChart(this.fragment);
    }

    public PeriodTabListener(ProjectFragment2 fragment) {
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
