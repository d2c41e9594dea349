/*
 * Turns a date picked in the weekly report's dialog into a week range. It builds a yyyy-MM-dd
 * string and stores the week's start and end on the fragment. It then writes a "start~end" label,
 * whose form depends on whether AppConfig.language is "en". Finally it shows the refresh spinner
 * and requests WEEK chart data for the stored start date.
 */
package app.project.listener;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.chart.AppConfig;
import app.report.model.ReportPeriod;
import app.util.DateUtils;
import app.util2.ChartViewUtils;
import com.robot.appa.R;
import com.robot.appa.project.view.WeeklyReportFragment;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class WeeklyDateSetListener implements DatePickerDialog.OnDateSetListener {

    public final WeeklyReportFragment fragment;

    public WeeklyDateSetListener(final WeeklyReportFragment fragment) {

        this.fragment = fragment;

    }

    /**
     * Snaps any picked date to its week: selectedDate becomes that week's Monday, selectedEndDate
     * the Sunday, and the weekly chart reloads for it.
     */
    @Override
    public final void onDateSet(DatePicker datePicker, int year, final int month, final int day) {
        // The month is 0-based, so 1 is added: picking 5 March gives month 2 and day 5, which are
        // built from 3 and 5.
        String monthString = (month + 1 < 10) ? ChartViewUtils.charWithIndex('0', month + 1) : String.valueOf(month + 1);
        String dayString = (day < 10) ? ChartViewUtils.charWithIndex('0', day) : String.valueOf(day);

        String defaultDate = year + "-" + monthString + "-" + dayString;
        fragment.selectedDate = DateUtils.helper.getMondayOfWeek(defaultDate);
        // The end is derived from the stored start rather than from the picked day, so both always
        // come from the same week.
        fragment.selectedEndDate = DateUtils.helper.getSundayOfWeek(fragment.selectedDate);
        String startDate, endDate;
        StringBuilder builder;
        TextView reportDate;
        if (Intrinsics.areEqual(AppConfig.language, "en")) {
            // Locale.ENGLISH keeps full English month names whatever the device locale is.
            @SuppressLint("SimpleDateFormat") final SimpleDateFormat dateformat = new SimpleDateFormat("MMMM dd, yyyy", Locale.ENGLISH);
            // selectedDate is parsed to millis with the helper's own format, reformatted with the
            // English pattern, and then passed with that pattern to get the start text; the end
            // text is then derived from that start.
            startDate = DateUtils.helper.getMondayOfWeekFormatted(DateUtils.helper.formatMillis
                    (DateUtils.helper.parseTime(fragment.selectedDate, DateUtils.helper.getDateFormat()), dateformat), dateformat);
            endDate = DateUtils.helper.getSundayOfWeekFormatted(startDate, dateformat);
            reportDate = (TextView) fragment._$_findCachedViewById(R.id.tv_report_time);
            builder = new StringBuilder(startDate);
            builder.append('~');
            builder.append(endDate);
            reportDate.setText(builder.toString());
        } else {
            // Other languages split both stored dates on "-" into year, month and day parts, so
            // each must have exactly three parts, or get(2) throws IndexOutOfBoundsException.
            List<String> endDateList = StringsKt.split(fragment.selectedEndDate, new String[]{"-"}, false, 0);
            List<String> datelist = StringsKt.split(fragment.selectedDate, new String[]{"-"}, false, 0);
            reportDate = (TextView) fragment._$_findCachedViewById(R.id.tv_report_time);
            String title = fragment.getString(R.string.year_month_day);
            // The start fills all three slots of the year_month_day string, while the end fills
            // only the month and day slots of month_day, so the year appears once in the label.
            Object[] startDateFormat = {datelist.get(0), datelist.get(1), datelist.get(2)};
            startDate = String.format(title, Arrays.copyOf(startDateFormat, 3));
            builder = ChartViewUtils.concatTwoStrings(startDate, "~");
            String title2 = fragment.getString(R.string.month_day);
            Object[] endDateFormat = {endDateList.get(1), endDateList.get(2)};
            endDate = String.format(title2, Arrays.copyOf(endDateFormat, 2));
            builder.append(endDate);
            reportDate.setText(builder.toString());
        }
        final SwipeRefreshLayout refresh_week_report = (SwipeRefreshLayout) fragment._$_findCachedViewById(R.id.refresh_week_report);
        // The spinner starts before the request, and nothing in this listener stops it.
        refresh_week_report.setRefreshing(true);
        fragment.getProjectViewModel().getCleanChartData(fragment.getProjectId(), fragment.selectedDate, ReportPeriod.WEEK);
    }
}
