/*
 * Writes the picked time into the given TextView as hour:minute, with hour in the 0 to 23 range
 * the picker delivers. Values under 10 pass through ChartViewUtils.charWithIndex with '0'; larger
 * values print as plain numbers.
 */
package app.robot.listener;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

import app.util2.ChartViewUtils;

public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    @Override
    public final void onTimeSet(TimePicker view, int hour, int minute) {
        // Object lets each branch hold either the helper's result or a boxed int; string
        // concatenation handles both.
        Object hour2 = hour < 10 ? ChartViewUtils.charWithIndex('0', hour): hour;
        Object minute2 = minute < 10 ? ChartViewUtils.charWithIndex('0', minute) :minute;
        timeView.setText(hour2+":" +minute2);
    }

    private final TextView timeView;

    public TimeSetListener(TextView timeView) {
        this.timeView = timeView;
    }
}
