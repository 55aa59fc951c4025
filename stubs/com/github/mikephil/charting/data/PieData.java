// Stand-in for MPAndroidChart (not served here): a plain view and the data classes that the app sets
// on it; nothing is drawn.
package com.github.mikephil.charting.data;

public class PieData {
    public PieData(PieDataSet dataSet) {}

    public void setDrawValues(boolean enabled) {}
}
