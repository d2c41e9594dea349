// Stand-in for MPAndroidChart (com.github.mikephil.charting); not the library.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/**
 * Declares far fewer methods than MPAndroidChart's real IDataSet.
 */
public interface IDataSet<T extends Entry> {
    int getEntryCount();
    T getEntryForIndex(int index);
    int getColor();
    int getColor(int index);
    boolean isDrawValuesEnabled();
    void setDrawValues(boolean enabled);
    void setHighlightEnabled(boolean enabled);
    float getYMin();
    float getYMax();
    float getXMin();
    float getXMax();
}
