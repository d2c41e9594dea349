// Stand-in for MPAndroidChart (com.github.mikephil.charting); not the library.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

public class LimitLine extends ComponentBase {
    /**
     * MPAndroidChart also has LEFT_BOTTOM and RIGHT_BOTTOM.
     */
    public enum LimitLabelPosition { LEFT_TOP, RIGHT_TOP }

    private final float limit;
    private final String label;
    private float lineWidth = 2f;
    private int lineColor = Color.RED;
    private DashPathEffect dashPathEffect;
    private LimitLabelPosition labelPosition = LimitLabelPosition.RIGHT_TOP;

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public float getLimit() { return limit; }
    public String getLabel() { return label; }
    /**
     * Stored raw and drawn as pixels, while MPAndroidChart clamps the width to 0.2–12 and converts
     * it from dp.
     */
    public void setLineWidth(float width) { lineWidth = width; }
    public float getLineWidth() { return lineWidth; }
    public void setLineColor(int color) { lineColor = color; }
    public int getLineColor() { return lineColor; }
    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        dashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }
    public DashPathEffect getDashPathEffect() { return dashPathEffect; }
    public void setLabelPosition(LimitLabelPosition position) { labelPosition = position; }
    public LimitLabelPosition getLabelPosition() { return labelPosition; }
}
