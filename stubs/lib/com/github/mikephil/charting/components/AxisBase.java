// Stand-in for MPAndroidChart (com.github.mikephil.charting); not the library.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {
    private final List<LimitLine> limitLines = new ArrayList<>();
    private ValueFormatter valueFormatter;
    private boolean customMin;
    private float axisMinimum;
    private int gridColor = Color.GRAY, axisLineColor = Color.GRAY;
    private boolean drawGridLines = true;
    private float spaceMin, spaceMax;
    private float granularity = 1f;
    private boolean granularityEnabled;
    private int labelCount = 6;

    public void setAxisMinimum(float min) { customMin = true; axisMinimum = min; }
    public boolean isAxisMinCustom() { return customMin; }
    public float getAxisMinimum() { return axisMinimum; }

    public void setGridColor(int color) { gridColor = color; }
    public int getGridColor() { return gridColor; }
    public void setAxisLineColor(int color) { axisLineColor = color; }
    public int getAxisLineColor() { return axisLineColor; }
    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }
    public boolean isDrawGridLinesEnabled() { return drawGridLines; }

    public void setSpaceMin(float space) { spaceMin = space; }
    public float getSpaceMin() { return spaceMin; }
    public void setSpaceMax(float space) { spaceMax = space; }
    public float getSpaceMax() { return spaceMax; }

    public void setGranularity(float granularity) { this.granularity = granularity; granularityEnabled = true; }
    public float getGranularity() { return granularity; }
    public void setGranularityEnabled(boolean enabled) { granularityEnabled = enabled; }
    public boolean isGranularityEnabled() { return granularityEnabled; }

    /**
     * The count is stored as given; MPAndroidChart clamps it to between 2 and 25, and this stub
     * only raises it to 2 when drawing the y labels.
     */
    public void setLabelCount(int count) { labelCount = count; }
    public int getLabelCount() { return labelCount; }

    public void setValueFormatter(ValueFormatter formatter) { valueFormatter = formatter; }
    public ValueFormatter getValueFormatter() {
        if (valueFormatter == null) valueFormatter = new ValueFormatter() { };
        return valueFormatter;
    }

    public void addLimitLine(LimitLine line) { limitLines.add(line); }
    public void removeAllLimitLines() { limitLines.clear(); }
    public List<LimitLine> getLimitLines() { return limitLines; }
}
