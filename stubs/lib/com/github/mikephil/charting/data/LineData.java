// Stand-in for MPAndroidChart (com.github.mikephil.charting); not the library.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/** The data type of LineChart; the app styles its line charts but gives them no data. */
public class LineData extends ChartData<ILineDataSet> {
}
