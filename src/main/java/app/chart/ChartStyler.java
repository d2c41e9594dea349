package app.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.robot.appa.R;

import f.e.a.a.c.g;
import f.e.a.a.c.h;
import f.e.a.a.k.i;

import app.report.model.CleanMetric;
import app.report.model.ReportPeriod;
import app.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import text.e;

public final class ChartStyler {
    public final Context context;
    public final String[] hours;

    /**
     * Builds one label per x position for the period. Any exception is printed and the labels
     * built so far are returned, possibly none.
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
                // Only the first three parts are rejoined with '-'. Fewer than three parts throws,
                // which is caught below.
                List parts = e.x(str, new String[]{"-"}, false, 0, 6);
                String str2 = ((String) parts.get(0)) + '-' + ((String) parts.get(1)) + '-' + ((String) parts.get(2));
                // Offsets 0 through 6 give seven daily labels starting at the rebuilt date.
                int i2 = 6;
                if (i2 >= 0) {
                    int i3 = 0;
                    while (true) {
                        arrayList.add(DateUtils.Companion.addDays(str2, i3));
                        if (i3 == i2) {
                            break;
                        }
                        i3++;
                    }
                }
            }
            if (chartTimeType == ReportPeriod.MONTH) {
                // str must be "yyyy-MM"; the labels start at day 01 of that month and run for its
                // number of days.
                int days = DateUtils.Companion.getDaysOfMonth(str, new SimpleDateFormat("yyyy-MM", Locale.getDefault()));
                String str3 = str + "-01";
                for (; i < days; i++) {
                    arrayList.add(DateUtils.Companion.addDays(str3, i));
                }
            }
            if (chartTimeType == ReportPeriod.YEAR) {
                String[] stringArray = this.context.getResources().getStringArray(R.array.month);
                // YEAR labels come from the month string array resource, so their count follows
                // that resource.
                arrayList.addAll(t.m.g.a(stringArray));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    public final g createLimitLine(Context context, CleanMetric chartValueType, double v) {
        g limitLine;
        String theUsualCleaning = context.getString(R.string.times_of_the_usual_cleaning);
        if (chartValueType == CleanMetric.DURATION) {
            // Locale.US keeps '.' as the decimal separator so Float.parseFloat accepts the text.
            // Durations keep two decimals: 3.14159 becomes 3.14.
            limitLine = new g(Float.parseFloat(String.format(Locale.US, "%.2f", new Object[]{Double.valueOf(v)})), theUsualCleaning + "：" + Float.parseFloat(String.format(Locale.US, "%.2f", new Object[]{Double.valueOf(v)})));
        } else {
            // Other metrics round half up to a whole number: 2.5 becomes 3. The label goes through
            // Integer.parseInt, so v must fit in an int.
            limitLine = new g(Float.parseFloat(String.format(Locale.US, "%.0f", new Object[]{Double.valueOf(v)})), theUsualCleaning + "：" + Integer.parseInt(String.format(Locale.US, "%.0f", new Object[]{Double.valueOf(v)})));
        }
        limitLine.h = i.d(1.0f);
        // Dashes 10 long with gaps of 10.
        limitLine.l = new DashPathEffect(new float[]{10.0f, 10.0f}, 0.0f);
        limitLine.m = g.a.LEFT_TOP;
        limitLine.i = Color.parseColor("#BEC2C4");
        limitLine.a(10.0f);
        limitLine.f_3 = Color.parseColor("#BEC2C4");
        return limitLine;
    }

    public ChartStyler(Context context2) {
        this.context = context2;
        // 24 labels whose index is the hour of day, joined by an en dash.
        this.hours = new String[]{"00:00\u201300:59", "01:00\u201301:59", "02:00\u201302:59", "03:00\u201303:59", "04:00\u201304:59", "05:00\u201305:59", "06:00\u201306:59", "07:00\u201307:59", "08:00\u201308:59", "09:00\u201309:59", "10:00\u201310:59", "11:00\u201311:59", "12:00\u201312:59", "13:00\u201313:59", "14:00\u201314:59", "15:00\u201315:59", "16:00\u201316:59", "17:00\u201317:59", "18:00\u201318:59", "19:00\u201319:59", "20:00\u201320:59", "21:00\u201321:59", "22:00\u201322:59", "23:00\u201323:59"};
    }

    public final void styleBarChart(BarChart barChart) {
        Context context2 = barChart.getContext();
        // With no context the no-data text is null.
        barChart.setNoDataText(context2 != null ? context2.getString(R.string.no_data) : null);
        f.e.a.a.c.b axisRight = barChart.getAxisRight();
        axisRight.a_4 = false;
        h xAxis = barChart.getXAxis();
        xAxis.P = h.a.BOTTOM;
        barChart.setDrawBarShadow(false);
        barChart.setScaleEnabled(false);
        f.e.a.a.c.a axisLeft = barChart.getAxisLeft();
        axisLeft.E = true;
        axisLeft.H = 0.0f;
        axisLeft.I = Math.abs(axisLeft.G - axisLeft.H);
        f.e.a.a.c.b xAxis2 = barChart.getXAxis();
        xAxis2.a(10.0f);
        f.e.a.a.c.b xAxis3 = barChart.getXAxis();
        xAxis3.f_3 = Color.parseColor("#64696F");
        barChart.setFitBars(true);
        f.e.a.a.c.b legend = barChart.getLegend();
        legend.a_4 = false;
        f.e.a.a.c.a xAxis4 = barChart.getXAxis();
        xAxis4.h_2 = Color.parseColor("#404040");
        barChart.getXAxis().t = false;
        f.e.a.a.c.b axisLeft2 = barChart.getAxisLeft();
        axisLeft2.f_3 = Color.parseColor("#64696F");
        f.e.a.a.c.b axisLeft3 = barChart.getAxisLeft();
        axisLeft3.a(12.0f);
        barChart.getAxisLeft().t = false;
        f.e.a.a.c.a axisLeft4 = barChart.getAxisLeft();
        axisLeft4.j = 0;
        f.e.a.a.j.a rendererLeftYAxis = barChart.getRendererLeftYAxis();
        Paint paint = rendererLeftYAxis.e_3;
        // Left-aligns the text drawn by the left axis renderer's paint.
        paint.setTextAlign(Paint.Align.LEFT);
    }

    public final void styleLineChart(LineChart lineChart) {
        Context context2 = lineChart.getContext();
        lineChart.setNoDataText(context2 != null ? context2.getString(R.string.no_data) : null);
        f.e.a.a.c.b axisRight = lineChart.getAxisRight();
        axisRight.a_4 = false;
        h xAxis = lineChart.getXAxis();
        xAxis.P = h.a.BOTTOM;
        lineChart.setScaleEnabled(false);
        f.e.a.a.c.b description = lineChart.getDescription();
        description.a_4 = false;
        f.e.a.a.c.b xAxis2 = lineChart.getXAxis();
        xAxis2.a(10.0f);
        f.e.a.a.c.a axisLeft = lineChart.getAxisLeft();
        axisLeft.E = true;
        axisLeft.H = 0.0f;
        // Same H-then-I order as the bar chart.
        axisLeft.I = Math.abs(axisLeft.G - axisLeft.H);
        f.e.a.a.c.b legend = lineChart.getLegend();
        legend.a_4 = false;
        f.e.a.a.c.b xAxis3 = lineChart.getXAxis();
        xAxis3.f_3 = Color.parseColor("#64696F");
        f.e.a.a.c.b legend2 = lineChart.getLegend();
        legend2.a_4 = false;
        f.e.a.a.c.a xAxis4 = lineChart.getXAxis();
        xAxis4.h_2 = Color.parseColor("#404040");
        lineChart.getXAxis().t = false;
        f.e.a.a.c.b axisLeft2 = lineChart.getAxisLeft();
        axisLeft2.f_3 = Color.parseColor("#64696F");
        f.e.a.a.c.b axisLeft3 = lineChart.getAxisLeft();
        axisLeft3.a(12.0f);
        f.e.a.a.c.a xAxis5 = lineChart.getXAxis();
        // The line chart alone sets both C and D to 0.6.
        xAxis5.C = 0.6f;
        f.e.a.a.c.a xAxis6 = lineChart.getXAxis();
        xAxis6.D = 0.6f;
        lineChart.getAxisLeft().t = false;
        f.e.a.a.c.a axisLeft4 = lineChart.getAxisLeft();
        axisLeft4.j = 0;
        f.e.a.a.j.a rendererLeftYAxis = lineChart.getRendererLeftYAxis();
        Paint paint = rendererLeftYAxis.e_3;
        paint.setTextAlign(Paint.Align.LEFT);
    }
}
