/*
 * Takes the date chosen in the picker and stores it on RobotDataFragment as a yyyy-MM-dd string.
 * It then rebuilds the day list from that date, moves the date pager to its middle page, and asks
 * the view model for clean data for that date and the current period.
 */
package app.robot.listener;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import androidx.viewpager2.widget.ViewPager2;

import com.robot.appa.R;
import com.robot.appa.robot.view.RobotDataFragment;

import app.util.DateUtils;
import app.util2.ChartViewUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class DatePickerDateSetListener implements DatePickerDialog.OnDateSetListener {
    @Override
    public final void onDateSet( DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker months are zero-based, so January arrives as 0 and becomes 1.
        int mon = month + 1;
        // Values below 10 go through ChartViewUtils.charWithIndex with '0'; larger values are used
        // as their plain digits.
        String realMonth = mon < 10 ? ChartViewUtils.charWithIndex('0', mon): String.valueOf(mon);
        String realDay = dayOfMonth < 10 ? ChartViewUtils.charWithIndex('0', dayOfMonth) : String.valueOf(dayOfMonth);

        fragment.selectedDate = year + "-" + realMonth + "-" + realDay;

        // The format uses the default locale, which DateItemClickListener may have just set, to
        // parse the string back into a time for buildDayList.
        SimpleDateFormat pattern=new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        fragment.getDateAdapter().updateData(DateUtils.helper.buildDayList(DateUtils.helper.parseTime(fragment.selectedDate, pattern)));

        ViewPager2 datePager = (ViewPager2) fragment.findViewCached(R.id.datePager);
        Intrinsics.checkExpressionValueIsNotNull(datePager, "datePager");
        // Moves to the middle page only after the new day list is set, so the item count is that
        // of the rebuilt list.
        datePager.setCurrentItem(fragment.getDateAdapter().getItemCount() / 2);
        // timeType is passed unchanged; DateItemClickListener opens this picker only while
        // timeType is DAY.
        fragment.getViewModel().robotCleanDataByTime(fragment.getProjectId(), fragment.getRobotSn(), fragment.selectedDate, fragment.timeType);
    }

    private final RobotDataFragment fragment;

    public DatePickerDateSetListener(RobotDataFragment fragment) {
        this.fragment = fragment;
    }
}
