// Stand-in for MPAndroidChart (com.github.mikephil.charting); not the library.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Utils;

/** Draws each entry as a bar of the data's bar width, a stacked entry as coloured segments. */
public class BarChart extends BarLineChartBase<BarData> {
    private boolean drawBarShadow, fitBars;

    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setDrawBarShadow(boolean enabled) { drawBarShadow = enabled; }
    /** Kept only: the bars always fill the x range. */
    public void setFitBars(boolean enabled) { fitBars = enabled; }

    @Override
    protected float xPad() { return data.getBarWidth() / 2f; }

    @Override
    protected void drawData(Canvas canvas) {
        float half = data.getBarWidth() / 2f;
        paint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (IBarDataSet set : data.getDataSets()) {
            for (int j = 0; j < set.getEntryCount(); j++) {
                BarEntry e = set.getEntryForIndex(j);
                float left = px(e.getX() - half), right = px(e.getX() + half);
                if (drawBarShadow) {
                    // The shadow colour is a fixed translucent black here, while MPAndroidChart
                    // takes it from each data set's bar shadow colour.
                    paint.setColor(Color.argb(40, 0, 0, 0));
                    canvas.drawRect(left, content.top, right, content.bottom, paint);
                }
                float[] vals = e.getYVals();
                if (vals == null) {
                    paint.setColor(set.getColor(j));
                    canvas.drawRect(left, py(Math.max(e.getY(), 0f)), right, py(Math.min(e.getY(), 0f)), paint);
                } else {
                    float base = 0f;
                    for (int k = 0; k < vals.length; k++) {
                        paint.setColor(set.getColor(k));
                        canvas.drawRect(left, py(base + vals[k]), right, py(base), paint);
                        base += vals[k];
                    }
                }
                if (set.isDrawValuesEnabled()) {
                    textPaint.setColor(Color.BLACK);
                    textPaint.setTextSize(Utils.convertDpToPixel(9f));
                    // The value is printed raw, in black at 9 dp, ignoring the data set's value
                    // formatter, text colour and text size that MPAndroidChart uses.
                    canvas.drawText(String.valueOf(e.getY()), (left + right) / 2f, py(e.getY()) - 4f, textPaint);
                }
            }
        }
    }
}
