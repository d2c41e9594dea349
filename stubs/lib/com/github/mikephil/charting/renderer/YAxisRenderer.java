// Stand-in for MPAndroidChart (com.github.mikephil.charting); not the library.
package com.github.mikephil.charting.renderer;

public class YAxisRenderer extends AxisRenderer {
}
