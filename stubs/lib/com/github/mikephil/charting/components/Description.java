// Stand-in for MPAndroidChart (com.github.mikephil.charting); not the library.
package com.github.mikephil.charting.components;

/** The chart's description; the app only switches it off, so no text is kept or drawn. */
public class Description extends ComponentBase {
}
