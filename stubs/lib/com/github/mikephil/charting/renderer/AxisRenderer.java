// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this app; not the library.
package com.github.mikephil.charting.renderer;

import android.graphics.Paint;

import com.github.mikephil.charting.components.AxisBase;

/** Holds the axis and the paint its labels are drawn with. */
public abstract class AxisRenderer {
    protected final AxisBase axis;
    private final Paint paintAxisLabels = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AxisRenderer(AxisBase axis) { this.axis = axis; }

    public Paint getPaintAxisLabels() { return paintAxisLabels; }
}
