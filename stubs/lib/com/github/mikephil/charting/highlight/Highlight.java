// Stand-in for MPAndroidChart (com.github.mikephil.charting); not the library.
package com.github.mikephil.charting.highlight;

/** A highlighted value; the stand-in chart has no touch, so it makes none (the type is in the marker views' signature). */
public class Highlight {
}
