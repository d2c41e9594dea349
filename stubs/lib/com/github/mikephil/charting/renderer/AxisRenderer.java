// Stand-in for MPAndroidChart (com.github.mikephil.charting); not the library.
package com.github.mikephil.charting.renderer;

import android.graphics.Paint;

/** Holds the paint an axis's labels are drawn with. */
public abstract class AxisRenderer {
    private final Paint paintAxisLabels = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Paint getPaintAxisLabels() { return paintAxisLabels; }
}
