/*
 * Opens a date picker when an item in the project screen's list is clicked, but only while the
 * fragment shows daily data. In the other periods a click does nothing. The chosen date goes to a
 * ProjectDateSetListener bound to the same fragment.
 */
package app.project.listener;

import android.app.DatePickerDialog;
import android.view.View;

import app.chart.AppConfig;
import app.report.model.ReportPeriod;
import app.robot.core.common.listener.OnItemClickListener;

import com.robot.appa.project.view.ProjectFragment2;

import java.util.Calendar;
import java.util.Locale;

public final class DatePickerClickListener implements OnItemClickListener {
    @Override
    public void onItemClick(View itemView, int position) {
        // 日数据模式下点击条目时弹出日期选择器
        if (this.fragment.timeType == ReportPeriod.DAY) {
            // 按当前语言设置默认区域
            Locale.setDefault((AppConfig.language == null ? false : AppConfig.language.equals("en")) ? Locale.ENGLISH : Locale.CHINA);
            // 以今天的日期作为初始值
            Calendar c = Calendar.getInstance();
            // Calendar.MONTH is zero-based, which is the form DatePickerDialog expects, so the
            // values pass through unchanged. The default locale set above applies to the whole
            // process and stays changed after the dialog closes.
            DatePickerDialog datePickerDialog = new DatePickerDialog(this.fragment.requireContext(),
                    new ProjectDateSetListener(this.fragment),
                    c.get(Calendar.YEAR),c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
        }
    }

    public DatePickerClickListener(ProjectFragment2 fragment) {
        super();
        this.fragment = fragment;
    }

    public final ProjectFragment2 fragment;
}
