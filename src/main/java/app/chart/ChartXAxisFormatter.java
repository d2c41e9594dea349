/*
 * Turns an x value into its axis label. The value is truncated to an index into the label list,
 * and an out-of-range index gives an empty string.
 */
package app.chart;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;

import app.report.model.ReportPeriod;

public final class ChartXAxisFormatter extends ValueFormatter {
    public final ReportPeriod timeType;
    public final ArrayList values;

    public ChartXAxisFormatter(ReportPeriod reportPeriod, ArrayList arrayList) {
        this.timeType = reportPeriod;
        this.values = arrayList;
    }

    /**
     * Month and day charts label only the first, middle and last entries; the others get a dot.
     */
    @Override
    public String getFormattedValue(float f) {
        int i = (int) f;
        if (this.timeType != ReportPeriod.MONTH && this.timeType != ReportPeriod.DAY) {
            if (i < 0 || i >= this.values.size()) {
                return "";
            }
            Object obj = this.values.get(i);
            return (String) obj;
        } else if (i < 0 || i >= this.values.size()) {
            return "";
        } else {
            // The middle index is size/2 - 1, and the label is the one-based position, not the
            // list entry: with 30 values, indexes 0, 14 and 29 show "1", "15" and "30".
            if (!(i == 0 || i == this.values.size() - 1 || i == (this.values.size() / 2) - 1)) {
                return "\u00b7";
            }
            return String.valueOf(i + 1);
        }
    }
}
