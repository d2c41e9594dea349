/*
 * Prepares MPAndroidChart charts for reports. getAxisLabels lists the x-axis labels for a report
 * period, and createLimitLine builds a dashed reference line at a metric value. The two style
 * methods give bar and line charts the same axis, color and interaction settings. The
 * constructor's context serves only the YEAR month names; the other methods use the context passed
 * in or the chart's own.
 */
package app.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.robot.appa.R;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;

import app.report.model.CleanMetric;
import app.report.model.ReportPeriod;
import app.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.text.StringsKt;

public final class ChartStyler {
    public final Context context;
    public final String[] hours;

    /**
     * Labels come back in x-index order. str is read only for WEEK, where its first three
     * dash-separated parts give the start day, and for MONTH, where it is a yyyy-MM month. Any
     * exception is printed and the list built so far is returned, so bad input gives empty or
     * partial labels.
     */
    public final ArrayList<String> getAxisLabels(ReportPeriod chartTimeType, String str) {
        ArrayList<String> arrayList = new ArrayList<>();
        try {
            if (chartTimeType == ReportPeriod.DAY) {
                for (String add : this.hours) {
                    arrayList.add(add);
                }
            }
            int i = 0;
            if (chartTimeType == ReportPeriod.WEEK) {
                List parts = StringsKt.split(str, new String[]{"-"}, false, 0);
                // Extra parts after the day are dropped; fewer than three parts throws before any
                // label is added.
                String str2 = ((String) parts.get(0)) + '-' + ((String) parts.get(1)) + '-' + ((String) parts.get(2));
                // Offsets run 0 to 6 inclusive, breaking after i3 == 6, so WEEK gives seven
                // consecutive days.
                int i2 = 6;
                if (i2 >= 0) {
                    int i3 = 0;
                    while (true) {
                        arrayList.add(DateUtils.helper.addDaysFormatted(str2, i3));
                        if (i3 == i2) {
                            break;
                        }
                        i3++;
                    }
                }
            }
            if (chartTimeType == ReportPeriod.MONTH) {
                int days = DateUtils.helper.getMaxDayOfMonth(str, new SimpleDateFormat("yyyy-MM", Locale.getDefault()));
                // Appending -01 gives the first day, and offsets 0 to days-1 then cover every day,
                // e.g. 30 labels for a 30-day month.
                String str3 = str + "-01";
                for (; i < days; i++) {
                    arrayList.add(DateUtils.helper.addDaysFormatted(str3, i));
                }
            }
            if (chartTimeType == ReportPeriod.YEAR) {
                String[] stringArray = this.context.getResources().getStringArray(R.array.month);
                arrayList.addAll(kotlin.collections.ArraysKt.asList(stringArray));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    public final LimitLine createLimitLine(Context context, CleanMetric chartValueType, double v) {
        LimitLine limitLine;
        String theUsualCleaning = context.getString(R.string.times_of_the_usual_cleaning);
        if (chartValueType == CleanMetric.DURATION) {
            // DURATION keeps two decimals: v = 3.456 gives position 3.46f and a caption ending
            // "：3.46". Locale.US keeps a period as the decimal mark, which Float.parseFloat needs.
            limitLine = new LimitLine(Float.parseFloat(String.format(Locale.US, "%.2f", new Object[]{Double.valueOf(v)})), theUsualCleaning + "：" + Float.parseFloat(String.format(Locale.US, "%.2f", new Object[]{Double.valueOf(v)})));
        } else {
            // Other metrics round to whole numbers: v = 3.6 gives position 4.0f and a caption
            // ending "：4". A rounded value outside the int range makes Integer.parseInt throw.
            limitLine = new LimitLine(Float.parseFloat(String.format(Locale.US, "%.0f", new Object[]{Double.valueOf(v)})), theUsualCleaning + "：" + Integer.parseInt(String.format(Locale.US, "%.0f", new Object[]{Double.valueOf(v)})));
        }
        limitLine.setLineWidth(1.0f);
        limitLine.enableDashedLine(10.0f, 10.0f, 0.0f);
        limitLine.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
        limitLine.setLineColor(Color.parseColor("#BEC2C4"));
        limitLine.setTextSize(10.0f);
        limitLine.setTextColor(Color.parseColor("#BEC2C4"));
        return limitLine;
    }

    public ChartStyler(Context context2) {
        this.context = context2;
        // Twenty-four DAY labels, index 0 to 23, one per clock hour.
        this.hours = new String[]{"00:00\u201300:59", "01:00\u201301:59", "02:00\u201302:59", "03:00\u201303:59", "04:00\u201304:59", "05:00\u201305:59", "06:00\u201306:59", "07:00\u201307:59", "08:00\u201308:59", "09:00\u201309:59", "10:00\u201310:59", "11:00\u201311:59", "12:00\u201312:59", "13:00\u201313:59", "14:00\u201314:59", "15:00\u201315:59", "16:00\u201316:59", "17:00\u201317:59", "18:00\u201318:59", "19:00\u201319:59", "20:00\u201320:59", "21:00\u201321:59", "22:00\u201322:59", "23:00\u201323:59"};
    }

    /**
     * Only the left axis shows, starting at 0; zoom, legend and grid lines are off and x labels
     * sit at the bottom.
     */
    public final void styleBarChart(BarChart barChart) {
        Context context2 = barChart.getContext();
        barChart.setNoDataText(context2 != null ? context2.getString(R.string.no_data) : null);
        barChart.getAxisRight().setEnabled(false);
        barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        barChart.setDrawBarShadow(false);
        barChart.setScaleEnabled(false);
        barChart.getAxisLeft().setAxisMinimum(0.0f);
        barChart.getXAxis().setTextSize(10.0f);
        barChart.getXAxis().setTextColor(Color.parseColor("#64696F"));
        // Adds half a bar width at each x end so the outer bars are drawn whole.
        barChart.setFitBars(true);
        barChart.getLegend().setEnabled(false);
        barChart.getXAxis().setGridColor(Color.parseColor("#404040"));
        barChart.getXAxis().setDrawGridLines(false);
        barChart.getAxisLeft().setTextColor(Color.parseColor("#64696F"));
        barChart.getAxisLeft().setTextSize(12.0f);
        barChart.getAxisLeft().setDrawGridLines(false);
        // Color 0 is fully transparent, hiding the axis line while its labels stay.
        barChart.getAxisLeft().setAxisLineColor(0);
        Paint paint = barChart.getRendererLeftYAxis().getPaintAxisLabels();
        paint.setTextAlign(Paint.Align.LEFT);
    }

    /**
     * Beyond the bar chart settings, this hides the description label and pads both x ends, with
     * no bar-only calls.
     */
    public final void styleLineChart(LineChart lineChart) {
        Context context2 = lineChart.getContext();
        lineChart.setNoDataText(context2 != null ? context2.getString(R.string.no_data) : null);
        lineChart.getAxisRight().setEnabled(false);
        lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        lineChart.setScaleEnabled(false);
        lineChart.getDescription().setEnabled(false);
        lineChart.getXAxis().setTextSize(10.0f);
        // Same as the bar chart.
        lineChart.getAxisLeft().setAxisMinimum(0.0f);
        lineChart.getLegend().setEnabled(false);
        lineChart.getXAxis().setTextColor(Color.parseColor("#64696F"));
        lineChart.getLegend().setEnabled(false);
        lineChart.getXAxis().setGridColor(Color.parseColor("#404040"));
        lineChart.getXAxis().setDrawGridLines(false);
        lineChart.getAxisLeft().setTextColor(Color.parseColor("#64696F"));
        lineChart.getAxisLeft().setTextSize(12.0f);
        // The line chart alone sets both spaceMin and spaceMax to 0.6.
        lineChart.getXAxis().setSpaceMin(0.6f);
        lineChart.getXAxis().setSpaceMax(0.6f);
        lineChart.getAxisLeft().setDrawGridLines(false);
        lineChart.getAxisLeft().setAxisLineColor(0);
        Paint paint = lineChart.getRendererLeftYAxis().getPaintAxisLabels();
        paint.setTextAlign(Paint.Align.LEFT);
    }
}
