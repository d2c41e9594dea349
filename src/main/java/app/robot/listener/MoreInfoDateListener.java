/*
 * Passes the date chosen in a date picker dialog to the more-info fragment's uploadLog as a
 * zero-padded text date.
 */
package app.robot.listener;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.robot.appa.robot.view.RobotMoreInfoFragment;

public final class MoreInfoDateListener implements DatePickerDialog.OnDateSetListener {
    public final RobotMoreInfoFragment fragment;

    public MoreInfoDateListener(RobotMoreInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // DatePicker months are zero-based; the result is yyyy-MM-dd
        int actualMonth = month + 1;
        // Month and day under 10 get one leading zero, so picker values month 0 and day 5 give
        // "-01-05"; the year is printed as given, without padding.
        String dateStr = year + "-" + (actualMonth < 10 ? "0" + actualMonth : String.valueOf(actualMonth)) + "-" + (day < 10 ? "0" + day : String.valueOf(day));
        this.fragment.uploadLog(dateStr);
    }
}
