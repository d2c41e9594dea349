/*
 * Handles a date picked on the monthly report. It stores the picked date as a dashed
 * year-month-day string in currentDate, shows a month-level label in tv_report_time, turns on the
 * swipe-refresh spinner and requests MONTH chart data with that string. Only the year and month
 * are displayed, but the day is still kept in currentDate and sent with the request.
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
import com.robot.appa.project.view.MonthReportFragment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class MonthDatePickerListener implements DatePickerDialog.OnDateSetListener {
    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // The zero-based month from the picker is incremented first. For example, monthOfYear 8
        // becomes 9 and goes through charWithIndex with '0', while 9 becomes 10 and is kept as
        // plain text.
        String monthStr = (++monthOfYear < 10) ? ChartViewUtils.charWithIndex('0', monthOfYear) : String.valueOf(monthOfYear);
        String dayStr = (dayOfMonth < 10) ? ChartViewUtils.charWithIndex('0', dayOfMonth) : String.valueOf(dayOfMonth);
        fragment.currentDate = year + "-" + monthStr + "-" + dayStr;
        if(AppConfig.language == null ? false : AppConfig.language.equals("en")){
            // The English pattern has no day field, so the label shows the full month name, a
            // comma and the year.
            SimpleDateFormat sdf = new SimpleDateFormat("MMMM, yyyy", Locale.ENGLISH);
            TextView timeText = (TextView) fragment.findView(R.id.tv_report_time);
            timeText.setText(
                    DateUtils.helper.formatMillis(DateUtils.helper.parseTime(year + "-" + monthStr + "-" + dayStr,DateUtils.helper.getDateFormat()), sdf));
        }else {
            List parts = kotlin.text.StringsKt.split(fragment.currentDate, new String[]{"-"}, false, 0);
            TextView timeText = (TextView) fragment.findView(R.id.tv_report_time);
            String formatStr = fragment.getString(R.string.year_month);
            // Only the first two split parts, year and month, fill the year_month resource, and
            // the day part is dropped from the label.
            String text = String.format(formatStr, Arrays.copyOf(new Object[]{parts.get(0), parts.get(1)}, 2));
            timeText.setText(text);
        }
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) fragment.findView(R.id.refresh_month_report);
        swipeRefreshLayout.setRefreshing(true);
        fragment.getViewModel().getCleanChartData(fragment.getProjectId(), fragment.currentDate, ReportPeriod.MONTH);
    }

    public MonthDatePickerListener(MonthReportFragment fragment) {
        this.fragment = fragment;
    }

    public final MonthReportFragment fragment;
}
