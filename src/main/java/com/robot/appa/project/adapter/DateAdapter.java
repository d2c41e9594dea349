/*
 * Rewrites each date string item into a display label chosen by dateType and the app language,
 * then puts it in the row's tv_date view. For English, the text is parsed and reformatted with the
 * SimpleDateFormat fields. For other languages, the dash-separated parts are filled into string
 * resources. Empty items, items with too few parts, and items that throw are not written, so the
 * row keeps its earlier text.
 */
package com.robot.appa.project.adapter;

import android.content.Context;

import com.robot.appa.R;
import com.robot.appa.common.recyclerview.CommonViewHolder;

import app.chart.AppConfig;
import app.report.model.ReportPeriod;
import app.util.DateUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kotlin.text.StringsKt;

import unnamed.CommonRecyclerViewAdapter;

public final class DateAdapter extends CommonRecyclerViewAdapter {
    public final Context context;
    /**
     * Locale.ENGLISH keeps month and weekday names in English whatever the device locale. These
     * three formats are used only on the "en" branches.
     */
    public final SimpleDateFormat fullDateFormat = new SimpleDateFormat("EE d MMM yyy", Locale.ENGLISH);
    public final SimpleDateFormat monthDayFormat = new SimpleDateFormat("d MMM", Locale.ENGLISH);
    public final SimpleDateFormat monthYearFormat = new SimpleDateFormat("MMM yyy", Locale.ENGLISH);
    /**
     * Selects the branch in bindItem by enum ordinal and starts as DAY. The field is public and
     * must be set before rows bind to take effect.
     */
    public ReportPeriod dateType = ReportPeriod.DAY;

    public DateAdapter(Context context, List<String> date) {
        super(context, R.layout.item_date, date);
        this.context = context;
    }

    @Override // unnamed.CommonRecyclerViewAdapter
    public void bindItem(CommonViewHolder commonViewHolder, Object item, int position) {
        String str = (String) item;
        if (str.length() != 0) {
            try {
                // Ordinal 0 formats a single date, 1 a pair of dates, 2 a year-month and any other
                // a year. Reordering the ReportPeriod constants would change which format applies.
                int ordinal = this.dateType.ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            // In English the year string is shown as is; other languages wrap it
                            // in the year resource.
                            if (!"en".equals(AppConfig.language)) {
                                String string = this.context.getString(R.string.year);
                                str = String.format(string, Arrays.copyOf(new Object[]{str}, 1));
                            }
                        } else if ("en".equals(AppConfig.language)) {
                            DateUtils.DateHelper dateHelper = DateUtils.helper;
                            DateUtils.DateHelper dateHelper2 = DateUtils.helper;
                            str = dateHelper.formatMillis(dateHelper2.parseTime(str, (DateFormat) DateUtils.monthFormat.getValue()), this.monthYearFormat);
                        } else {
                            // Expects year and month joined by a dash. Splitting "Y-M" gives parts
                            // [Y, M], and month_year receives the month first, then the year.
                            List<String> parts = StringsKt.split(str, new String[]{"-"}, false, 0);
                            if (parts.size() < 2) {
                                return;
                            }
                            String string2 = this.context.getString(R.string.month_year);
                            String format = String.format(string2, Arrays.copyOf(new Object[]{parts.get(1), parts.get(0)}, 2));
                            str = format;
                        }
                    } else {
                        // Expects two three-part dates joined by dashes, six parts in all, with
                        // parts 0 to 2 forming the start and 3 to 5 the end.
                        List<String> parts = StringsKt.split(str, new String[]{"-"}, false, 0);
                        if (parts.size() < 6) {
                            return;
                        }
                        if ("en".equals(AppConfig.language)) {
                            // Each half is rejoined so the helper can parse it with its date
                            // format. Both are then printed with monthDayFormat and joined by "~".
                            String startDate = parts.get(0) + "-" + parts.get(1) + "-" + parts.get(2);
                            String endDate = parts.get(3) + "-" + parts.get(4) + "-" + parts.get(5);
                            DateUtils.DateHelper dateHelper3 = DateUtils.helper;
                            long parseTime = dateHelper3.parseTime(startDate, dateHelper3.getDateFormat());
                            DateUtils.DateHelper dateHelper4 = DateUtils.helper;
                            long parseTime2 = dateHelper4.parseTime(endDate, dateHelper4.getDateFormat());
                            StringBuilder sb3 = new StringBuilder();
                            DateUtils.DateHelper dateHelper5 = DateUtils.helper;
                            sb3.append(dateHelper5.formatMillis(parseTime, this.monthDayFormat));
                            sb3.append("~");
                            sb3.append(dateHelper5.formatMillis(parseTime2, this.monthDayFormat));
                            str = sb3.toString();
                        } else {
                            // No parsing happens here: parts 1 and 2, then parts 4 and 5, fill
                            // month_day, joined by " ~".
                            String string3 = this.context.getString(R.string.month_day);
                            String format2 = String.format(string3, Arrays.copyOf(new Object[]{parts.get(1), parts.get(2)}, 2));
                            String string4 = this.context.getString(R.string.month_day);
                            String format3 = String.format(string4, Arrays.copyOf(new Object[]{parts.get(4), parts.get(5)}, 2));
                            str = format2 + " ~" + format3;
                        }
                    }
                } else if ("en".equals(AppConfig.language)) {
                    DateUtils.DateHelper dateHelper6 = DateUtils.helper;
                    // The string is parsed to milliseconds and printed again with fullDateFormat,
                    // which adds the weekday name and the full year.
                    str = dateHelper6.formatMillis(dateHelper6.parseTime(str, dateHelper6.getDateFormat()), this.fullDateFormat);
                } else {
                    // The label is month_day filled from parts 1 and 2, followed by a space and
                    // the weekday text the helper derives from the whole string.
                    String chineseWeekday = DateUtils.helper.getChineseWeekday(str);
                    List<String> parts = StringsKt.split(str, new String[]{"-"}, false, 0);
                    if (parts.size() < 3) {
                        return;
                    }
                    StringBuilder sb4 = new StringBuilder();
                    String string5 = this.context.getString(R.string.month_day);
                    String format4 = String.format(string5, Arrays.copyOf(new Object[]{parts.get(1), parts.get(2)}, 2));
                    sb4.append(format4);
                    sb4.append(' ');
                    sb4.append(chineseWeekday);
                    str = sb4.toString();
                }
                commonViewHolder.setTextById(R.id.tv_date, str);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
