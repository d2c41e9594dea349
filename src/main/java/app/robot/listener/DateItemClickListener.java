/*
 * Opens a date picker preset to today when an item is tapped, but only while the fragment's period
 * is DAY; taps under other periods do nothing. DatePickerDateSetListener handles the date picked
 * for the same fragment.
 */
package app.robot.listener;

import android.app.DatePickerDialog;
import android.view.View;

import com.robot.appa.robot.view.RobotDataFragment;

import app.robot.core.common.listener.OnItemClickListener;
import app.chart.AppConfig;
import app.report.model.ReportPeriod;

import java.util.Calendar;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class DateItemClickListener implements OnItemClickListener {
    @Override
    public void onItemClick(View itemView, int position) {
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        if(fragment.timeType == ReportPeriod.DAY){
            // Changes the process-wide default locale before the dialog is built, so its text
            // follows the app language: English for "en", Chinese for anything else.
            Locale.setDefault(Intrinsics.areEqual(AppConfig.language,"en") ? Locale.ENGLISH : Locale.CHINA);
            Calendar calendar=Calendar.getInstance();

            new DatePickerDialog(fragment.requireContext(), new DatePickerDateSetListener(fragment), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE)).show();
        }
    }

    private final RobotDataFragment fragment;

    public DateItemClickListener(RobotDataFragment fragment) {
        this.fragment = fragment;
    }
}
