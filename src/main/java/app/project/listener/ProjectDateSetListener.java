/*
 * Handles a date picked in the project view's date dialog. It builds a yyyy-MM-dd style string and
 * stores it as the fragment's selectedDate, then rebuilds the day strip around that date. Finally
 * it centres the date pager and redraws the date chart, so all three follow the new selection.
 */
package app.project.listener;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import androidx.viewpager2.widget.ViewPager2;

import app.util.DateUtils;
import app.util2.ChartViewUtils;
import com.robot.appa.R;
import com.robot.appa.project.view.ProjectFragment2;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class ProjectDateSetListener implements DatePickerDialog.OnDateSetListener {

    public final ProjectFragment2 fragment;

    public ProjectDateSetListener(final ProjectFragment2 fragment) {

        this.fragment = fragment;

    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // DatePicker months run from 0 to 11, so 1 is added: picking March gives month 2, and m
        // becomes 3.
        int m = month + 1;
        String monthString = (m < 10) ? ChartViewUtils.charWithIndex('0', m) : String.valueOf(m);
        String dayString = (day < 10) ? ChartViewUtils.charWithIndex('0', day) : String.valueOf(day);
        fragment.selectedDate = year + "-" + monthString + "-" + dayString;
        // The pattern must match the string built above, because parseTime reads selectedDate back
        // with it to get the day list's anchor.
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        fragment.getDateAdapter().updateData(DateUtils.helper.buildDayList(DateUtils.helper.parseTime(fragment.selectedDate, format)));
        final ViewPager2 datePager = (ViewPager2) fragment.findCachedView(R.id.datePager);
        // The pager is centred on count / 2; with 31 items it lands on index 15.
        datePager.setCurrentItem(fragment.getDateAdapter().getItemCount() / 2);
        // The chart refresh comes last, so it reads the selectedDate and adapter data set above.
        ProjectFragment2.refreshDateChart(fragment);
    }
}
