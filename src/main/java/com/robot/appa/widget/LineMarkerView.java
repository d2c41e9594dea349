/*
 * A chart marker whose popup is anchored centered horizontally and fully above the highlighted
 * point, using the same offset rule as the bar chart marker in this package: half its width to the
 * left and its full height upward.
 */
package com.robot.appa.widget;

import android.annotation.SuppressLint;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

@SuppressLint("ViewConstructor")
public final class LineMarkerView extends MarkerView {

    @SuppressLint("SetTextI18n")
    @Override
    public void refreshContent(Entry entry, Highlight highlight) {
        throw null;
    }

    @Override
    public MPPointF getOffset() {
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

    protected LineMarkerView() {
        super(null, 0);
    }
}
