/*
 * Fills a chart marker popup with the label and the two stacked values of the bar the user
 * touched. The constructor inflates the marker layout, keeps the chart's x-axis labels and bar
 * entries by reference, and loads hour labels from resources. On each highlight, refreshContent
 * looks up the touched entry in those same lists, so later changes the owner makes to them show in
 * the next refresh. getOffset then places the popup above the point.
 */
package com.robot.appa.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.robot.appa.R;

import app.report.model.CleanMetric;
import app.report.model.ReportPeriod;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 *显示柱状图折线图点位点击后的Marker
 */
@SuppressLint("ViewConstructor")
public final class BarMarkerView extends MarkerView {

    public final TextView autoConnectView;
    public final TextView manualConnectView;
    public final TextView dateView;
    public final ArrayList<String> xAxisValues;
    public final ArrayList<BarEntry> values;
    public final ReportPeriod chartTimeType;
    public final CleanMetric chartDataType;
    public final String[] hourLabels;

    public BarMarkerView(Context context, ArrayList<String> xAxisValues, ArrayList<BarEntry> values,
                         ReportPeriod chartTimeType, CleanMetric chartDataType) {
        super(context, R.layout.view_mpchart_report);
        this.xAxisValues = xAxisValues;
        this.values = values;
        this.chartTimeType = chartTimeType;
        this.chartDataType = chartDataType;

        View manualConnect = findViewById(R.id.tv_manual_connect);
        this.manualConnectView = (TextView) manualConnect;
        View autoConnect = findViewById(R.id.tv_auto_connect);
        this.autoConnectView = (TextView) autoConnect;
        View date = findViewById(R.id.tv_date);
        this.dateView = (TextView) date;
        // These hour labels replace xAxisValues as the date text when the report period is DAY.
        String[] stringArray = getContext().getResources().getStringArray(R.array.hour);
        this.hourLabels = stringArray;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void refreshContent(Entry entry, Highlight highlight) {
        // 找到被点击的点位下标，找不到时用第一个
        int index = 0;
        int size = values.size();
        // Matching uses ==, so only the identical BarEntry object stored in values counts, and an
        // equal but separate entry is treated as not found.
        while (true) {
            if (index >= size) {
                index = 0;
                break;
            }
            if (entry == values.get(index)) {
                break;
            }
            index++;
        }
        if (chartTimeType == ReportPeriod.DAY) {//日报告的X为0-23小时，其他是具体的日期
            dateView.setText(hourLabels[index]);
        } else {
            // Guards against xAxisValues being shorter than values; in that case the date text
            // keeps its previous content.
            if (index < xAxisValues.size() && index < values.size()){
                dateView.setText(xAxisValues.get(index));
            }
        }
        // False only when values is empty; then neither value text changes and
        // super.refreshContent is not called.
        if (index < values.size()) {
            if (chartDataType == CleanMetric.AREA) {
                DecimalFormat decimalFormat = new DecimalFormat("#,###");
                // Each entry must be stacked with at least two y values: index 0 is the auto value
                // and index 1 the manual one, so 1234.0 prints as 1,234.
                autoConnectView.setText(getContext().getString(R.string.report_value_auto_connect) + "：" + decimalFormat.format(values.get(index).getYVals()[0]));
                manualConnectView.setText(getContext().getString(R.string.report_value_manual_connect) + "：" + decimalFormat.format(values.get(index).getYVals()[1]));
            } else {
                // Non-area metrics print with two decimals in the default locale, so 1.5 becomes
                // 1.50.
                autoConnectView.setText(getContext().getString(R.string.report_value_auto_connect_time) +
                        ":" + String.format("%.2f", values.get(index).getYVals()[0]));
                manualConnectView.setText(getContext().getString(R.string.report_value_manual_connect_time) +
                        ":" + String.format("%.2f", values.get(index).getYVals()[1]));
            }
            super.refreshContent(entry, highlight);
        }
    }

    @Override
    public MPPointF getOffset() {
        // Moves the popup left by half its width (integer division) and up by its full height, so
        // it sits centered just above the highlighted point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
