// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this app; not the library.
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.components.YAxis;

public class YAxisRenderer extends AxisRenderer {
    public YAxisRenderer(YAxis axis) { super(axis); }
}
