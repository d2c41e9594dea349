/*
 * Switches RobotDataFragment's report period when a tab is selected: positions 0 to 3 choose DAY,
 * WEEK, MONTH and YEAR. Each branch rebuilds the date adapter's items and then moves the date
 * pager. The pager goes to the position saved on the fragment for that period, or to the middle
 * page when the saved value is 0. The method always ends with RobotDataFragment.updateDate, even
 * when the tab is null or outside 0 to 3.
 */
package app.robot.listener;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.robot.appa.R;
import com.robot.appa.robot.view.RobotDataFragment;

import app.report.model.ReportPeriod;
import app.util.DateUtils;

import kotlin.jvm.internal.Intrinsics;

public final class DatePagerTabListener implements TabLayout.OnTabSelectedListener {
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A null tab records position 0. Every branch below needs a non-null tab, so timeType and
        // the adapter keep their old values in that case.
        fragment.selectedTabPosition = tab != null ? tab.getPosition() : 0;
        if (tab != null && (tab.getPosition() == 0)) {
            fragment.timeType = ReportPeriod.DAY;
            // The adapter data is set before the pager moves, so getItemCount in the branches
            // below counts the new list.
            fragment.getDateAdapter().updateData(DateUtils.helper.buildDayList(System.currentTimeMillis()));
            // 有保存的页码则恢复, 否则定位到中间页
            if (fragment.dayPagerPosition != 0) {
                ViewPager2 datePager = (ViewPager2) fragment.findViewCached(R.id.datePager);
                Intrinsics.checkExpressionValueIsNotNull(datePager, "datePager");
                datePager.setCurrentItem(fragment.dayPagerPosition);
            } else {
                ViewPager2 datePager2 = (ViewPager2) fragment.findViewCached(R.id.datePager);
                Intrinsics.checkExpressionValueIsNotNull(datePager2, "datePager");
                // Example: with 101 items the pager lands on index 50. A saved value of 0 is
                // treated as no saved position, so page 0 itself is never restored.
                datePager2.setCurrentItem(fragment.getDateAdapter().getItemCount() / 2);
            }
        } else if (tab != null && (tab.getPosition() == 1)) {
            fragment.timeType = ReportPeriod.WEEK;
            fragment.getDateAdapter().updateData(DateUtils.helper.buildWeekRanges(System.currentTimeMillis()));
            if (fragment.weekPagerPosition != 0) {
                ViewPager2 datePager3 = (ViewPager2) fragment.findViewCached(R.id.datePager);
                Intrinsics.checkExpressionValueIsNotNull(datePager3, "datePager");
                datePager3.setCurrentItem(fragment.weekPagerPosition);
            } else {
                ViewPager2 datePager4 = (ViewPager2) fragment.findViewCached(R.id.datePager);
                Intrinsics.checkExpressionValueIsNotNull(datePager4, "datePager");
                datePager4.setCurrentItem(fragment.getDateAdapter().getItemCount() / 2);
            }
        } else if (tab != null && (tab.getPosition() == 2)) {
            fragment.timeType = ReportPeriod.MONTH;
            // Month items are built from the start of the current month, not from the current time
            // as for days and weeks.
            fragment.getDateAdapter().updateData(DateUtils.helper.buildSpacedDates(DateUtils.helper.getMonthStartMillis()));
            if (fragment.monthPagerPosition != 0) {
                ViewPager2 datePager5 = (ViewPager2) fragment.findViewCached(R.id.datePager);
                Intrinsics.checkExpressionValueIsNotNull(datePager5, "datePager");
                datePager5.setCurrentItem(fragment.monthPagerPosition);
            } else {
                ViewPager2 datePager6 = (ViewPager2) fragment.findViewCached(R.id.datePager);
                Intrinsics.checkExpressionValueIsNotNull(datePager6, "datePager");
                datePager6.setCurrentItem(fragment.getDateAdapter().getItemCount() / 2);
            }
        } else if (tab != null && (tab.getPosition() == 3)) {
            fragment.timeType = ReportPeriod.YEAR;
            // Year items are built without a reference time.
            fragment.getDateAdapter().updateData(DateUtils.helper.buildYearList());
            if (fragment.yearPagerPosition != 0) {
                ViewPager2 datePager7 = (ViewPager2) fragment.findViewCached(R.id.datePager);
                Intrinsics.checkExpressionValueIsNotNull(datePager7, "datePager");
                datePager7.setCurrentItem(fragment.yearPagerPosition);
            } else {
                ViewPager2 datePager8 = (ViewPager2) fragment.findViewCached(R.id.datePager);
                Intrinsics.checkExpressionValueIsNotNull(datePager8, "datePager");
                datePager8.setCurrentItem(fragment.getDateAdapter().getItemCount() / 2);
            }
        }
        // Runs after whichever branch was taken, and also when no branch matched.
        RobotDataFragment.updateDate(fragment);
    }

    /**
     * Unselecting and reselecting a tab do nothing, so reselecting the current tab keeps the pager
     * where it is.
     */
    @Override
    public void onTabUnselected( TabLayout.Tab tab) { }

    @Override
    public void onTabReselected( TabLayout.Tab tab) { }

    private final RobotDataFragment fragment;

    public DatePagerTabListener(RobotDataFragment fragment) {
        this.fragment = fragment;
    }
}
