/*
 * Handles a date picked on the daily report. It stores the date as a dashed year-month-day string
 * in selectedDate, writes a localized label into tv_report_time, shows the swipe-refresh spinner
 * and asks the view model for that day's clean chart data. The stored string feeds both the
 * non-English label and the DAY request, so it must be set first.
 */
package app.project.listener;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.chart.AppConfig;
import app.report.model.ReportPeriod;
import app.util.DateUtils;
import app.util2.ChartViewUtils;

import com.robot.appa.R;
import com.robot.appa.project.view.DayReportFragment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class DayDatePickerListener implements DatePickerDialog.OnDateSetListener {
    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // The picker's month is zero-based, so it is incremented before use. For example,
        // monthOfYear 2 becomes 3, which is below 10 and so goes through charWithIndex with '0',
        // while 11 becomes 12 and is used as plain text.
        String monthStr = (++monthOfYear < 10) ? ChartViewUtils.charWithIndex('0', monthOfYear) : String.valueOf(monthOfYear);
        String dayStr = (dayOfMonth < 10) ? ChartViewUtils.charWithIndex('0', dayOfMonth) : String.valueOf(dayOfMonth);
        fragment.selectedDate = year + "-" + monthStr + "-" + dayStr;
        if(AppConfig.language == null ? false : AppConfig.language.equals("en")){
            // The English label uses the full month name, then the day and year. The dashed string
            // is parsed back to milliseconds with the helper's date format and then formatted with
            // this pattern.
            SimpleDateFormat sdf = new SimpleDateFormat("MMMM dd, yyyy", Locale.ENGLISH);
            TextView timeText = (TextView) fragment.getCachedView(R.id.tv_report_time);
            timeText.setText(
                    DateUtils.helper.formatMillis(DateUtils.helper.parseTime(year + "-" + monthStr + "-" + dayStr,DateUtils.helper.getDateFormat()), sdf));
        }else {
            // Splitting on "-" with no limit gives year, month and day in that order, which fill
            // the three arguments of the year_month_day string resource.
            List parts = kotlin.text.StringsKt.split(fragment.selectedDate, new String[]{"-"}, false, 0);
            TextView timeText = (TextView) fragment.getCachedView(R.id.tv_report_time);
            String formatStr = fragment.getString(R.string.year_month_day);
            String text = String.format(formatStr, Arrays.copyOf(new Object[]{parts.get(0), parts.get(1), parts.get(2)}, 3));
            timeText.setText(text);
        }
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) fragment.getCachedView(R.id.refresh_day_report);
        swipeRefreshLayout.setRefreshing(true);
        // The dashed string and ReportPeriod.DAY together select which day's chart data is
        // requested.
        fragment.getViewModel().getCleanChartData(fragment.getProjectId(), fragment.selectedDate, ReportPeriod.DAY);

    }

    public DayDatePickerListener(DayReportFragment fragment) {
        this.fragment = fragment;
    }

    public final DayReportFragment fragment;
}
